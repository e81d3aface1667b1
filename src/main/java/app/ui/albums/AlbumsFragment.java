/*
 * Shows every album in the library as a two-column grid and opens an AlbumDetailFragment for the
 * album tapped. showAlbums runs whenever the library is available: from onViewCreated if it is
 * already loaded, or later through onLibraryLoaded. The detail screen is added on top of this grid
 * in the main frame and pushed onto the back stack, so going back returns here.
 */
package app.ui.albums;

import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.albumdetail.AlbumDetailFragment;
import ui.binding.FragmentListAlbumBinding;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;
import decoration.SpacingDecoration;
import library.LibraryResult;
import listeners.ItemClickListener;
import model.Album;

import java.util.List;

public class AlbumsFragment extends BaseFragment implements ItemClickListener<Album> {

    private FragmentListAlbumBinding binding;

    private AlbumsAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private static final String TAG = "b";

    /**
     * A null library leaves the grid as it is. Otherwise a new adapter, filled with all albums,
     * replaces any earlier one.
     */
    private void showAlbums(LibraryResult library) {
        if (library == null) return;

        adapter = new AlbumsAdapter();
        adapter.setClickListener(this);
        binding.recyclerView.setAdapter(adapter);

        List<Album> allAlbums = library.getAlbums();
        adapter.updateAlbums(allAlbums, true);

        Log.v(TAG, "Fetched " + allAlbums.size() + " allAlbums from the library");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentListAlbumBinding.inflate(inflater, container, false);

        layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        binding.recyclerView.setLayoutManager(layoutManager);
        // Added in onCreateView, so each newly created view gets one spacing decoration.
        binding.recyclerView.addItemDecoration(new SpacingDecoration(12,getContext()));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getLibrary() != null) {
            onLibraryLoaded();
        }
    }

    @Override
    public void onItemClick(Album item, View view) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        // The id is handed over before the transaction; the detail fragment then saves it itself
        // in case it is recreated.
        fragment.setAlbumId(item.getId());

        // Slide transitions need API 21, so on older devices the detail screen opens without this
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Slide(Gravity.BOTTOM));
        }

        // add rather than replace keeps the grid in place under the detail screen, and
        // addToBackStack lets popBackStack undo the add.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_frame, fragment)
                .addToBackStack((String) null)
                .commit();
    }

    @Override
    public void onLibraryLoaded() {
        showAlbums(getLibrary());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the grid's layout state under "layoutManager"; this needs onCreateView to have set
        // layoutManager already.
        outState.putParcelable("layoutManager", layoutManager.onSaveInstanceState());
    }
}
