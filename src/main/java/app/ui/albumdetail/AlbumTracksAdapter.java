/*
 * Holds one album's tracks for the detail screen's RecyclerView, binds each Song into an
 * AlbumTrackViewHolder and sends holder clicks to the listener given to setClickListener.
 * updateTracks replaces the tracks or adds to them, then redraws the whole list.
 */
package app.ui.albumdetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holders.AlbumTrackViewHolder;
import listeners.ItemClickListener;
import listeners.ItemClickable;
import model.Album;
import model.Song;

import java.util.ArrayList;
import java.util.List;

public class AlbumTracksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickable<AlbumTrackViewHolder> {

    private final List<Song> tracks = new ArrayList<>();
    private final Album album;

    private ItemClickListener<Song> clickListener = null;

    public AlbumTracksAdapter(Album album) {
        this.album = album;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row layout, so every position shares the same view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets this adapter so its taps come back through handleClick.
        return AlbumTrackViewHolder.create(parent).setClickable(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end of the list is skipped, and the holder keeps whatever it showed
        // before.
        if (position < tracks.size()) {
            AlbumTrackViewHolder.bind(holder, tracks.get(position));
        }
    }

    public void setClickListener(ItemClickListener<Song> listener) {
        this.clickListener = listener;
    }

    @Override
    public void handleClick(AlbumTrackViewHolder holder, View view) {
        // Taps are dropped while no listener is set, or when the holder has no song bound.
        if (clickListener != null && holder.getItem() != null) {
            clickListener.onItemClick(holder.getItem(), view);
        }
    }

    public void updateTracks(List<Song> tracks, boolean overwrite) {
        // With overwrite false the new tracks are added after the existing ones; for example, 5
        // tracks then 3 gives 8 rows.
        if (overwrite) {
            this.tracks.clear();
        }
        this.tracks.addAll(tracks);

        notifyDataSetChanged();
    }
}
