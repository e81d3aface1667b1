/*
 * Shows the main screen's folders as rows with a video count. A tap opens a VideoListFragment1 for
 * that folder on top of the list. A long press, or a tap while anything is selected, toggles the
 * row's selection. The selection is a SparseBooleanArray keyed by position, and each change calls
 * the activity's updateBottomMenu. The folder list is replaced wholesale through setItems.
 */
package adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.MainActivity1;
import com.weltalin.app2019.maxvideoplayer.Ui.Fragments1.VideoListFragment1;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

import model.FolderItem;

/**
 * The folder rows of the main screen: each shows the folder's name and how many videos it holds.
 * A tap opens the folder's video list. A long press starts selecting, and while anything is
 * selected a tap toggles a row; every change of the selection updates the main screen's bottom menu.
 */
public class VideoListAdapter2 extends RecyclerView.Adapter<VideoListAdapter2.FolderHolder> {
    private final MainActivity1 activity;
    private final Context context;
    private List<FolderItem> items;
    private final SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public VideoListAdapter2(MainActivity1 activity) {
        // Starts with no folders until setItems is called, and uses the activity itself as the
        // context.
        this(activity, activity, new ArrayList<FolderItem>());
    }

    public VideoListAdapter2(MainActivity1 activity, Context context, List<FolderItem> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    class FolderHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        FolderHolder(View view) {
            super(view);
            name = view.findViewById(R.id.folder_name);
            count = view.findViewById(R.id.folder_count);
        }
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, int position) {
        FolderItem folder = items.get(position);
        holder.name.setText(folder.getDisplayName());
        holder.count.setText(folder.getCount() + " videos");
        holder.itemView.setActivated(selectedPositions.get(position));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggle(holder.getAdapterPosition());
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any row is selected, a tap toggles the row; otherwise it opens the folder.
                if (isSelectionMode()) {
                    toggle(holder.getAdapterPosition());
                } else {
                    openFolder(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shows the folder's video list over the folders, on the back stack so Back returns to them.
     * The list and its adapter share the folder's own list of videos.
     */
    private void openFolder(int position) {
        VideoListFragment1 fragment = new VideoListFragment1();
        Bundle arguments = new Bundle();
        // The videos list is cast to Serializable for the bundle, so getVideos must return a
        // serializable list or this throws.
        arguments.putSerializable("FilesList", (Serializable) items.get(position).getVideos());
        // The folder's position, as a string, identifies the group. The same string reaches
        // FileListAdapter and is sent as the "group" extra when a video is played.
        arguments.putString("group_pos", String.valueOf(position));
        fragment.setArguments(arguments);
        // The static adapter is set before the transaction commits so the new fragment finds it.
        // The adapter and the arguments refer to the same folder list.
        VideoListFragment1.adapter = new FileListAdapter(fragment, items.get(position).getVideos(), String.valueOf(position));
        // add, not replace, keeps the folder list under the new fragment, and the back stack entry
        // lets Back remove it.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                .addToBackStack(null).commit();
    }

    private void toggle(int position) {
        setSelected(position, !selectedPositions.get(position));
    }

    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedPositions.put(position, true);
        } else {
            selectedPositions.delete(position);
        }
        notifyItemChanged(position);
        // The bottom menu is refreshed after every toggle so it tracks the selection count.
        activity.updateBottomMenu(context);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public SparseBooleanArray getSelectedPositions() {
        return selectedPositions;
    }

    public boolean isSelectionMode() {
        return selectedPositions.size() > 0;
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
        activity.updateBottomMenu(context);
    }

    public void setItems(List<FolderItem> items) {
        // Swaps in the new list by reference and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
