/*
 * Hosts BoostFragment in the activity's content view.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The speaker booster's screen: it shows BoostFragment.
 */
public class BoostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BoostFragment()).commit();
        }
    }
}
