/*
 * Binds a folder's videos to list rows, showing each video's name plus the optional fields that
 * the stored preferences switch on. Visibility is read again on every bind through isShown. A tap
 * either toggles the row, when anything is selected, or starts Extra_activiry1 with the row's
 * position and the folder's group. The selection is a SparseBooleanArray keyed by adapter position
 * and shared with the owning fragment through getSelectedItems. Each selection change calls the
 * fragment's refreshToolbarVisibility. The video list is held by reference, so callers change it
 * and then call refreshData.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weltalin.app2019.maxvideoplayer.Extra1.Extra_activiry1;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.MainActivity1;
import com.weltalin.app2019.maxvideoplayer.Ui.Fragments1.VideoListFragment1;

import java.io.File;
import java.util.List;

import library.folders.TimeFormatter;
import model.VideoItem;

/**
 * The rows of a folder's video list. Each shows the name and the fields the Fields dialog turned
 * on; a tap plays the video, a long press starts selecting, and while anything is selected a tap
 * toggles a row. Every change of the selection updates the list screen's bottom bar.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.VideoHolder> {
    /**
     * Preference keys indexed like R.array.fields and the holder's fields array. Index 0 is the
     * thumbnail, which has its own ImageView, so fields[0] is never assigned and the loops start
     * at 1.
     */
    private static final String[] FIELDS = {"thumbnail", "length", "file_extention", "resolution", "location", "size"};
    private final VideoListFragment1 fragment;
    private final List<VideoItem> files;
    private final String groupPos;
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public FileListAdapter(VideoListFragment1 fragment, List<VideoItem> files, String groupPos) {
        this.fragment = fragment;
        this.files = files;
        this.groupPos = groupPos;
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView[] fields = new TextView[FIELDS.length];
        final TextView name;

        VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.file_thumbnail);
            name = view.findViewById(R.id.file_name);
            fields[1] = view.findViewById(R.id.file_length);
            fields[2] = view.findViewById(R.id.file_extension);
            fields[3] = view.findViewById(R.id.file_resolution);
            fields[4] = view.findViewById(R.id.file_location);
            fields[5] = view.findViewById(R.id.file_size);
        }
    }

    /** Whether the field at index of R.array.fields is shown ("0:1:5" before any pick). */
    static boolean isShown(Context context, int index) {
        // Before any pick, indices 0, 1 and 5 default to their own index and so count as shown.
        // The others default to (index+1)*10, for example location (4) to 50, and so count as
        // hidden.
        int absent = index == 0 || index == 1 || index == 5 ? index : (index + 1) * 10;
        // A field counts as shown only when the stored number equals its index; any other stored
        // value hides it.
        return PreferenceStore.getInt(context, FIELDS[index], absent) == index;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, int position) {
        Context context = holder.itemView.getContext();
        VideoItem video = files.get(position);
        holder.name.setText(video.displayName);
        // These values line up with FIELDS by index, with slot 0 left null because the thumbnail
        // is drawn separately. The extension is the text after the last '.', upper-cased, so
        // "/a/clip.mp4" gives "MP4". The size string must parse as a long, or Long.parseLong
        // throws.
        String[] values = {null, TimeFormatter.formatTime(video.duration),
                video.path.substring(video.path.lastIndexOf('.') + 1).toUpperCase(),
                video.width + "x" + video.height, new File(video.path).getParent(),
                MainActivity1.formatFileSize(Long.parseLong(video.size))};
        for (int i = 1; i < FIELDS.length; i++) {
            holder.fields[i].setText(values[i]);
            // Visibility is set on every bind because recycled holders keep the state of the row
            // they showed before.
            holder.fields[i].setVisibility(isShown(context, i) ? View.VISIBLE : View.GONE);
        }
        holder.thumbnail.setVisibility(isShown(context, 0) ? View.VISIBLE : View.GONE);
        // Glide loads a frame of the video file only when the thumbnail is shown, with the play
        // icon as placeholder.
        if (isShown(context, 0)) {
            Glide.with(context).load(new File(video.path)).placeholder(android.R.drawable.ic_media_play).into(holder.thumbnail);
        }
        // The activated state draws the selection; it is reset on each bind for recycled rows.
        holder.itemView.setActivated(selectedItems.get(position));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getAdapterPosition is read at event time rather than using the bound position,
                // since rows can move after binding.
                toggle(holder.getAdapterPosition());
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any existing selection means selection mode, where a tap toggles instead of
                // playing.
                if (getSelectedCount() > 0) {
                    toggle(holder.getAdapterPosition());
                    return;
                }
                Intent intent = new Intent(v.getContext(), Extra_activiry1.class);
                intent.putExtra("position", holder.getAdapterPosition());
                intent.putExtra("group", groupPos);
                intent.putExtra("type", "lastplay");
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    private void toggle(int position) {
        setSelected(position, !selectedItems.get(position));
    }

    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedItems.put(position, true);
        } else {
            selectedItems.delete(position);
        }
        // Redraws only this row, then lets the fragment show or hide its bar for the new count.
        notifyItemChanged(position);
        fragment.refreshToolbarVisibility(fragment.getActivity());
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    public void clearSelections() {
        // Every row may have been activated, so the whole list is redrawn before the bar is
        // refreshed.
        selectedItems.clear();
        notifyDataSetChanged();
        fragment.refreshToolbarVisibility(fragment.getActivity());
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    /** Forgets the selection, without redrawing. */
    public void release() {
        selectedItems.clear();
    }
}
