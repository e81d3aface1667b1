package com.weltalin.app2019.maxvideoplayer.Ui;

import android.support.v4.app.Fragment;

/**
 * Declares no members, so subclasses behave exactly like a support Fragment.
 */
public class BaseFragment1 extends Fragment {

}
