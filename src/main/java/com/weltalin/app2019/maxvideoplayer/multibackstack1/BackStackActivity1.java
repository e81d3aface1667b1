/*
 * Gives subclass activities a BackStackManager that is created in onCreate and dropped in
 * onDestroy. It is carried across recreation by storing its saved Parcelable in the state Bundle
 * under the key back_stack_manager and handing it back on restore.
 */
package com.weltalin.app2019.maxvideoplayer.multibackstack1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BackStackActivity1 extends AppCompatActivity
{
    protected BackStackManager backStackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        backStackManager = new BackStackManager();
    }

    @Override
    protected void onDestroy()
    {
        backStackManager = null;
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the state is restored into the fresh manager built there.
        backStackManager.restoreState(savedInstanceState.getParcelable("back_stack_manager"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("back_stack_manager", backStackManager.saveState());
    }
}
