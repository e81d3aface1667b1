/*
 * Supplies the music home's pager with its three tab fragments. It builds a new fragment for each
 * position the pager asks about: 0 gives artists, 1 gives albums, and every other position gives
 * tracks. Only the page on screen is resumed.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.core.browse;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.albums.AlbumsFragment;
import app.ui.artists.ArtistsFragment;
import app.ui.tracks.TracksFragment;

/**
 * The three tabs of the music home, in the order of their icons: artists, albums, tracks.
 */
public class BrowsePagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragment argument is not used; the pages are added through the manager passed in.
     */
    public BrowsePagerAdapter(Fragment fragment, FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ArtistsFragment();
            case 1:
                return new AlbumsFragment();
            // Position 2 lands here, as would any position past getCount, so tracks is the
            // fallback tab.
            default:
                return new TracksFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
