package com.weltalin.app2019.maxvideoplayer.Ui;

import androidx.fragment.app.Fragment;

/**
 * Declares no members, so subclasses behave exactly like an AndroidX Fragment.
 */
public class BaseFragment1 extends Fragment {

}
