/*
 * Feeds the artist grid: it keeps a list of Artist objects, binds each one into an
 * ArtistViewHolder and sends holder taps to the listener from setClickListener. onCreateViewHolder
 * and onBindViewHolder pass their work to createHolder and bindArtist. updateArtists replaces or
 * extends the list and then redraws every cell.
 */
package app.ui.artists;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holders.ArtistViewHolder;
import listeners.ItemClickListener;
import listeners.ItemClickable;
import model.Artist;

import java.util.ArrayList;
import java.util.List;

public class ArtistsAdapter extends RecyclerView.Adapter<ArtistViewHolder> implements ItemClickable<ArtistViewHolder> {

    private final List<Artist> artists = new ArrayList<>();
    private ItemClickListener<Artist> clickListener;

    @Override
    public int getItemCount() {
        return this.artists.size();
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int position) {
        bindArtist(holder, position);
    }

    public void setClickListener(ItemClickListener<Artist> listener) {
        this.clickListener = listener;
    }

    public void bindArtist(ArtistViewHolder holder, int position) {
        Artist artist = null;

        // A position past the end binds the holder with null instead of throwing.
        if (position < artists.size()) {
            artist = artists.get(position);
        }
        holder.bind(artist);
    }

    public void handleClick(ArtistViewHolder holder, View v) {
        // When no listener is set, or the holder has no artist, the tap is ignored.
        if (clickListener != null && holder.getItem() != null) {
            clickListener.onItemClick(holder.getItem(), v);
        }
    }

    public void updateArtists(List<Artist> artists, boolean overwrite) {
        // With overwrite true the list is replaced; with false it is extended, so 8 artists plus 4
        // gives 12 cells.
        if (overwrite) {
            this.artists.clear();
        }
        this.artists.addAll(artists);

        notifyDataSetChanged();
    }

    public ArtistViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing this adapter lets each holder report its taps back to handleClick.
        return ArtistViewHolder.create(parent).setClickable(this);
    }

}
