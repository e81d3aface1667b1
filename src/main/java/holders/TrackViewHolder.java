/*
 * Inflates a track row and shows a song's title, artist and duration. The song is kept for
 * getItem, and a tap on the whole row goes with this holder to the ItemClickable. Unlike the album
 * track row, bind here is an instance method, so no cast is needed.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemClickable;
import model.Song;
import ui.binding.TrackAltItemBinding;

import app.player.util.PlaybackUtils;

/**
 * A row of a track with its artist, over TrackAltItemBinding; a tap goes to its ItemClickable.
 */
public class TrackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TrackAltItemBinding binding;
    /**
     * Stays null until setClickable is called; taps are ignored until then.
     */
    private ItemClickable<TrackViewHolder> clickable;
    private Song item;

    private TrackViewHolder(TrackAltItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The listener is set once, so the row handles taps for whichever song it is bound to
        // later.
        binding.getRoot().setOnClickListener(this);
    }

    public static TrackViewHolder create(ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the row itself.
        return new TrackViewHolder(TrackAltItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public TrackViewHolder setClickable(ItemClickable<TrackViewHolder> clickable) {
        this.clickable = clickable;
        return this;
    }

    /** Shows the song, or an empty row for null. */
    public void bind(Song song) {
        this.item = song;
        // An empty row clears all three texts, so a recycled row shows nothing of its earlier
        // song.
        binding.trackTitle.setText(song == null ? "" : song.getTitle());
        binding.trackSubtitle.setText(song == null ? "" : song.getArtist());
        binding.trackDuration.setText(song == null ? "" : PlaybackUtils.formatDuration(song));
    }

    public Song getItem() {
        return item;
    }

    @Override
    public void onClick(View view) {
        if (clickable != null) {
            clickable.handleClick(this, view);
        }
    }
}
