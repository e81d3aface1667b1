/*
 * Shows a single-column list backed by the static albumAdapter, with a selection bar for
 * select-all, delete and properties actions, and a shortcut that reopens the last played item.
 * onCreateView stores the activity as context and reads the ads flag before calling initViews.
 * initViews finds the views, wires the button listeners, configures the RecyclerView, hooks up the
 * last-play shortcut and sets the bar's visibility. The adapter is shared state: it must be
 * assigned before the view is created. Select-all and share both finish with updateBottomMenu, so
 * the bottom bar and the floating-button row swap visibility to match the selection.
 */
package com.weltalin.app2019.maxvideoplayer.Fragments1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weltalin.app2019.maxvideoplayer.Extra1.AppSettings;
import com.weltalin.app2019.maxvideoplayer.Extra1.PlayerState;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Extra1.Extra_activiry1;
import com.weltalin.app2019.maxvideoplayer.widgets1.DividerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AlbumListFragment1 extends Fragment {

    /**
     * Static and never assigned in this class. initViews hands it to the RecyclerView and
     * updateBottomMenu dereferences it, so it must be set before onCreateView runs. It is shared
     * by every instance of this fragment.
     */
    public static adapter.VideoListAdapter2 albumAdapter;
    private Context context;
    private ArrayList<model.FolderItem> albums;
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;
    private LinearLayout noMediaLayout;
    private AlbumListFragment1 thisFragment;
    private boolean viewCreated;
    AppSettings appSettings;
    /**
     * Reloaded each time initViews runs. Because it is public static, other classes see whichever
     * copy was loaded most recently.
     */
    public static Animation refreshAnimation;

    LinearLayout bottomMenu,fabButtonLayout,lastPlayLayout,videoCutterLayout;
    ImageView selectAllButton,shareButton,deleteButton;
    Boolean adsEnabled=false;

    public AlbumListFragment1() {

    }

    /**
     * Picks the unit from the base-1024 logarithm cut down to an int, then prints the value with
     * at most one decimal and with grouping separators. Example: 1536 gives a ratio of about 1.06,
     * so group 1, and 1536/1024 = 1.5 prints "1.5 KB". 500 gives group 0 and "500 B". Zero or
     * negative sizes return "0" with no unit before log10 is reached.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Runs after context is set in onCreateView, since the GridLayoutManager and the animation
     * load both use it. The buttons are looked up before setupListeners attaches to them.
     * updateBottomMenu comes last because it needs bottomMenu, fabButtonLayout and the adapter.
     */
    private void initViews(View view) {
        bottomMenu=(LinearLayout) view.findViewById(R.id.lin_bottom_menu);
        loadingBar = (ProgressBar) view.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) view.findViewById(R.id.noMediaLayout);
        fabButtonLayout = (LinearLayout) view.findViewById(R.id.lin_fab_button);
        lastPlayLayout = (LinearLayout) view.findViewById(R.id.lin_last_play);
        videoCutterLayout = (LinearLayout) view.findViewById(R.id.lin_video_cutter);
        selectAllButton =(ImageView) view.findViewById(R.id.menu_allselect);
        deleteButton =(ImageView) view.findViewById(R.id.menu_delete);
        shareButton =(ImageView) view.findViewById(R.id.menu_share);
        setupListeners();
        recyclerView = (RecyclerView) view.findViewById(R.id.album_recyclerview);
        // A fixed size tells the RecyclerView that adapter changes never alter its own bounds. Up
        // to 20 off-screen item views are kept before they go to the recycled pool.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getDrawable(R.drawable.devider)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // albums starts empty each time the view is created. The rows come from albumAdapter, not
        // from this list.
        albums = new ArrayList<>();
        recyclerView.setAdapter(albumAdapter);
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes playback if both stored preferences are non-empty. The stored position
                // is parsed as an integer. The result comes back with request code 200.
                if (PreferenceStore.getPreference(context, "LAST_POSITON1").isEmpty()==false && PreferenceStore.getPreference(context, "LAST_GROUP_POSITON1").isEmpty()==false){
                    // The stored position goes in as an Integer extra and the group as a String. A
                    // stored position that is not a valid integer makes Integer.valueOf throw
                    // NumberFormatException here.
                    Intent intent = new Intent(context, Extra_activiry1.class);
                    intent.putExtra("position", Integer.valueOf(PreferenceStore.getPreference(context, "LAST_POSITON1")));
                    intent.putExtra("group", PreferenceStore.getPreference(context, "LAST_GROUP_POSITON1"));
                    intent.putExtra("type", "lastplay");
                    startActivityForResult(intent, 200);

                }
            }
        });

        videoCutterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_animation);
        updateBottomMenu(getActivity());


    }

    private void refreshAfterDelete() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album_list, container, false);
        // The activity is stored as context before initViews, which depends on it. adsEnabled is
        // read from AppSettings at this point, once per view creation.
        viewCreated = true;
        context = getActivity();
        appSettings = new AppSettings(getActivity());
        adsEnabled= appSettings.isAdsEnabled();
        thisFragment = this;
        initViews(rootView);

        // Opts this fragment into the host activity's options-menu callbacks.
        setHasOptionsMenu(true);
        return rootView;

    }

    /**
     * Makes exactly one of the two rows visible. With at least one item selected, the bottom bar
     * shows and the floating-button row is gone. With none selected, it is the reverse.
     */
    public void updateBottomMenu(Context context) {
        if ((albumAdapter.getSelectedCount() ) > 0) {
            bottomMenu.setVisibility(View.VISIBLE);
            fabButtonLayout.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.GONE);
            fabButtonLayout.setVisibility(View.VISIBLE);
        }
        if (bottomMenu.getVisibility() == View.VISIBLE) {
        }
    }

    public void setupListeners() {

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle. If the selection count equals the repository size, everything
                // is cleared. Otherwise indices 0 to size-1 are selected. The count is compared
                // with PlayerState.playlist, not this fragment's albums list.
                if (albumAdapter.getSelectedCount() ==PlayerState.playlist.size()) {
                    albumAdapter.clearSelection();
                } else {
                    // Each pass selects one index and then re-syncs the bar. After the first pass
                    // the count is above 0, so the bar stays visible. Example: with a playlist of
                    // 3 and 1 item selected, indices 0, 1 and 2 are set, and updateBottomMenu then
                    // hides the floating-button row.
                    for (int i = 0; i < PlayerState.playlist.size(); i++) {

                        albumAdapter.setSelected(i, true);

                        boolean isItemSelected = albumAdapter.getSelectedCount() > 0;

                        if (isItemSelected && bottomMenu.getVisibility() == View.GONE) {
                            bottomMenu.setVisibility(View.VISIBLE);
                        } else if (!isItemSelected && bottomMenu.getVisibility() == View.VISIBLE) {
                            bottomMenu.setVisibility(View.GONE);
                        }
                        if (bottomMenu.getVisibility() == View.VISIBLE) {
                        }
                    }
                }
                updateBottomMenu(context);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                dialog.setTitle(" Delete ");
                dialog.setMessage("Are you sure?");
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which)

                    {
                        // Copies each true entry's position into the slot with the same index, and
                        // an entry stored as false leaves 0 in its slot. Example: entries {2:true,
                        // 5:false, 7:true} give selectedItems [2, 0, 7] and the text "2:7:".
                        SparseBooleanArray selected = albumAdapter.getSelectedPositions();
                        int[] selectedItems = new int[selected.size()];
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < selected.size(); i++) {
                            boolean value = selected.valueAt(i);
                            if (value) {
                                selectedItems[i] = selected.keyAt(i);
                                stringBuilder.append(selected.keyAt(i) + ":");
                            }
                        }
                        for (int i = 0; i < selectedItems.length; i++) {

                        }

                         // Only the bar is hidden here, because updateBottomMenu is not called, so
                         // fabButtonLayout keeps its current visibility.
                         bottomMenu.setVisibility(View.GONE);

                        // The selection is cleared only while the shared PlayerState.playlist has
                        // entries. With an empty playlist, the adapter keeps its selection.
                        if (PlayerState.playlist.size()>0) {
                            albumAdapter.clearSelection();
                        }
                        refreshAfterDelete();

                    }

                });

                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface dialog, int which)

                    {
                        dialog.cancel();
                    }

                });
                dialog.create().show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Collects the selection the same way the delete handler does, before the dialog
                // is built.
                SparseBooleanArray selected = albumAdapter.getSelectedPositions();
                int[] selectedItems = new int[selected.size()];
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selected.size(); i++) {
                    boolean value = selected.valueAt(i);
                    if (value) {
                        selectedItems[i] = selected.keyAt(i);
                        stringBuilder.append(selected.keyAt(i) + ":");
                    }
                }
                for (int i = 0; i < selectedItems.length; i++) {

                }


                // build() creates the dialog's view hierarchy, which lets findViewById below reach
                // the two TextViews inside multiselectitem_detail_dialog.
                MaterialDialog dialog = new MaterialDialog.Builder(context)
                        .title("Properties")
                        .customView(R.layout.multiselectitem_detail_dialog, true)
                        .positiveText("Ok")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {



                            }
                        })
                        .build();

                TextView countText = (TextView) dialog.findViewById(R.id.contain_name);
                TextView sizeText = (TextView) dialog.findViewById(R.id.totalsize_name);
                // totalBytes stays 0 here, so formatFileSize shows "0" and the count line reads "0
                // videos".
                int videoCount=0;

                long totalBytes=0;

                sizeText.setText(formatFileSize(totalBytes));
                countText.setText(String.valueOf(videoCount) + " videos");

                dialog.show();

                // The selection is cleared right after show(), so the bar hides while the dialog
                // is still open.
                albumAdapter.clearSelection();
                updateBottomMenu(getActivity());
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
