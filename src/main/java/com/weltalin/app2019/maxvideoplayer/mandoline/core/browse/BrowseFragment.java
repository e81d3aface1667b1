/*
 * Shows a browse screen: a view pager filled by BrowsePagerAdapter and linked to the tab layout,
 * whose tabs get artist, album and track icons. The icons are set only when exactly three tabs
 * exist.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.core.browse;

import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;

import ui.binding.BrowseBinding;

public class BrowseFragment extends BaseFragment {

    private BrowsePagerAdapter pagerAdapter;
    private BrowseBinding binding;
    boolean tabsReady = false;

    private void setupTabIcons() {
        // Icons are assigned by position, so any other tab count logs an error and leaves the tabs
        // without icons.
        if (binding.tabs.getTabCount() != 3) {
            Log.e(BrowseFragment.class.getSimpleName(), "Unexpected number of tabs (expected 3) : " + binding.tabs.getTabCount());
            return;
        }

        binding.tabs.getTabAt(0).setIcon(R.drawable.ico_artist_selector);
        binding.tabs.getTabAt(1).setIcon(R.drawable.ico_album_selector);
        binding.tabs.getTabAt(2).setIcon(R.drawable.ico_tracks_selector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Fades this fragment's view out when it leaves the screen.
        setExitTransition(new Fade());

        binding = BrowseBinding.inflate(inflater, viewGroup, false);

        pagerAdapter = new BrowsePagerAdapter(this, getChildFragmentManager());

        binding.pager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        binding.pager.setOffscreenPageLimit(3);
        binding.pager.setCurrentItem(3);
        // Creates the tabs from the adapter's pages, so it must run before setupTabIcons counts
        // them; true refreshes the tabs when the adapter changes.
        binding.tabs.setupWithViewPager(binding.pager, true);

        setupTabIcons();

        return binding.getRoot();
    }
}
