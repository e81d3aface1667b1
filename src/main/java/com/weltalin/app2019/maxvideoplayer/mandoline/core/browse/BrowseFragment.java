package com.weltalin.app2019.maxvideoplayer.mandoline.core.browse;

import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;

import databinding.BrowseFragmentBinding;

public class BrowseFragment extends BaseFragment {

    private BrowsePagerAdapter pagerAdapter;
    private BrowseFragmentBinding binding;
    boolean tabsReady = false;

    private void setupTabIcons() {
        // Icons map by index to artist, album and tracks. Any other tab count logs and leaves
        // every tab without an icon.
        if (binding.tabLayout.getTabCount() != 3) {
            Log.e(BrowseFragment.class.getSimpleName(), "Unexpected number of tabs (expected 3) : " + binding.tabLayout.getTabCount());
            return;
        }

        binding.tabLayout.a(0).c(R.drawable.ico_artist_selector);
        binding.tabLayout.a(1).c(R.drawable.ico_album_selector);
        binding.tabLayout.a(2).c(R.drawable.ico_tracks_selector);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        b(new Fade());

        binding = BrowseFragmentBinding.inflate(inflater, viewGroup, false);

        pagerAdapter = new BrowsePagerAdapter(this, r());

        binding.viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs never rebuilds
        // one.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setCurrentItem(3);
        binding.tabLayout.a(binding.viewPager, true);

        setupTabIcons();

        return binding.e();
    }
}
