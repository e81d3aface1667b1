/*
 * Feeds the all-tracks list: it keeps Song objects, binds each one into a TrackViewHolder and
 * sends holder taps to the listener from setClickListener. onCreateViewHolder and onBindViewHolder
 * pass their work to createHolder and bindTrack. updateTracks replaces or extends the list and
 * then redraws every row.
 */
package app.ui.tracks;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holders.TrackViewHolder;
import listeners.ItemClickListener;
import listeners.ItemClickable;
import model.Song;

import java.util.ArrayList;
import java.util.List;

public class TracksAdapter extends RecyclerView.Adapter<TrackViewHolder> implements ItemClickable<TrackViewHolder> {

    private final List<Song> tracks = new ArrayList<>();
    private ItemClickListener<Song> clickListener = null;

    @Override
    public int getItemCount() {
        return this.tracks.size();
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        bindTrack(holder, position);
    }

    public void setClickListener(ItemClickListener<Song> listener) {
        this.clickListener = listener;
    }

    public void bindTrack(TrackViewHolder holder, int position) {
        Song song = null;

        // A position past the end binds the holder with null instead of throwing.
        if (position < tracks.size()) {
            song = tracks.get(position);
        }
        holder.bind(song);
    }

    public void handleClick(TrackViewHolder holder, View v) {
        // When no listener is set, or the holder has no song, the tap is ignored.
        if (clickListener != null && holder.getItem() != null) {
            clickListener.onItemClick(holder.getItem(), v);
        }
    }

    public void updateTracks(List<Song> tracks, boolean overwrite) {
        // With overwrite true the list is replaced; with false it is extended, so 100 tracks plus
        // 50 gives 150 rows.
        if (overwrite) {
            this.tracks.clear();
        }
        this.tracks.addAll(tracks);

        notifyDataSetChanged();
    }

    public TrackViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing this adapter lets each holder report its taps back to handleClick.
        return TrackViewHolder.create(parent).setClickable(this);
    }

}
