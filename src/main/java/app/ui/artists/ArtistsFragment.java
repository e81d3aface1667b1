/*
 * Shows every artist in the library as a two-column grid and opens an ArtistDetailFragment for the
 * artist tapped. loadArtists runs from onViewCreated when the library is already loaded, or later
 * through onLibraryLoaded. The detail screen is added over this grid in the main frame and pushed
 * onto the back stack.
 */
package app.ui.artists;

import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import artistdetail.ArtistDetailFragment;
import ui.binding.FragmentListArtistBinding;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;
import decoration.SpacingDecoration;
import listeners.ItemClickListener;
import model.Artist;

import java.util.List;

public class ArtistsFragment extends BaseFragment implements ItemClickListener<Artist> {

    private FragmentListArtistBinding binding;

    private ArtistsAdapter adapter;
    private GridLayoutManager layoutManager;

    private static final String TAG = "b";

    /**
     * Does nothing until a library is available. Otherwise each call builds a new adapter with
     * every artist, so repeated loads replace the rows instead of duplicating them.
     */
    private void loadArtists() {
        if (getLibrary() == null) return;

        adapter = new ArtistsAdapter();
        adapter.setClickListener(this);
        binding.recyclerView.setAdapter(adapter);

        List<Artist> allArtists = getLibrary().getArtists();
        adapter.updateArtists(allArtists, true);

        Log.v(TAG, "Fetched " + allArtists.size() + " allArtists from the library");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentListArtistBinding.inflate(inflater, container, false);

        layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        binding.recyclerView.setLayoutManager(layoutManager);
        // Added in onCreateView, so each newly created view gets one spacing decoration.
        binding.recyclerView.addItemDecoration(new SpacingDecoration(12,getContext()));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a library that loaded before this view existed; binding is only set once
        // onCreateView has run.
        if (getLibrary() != null) {
            onLibraryLoaded();
        }
    }

    @Override
    public void onItemClick(Artist item, View view) {
        ArtistDetailFragment fragment = new ArtistDetailFragment();
        // The id is set before the transaction so the new fragment knows which artist to show.
        fragment.setArtistId(item.getId());

        // Slide transitions need API 21; older devices skip the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Slide(Gravity.BOTTOM));
        }

        // add keeps the grid under the detail screen, and the back-stack entry lets back remove
        // the detail screen again.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_frame, fragment)
                .addToBackStack((String) null)
                .commit();
    }

    @Override
    public void onLibraryLoaded() {
        loadArtists();
    }
}
