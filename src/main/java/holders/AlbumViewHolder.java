/*
 * Inflates an album row, shows the album's name and starts a cover load through RequestRegistry.
 * The load is keyed by artist and album name, gets the album's art file, and uses the album
 * placeholder while loading and as fallback. The bound album is kept for getItem, and a row tap
 * goes with this holder to the ItemClickable.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalin.app2019.maxvideoplayer.R;

import app.imageloader.RequestRegistry;
import listeners.ItemClickable;
import model.Album;
import ui.binding.UiItemAlbumBinding;

/**
 * A row of an album, over UiItemAlbumBinding; a tap goes to its ItemClickable.
 */
public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final UiItemAlbumBinding binding;
    /**
     * Stays null until setClickable is called; taps are ignored until then.
     */
    private ItemClickable<AlbumViewHolder> clickable;
    private Album item;

    private AlbumViewHolder(UiItemAlbumBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The listener is set once, so the row handles taps for whichever album it is bound to
        // later.
        binding.getRoot().setOnClickListener(this);
    }

    public static AlbumViewHolder create(ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the row itself.
        return new AlbumViewHolder(UiItemAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public AlbumViewHolder setClickable(ItemClickable<AlbumViewHolder> clickable) {
        this.clickable = clickable;
        return this;
    }

    /** Shows the album, or an empty row for null. */
    public void bind(Album album) {
        this.item = album;
        binding.name.setText(album == null ? "" : album.getName());
        // For a null album no request is made, so the cover keeps whatever an earlier bind left in
        // it.
        if (album != null) {
            // The art path can be null for an album with no art in the media store.
            RequestRegistry.newRequest(album.getArtistName(), album.getName())
                    .withLoadingRes(R.drawable.placeholder_album)
                    .withFallbackRes(R.drawable.placeholder_album)
                    .withFile(album.getArtPath())
                    .load(binding.cover);
        }
    }

    public Album getItem() {
        return item;
    }

    @Override
    public void onClick(View view) {
        if (clickable != null) {
            clickable.handleClick(this, view);
        }
    }
}
