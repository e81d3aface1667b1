/*
 * Base activity that places a custom toolbar layout in the support action bar, titled from a
 * string resource, and can show an up arrow that closes the current screen.
 */
package com.weltalin.app2019.maxvideoplayer.Ui;

import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.widgets1.CustomTextView;

public class BaseActivity1 extends AppCompatActivity {
    Boolean flag = false;

    private RelativeLayout toolbar;
    public CustomTextView titleView;

    /**
     * Needs a layout with a toolbar view that holds tv_tital. With homeBack true the custom view,
     * home icon and up arrow are shown; with false all three are turned off.
     */
    public void setupToolbar(int toolbarTitle, boolean homeBack) {
        this.toolbar = findViewById(R.id.toolbar);
        this.titleView = (CustomTextView) this.toolbar.findViewById(R.id.tv_tital);
        this.titleView.setText(getResources().getString(toolbarTitle));
        getSupportActionBar().setCustomView(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (homeBack) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            return;
        }
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
