/*
 * Feeds the album grid: it keeps a list of Album objects, binds each one into an AlbumViewHolder
 * and sends holder taps to the listener from setClickListener. onCreateViewHolder and
 * onBindViewHolder pass their work to createHolder and bindAlbum. updateAlbums replaces or extends
 * the list and then redraws every cell.
 */
package app.ui.albums;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holders.AlbumViewHolder;
import listeners.ItemClickListener;
import listeners.ItemClickable;
import model.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumsAdapter extends RecyclerView.Adapter<AlbumViewHolder> implements ItemClickable<AlbumViewHolder> {

    private final List<Album> albums = new ArrayList<>();
    private ItemClickListener<Album> clickListener = null;

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        bindAlbum(holder, position);
    }

    public void setClickListener(ItemClickListener<Album> listener) {
        this.clickListener = listener;
    }

    public void bindAlbum(AlbumViewHolder holder, int position) {
        Album album = null;

        // A position past the end binds the holder with null instead of throwing.
        if (position < albums.size()) {
            Log.e("albumb",":====="+albums.size());
            album = albums.get(position);
        }
        holder.bind(album);
    }

    public void handleClick(AlbumViewHolder holder, View v) {
        // When no listener is set, or the holder has no album, the tap is ignored.
        if (clickListener != null && holder.getItem() != null) {
            clickListener.onItemClick(holder.getItem(), v);
        }
    }

    public void updateAlbums(List<Album> albums, boolean overwrite) {
        // With overwrite true the list is replaced; with false it is extended, so 20 albums plus
        // 10 gives 30 cells.
        if (overwrite) {
            this.albums.clear();
        }
        this.albums.addAll(albums);

        notifyDataSetChanged();
    }

    public AlbumViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing this adapter lets each holder report its taps back to handleClick.
        return AlbumViewHolder.create(parent).setClickable(this);
    }
}
