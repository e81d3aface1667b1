/*
 * Inflates a track row and shows one song's track number, title and duration. It keeps the song
 * for getItem and passes a tap on the whole row, with this holder, to the ItemClickable set
 * through setClickable. bind is static and takes a plain ViewHolder, which it casts, so it works
 * only on holders made by create.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemClickable;
import model.Song;
import ui.binding.TrackItemBinding;

import app.player.util.PlaybackUtils;

/**
 * A row of an album's track with its number, over TrackItemBinding; a tap goes to its ItemClickable.
 */
public class AlbumTrackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TrackItemBinding binding;
    /**
     * Stays null until setClickable is called; taps are ignored until then.
     */
    private ItemClickable<AlbumTrackViewHolder> clickable;
    private Song item;

    private AlbumTrackViewHolder(TrackItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The listener is set once, so the row handles taps for whichever song it is bound to
        // later.
        binding.getRoot().setOnClickListener(this);
    }

    public static AlbumTrackViewHolder create(ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the row itself.
        return new AlbumTrackViewHolder(TrackItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public AlbumTrackViewHolder setClickable(ItemClickable<AlbumTrackViewHolder> clickable) {
        this.clickable = clickable;
        // Returns this so creation and setClickable can be chained.
        return this;
    }

    /** Shows the song in a holder made by create, or an empty row for null. */
    public static void bind(RecyclerView.ViewHolder holder, Song song) {
        // Any other holder type fails this cast with a ClassCastException.
        AlbumTrackViewHolder row = (AlbumTrackViewHolder) holder;
        // Kept so a click handler can read the bound song through getItem; it is null for an empty
        // row.
        row.item = song;
        row.binding.trackNumber.setText(song == null ? "" : String.valueOf(song.getTrackNumber()));
        row.binding.trackTitle.setText(song == null ? "" : song.getTitle());
        // An empty row clears all three texts, so a recycled row shows nothing of its earlier
        // song.
        row.binding.trackDuration.setText(song == null ? "" : PlaybackUtils.formatDuration(song));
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
