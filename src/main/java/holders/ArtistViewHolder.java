/*
 * Inflates an artist row, shows the artist's name and starts a cover load through RequestRegistry.
 * The load is keyed by the artist name alone, with no second key and no file, and uses the album
 * placeholder while loading and as fallback. The bound artist is kept for getItem, and a row tap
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
import model.Artist;
import ui.binding.UiItemArtistBinding;

/**
 * A row of an artist, over UiItemArtistBinding; a tap goes to its ItemClickable.
 */
public class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final UiItemArtistBinding binding;
    /**
     * Stays null until setClickable is called; taps are ignored until then.
     */
    private ItemClickable<ArtistViewHolder> clickable;
    private Artist item;

    private ArtistViewHolder(UiItemArtistBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The listener is set once, so the row handles taps for whichever artist it is bound to
        // later.
        binding.getRoot().setOnClickListener(this);
    }

    public static ArtistViewHolder create(ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the row itself.
        return new ArtistViewHolder(UiItemArtistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public ArtistViewHolder setClickable(ItemClickable<ArtistViewHolder> clickable) {
        this.clickable = clickable;
        return this;
    }

    /** Shows the artist, or an empty row for null. */
    public void bind(Artist artist) {
        this.item = artist;
        binding.name.setText(artist == null ? "" : artist.getName());
        // For a null artist no request is made, so the cover keeps whatever an earlier bind left
        // in it.
        if (artist != null) {
            // The second key is null, since an artist has no album name to add.
            RequestRegistry.newRequest(artist.getName(), null)
                    .withLoadingRes(R.drawable.placeholder_album)
                    .withFallbackRes(R.drawable.placeholder_album)
                    .load(binding.cover);
        }
    }

    public Artist getItem() {
        return item;
    }

    @Override
    public void onClick(View view) {
        if (clickable != null) {
            clickable.handleClick(this, view);
        }
    }
}
