/*
 * Shows the album list screen and switches between a bottom selection menu and a floating-button
 * bar, depending on how many items the shared adapter has selected. onCreateView keeps the
 * activity as the context and reads the ads flag from AppSettings, then calls initViews, which
 * finds the views, attaches the button listeners, sets up the RecyclerView and syncs the menus
 * through updateEmptyState. The select-all, delete and share handlers all read the adapter's
 * selection and PlayerState.playlist, while the last-play row starts Extra_activiry1 with a
 * position and group read from PreferenceStore. The adapter and the refresh animation are static,
 * so every instance of this fragment shares them.
 */
package com.weltalin.app2019.maxvideoplayer.Ui.Fragments1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import adapter.VideoListAdapter2;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weltalin.app2019.maxvideoplayer.Extra1.AppSettings;
import com.weltalin.app2019.maxvideoplayer.Extra1.PlayerState;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Extra1.Extra_activiry1;
import com.weltalin.app2019.maxvideoplayer.widgets1.DividerDecoration;
import model.FolderItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AlbumListFragment1 extends Fragment {

    /**
     * Read from AppSettings.isAdsEnabled in onCreateView, each time the view is created.
     */
    Boolean adsEnabled = false;

    private ArrayList<FolderItem> albumList;
    /**
     * Static, so one adapter is shared by all instances; it must be assigned before onCreateView,
     * because initViews attaches it and updateEmptyState calls getSelectedCount on it.
     */
    public static VideoListAdapter2 adapter;
    /**
     * bottomMenu and fabButtonLayout are shown in turn by updateEmptyState: one is VISIBLE while
     * the other is GONE.
     */
    LinearLayout bottomMenu,fabButtonLayout,lastPlayLayout,videoCutterLayout;
    private RecyclerView albumRecyclerView;
    private ProgressBar progressBar;
    private LinearLayout noMediaLayout;
    /**
     * Static; loaded again in every initViews call, so the latest view creation decides the
     * instance.
     */
    public static Animation refreshAnimation;
    private AlbumListFragment1 currentFragment;
    private boolean viewCreated;
    ImageButton selectAllButton,deleteButton,shareButton;
    AppSettings settingsManager;
    /**
     * The hosting activity, stored in onCreateView before initViews runs, and used for the layout
     * manager, preferences, intents and dialogs.
     */
    private Context context;

    /**
     * The unit comes from floor(log10(n) / log10(1024)), and n is then divided by that power of
     * 1024. For example, 1536 gives 1.058, so index 1 and 1536 / 1024 = "1.5 KB", while 1023 gives
     * index 0 and "1,023 B".
     */
    public static String formatSize(long sizeInBytes) {
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Zero or negative sizes return a bare "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if (sizeInBytes <= 0) {
            return "0";
        }
        int digitGroups = (int) (Math.log10(sizeInBytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(sizeInBytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * Order matters here: the three buttons must be found before setupClickListeners dereferences
     * them, and bottomMenu and fabButtonLayout must exist before updateEmptyState runs at the end.
     */
    private void initViews(View view) {
        bottomMenu = (LinearLayout) view.findViewById(R.id.lin_bottom_menu);
        progressBar = (ProgressBar) view.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) view.findViewById(R.id.noMediaLayout);
        fabButtonLayout = (LinearLayout) view.findViewById(R.id.lin_fab_button);
        lastPlayLayout = (LinearLayout) view.findViewById(R.id.lin_last_play);
        videoCutterLayout = (LinearLayout) view.findViewById(R.id.lin_video_cutter);

        selectAllButton = (ImageButton) view.findViewById(R.id.menu_allselect);
        deleteButton = (ImageButton) view.findViewById(R.id.menu_delete);
        shareButton = (ImageButton) view.findViewById(R.id.menu_share);

        setupClickListeners();

        albumRecyclerView = (RecyclerView) view.findViewById(R.id.album_recyclerview);
        // Fixed size, a cache of 20 item views and a high-quality drawing cache trade memory for
        // smoother scrolling.
        albumRecyclerView.setHasFixedSize(true);
        albumRecyclerView.setItemViewCacheSize(20);
        albumRecyclerView.setDrawingCacheEnabled(true);
        albumRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.devider);
        DividerDecoration dividerDecoration = new DividerDecoration(dividerDrawable);
        albumRecyclerView.addItemDecoration(dividerDecoration);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        albumRecyclerView.setItemAnimator(itemAnimator);
        albumList = new ArrayList<>();
        albumRecyclerView.setAdapter(adapter);

        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        albumRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runs only when a last-played position and group were stored in preferences.
                if (!PreferenceStore.getString(context, "LAST_POSITON1").isEmpty() && !PreferenceStore.getString(context, "LAST_GROUP_POSITON1").isEmpty())  {

                    Intent intent = new Intent(context, Extra_activiry1.class);
                    // Integer.valueOf throws NumberFormatException if the stored position is not a
                    // decimal integer; the group is passed on as the raw string.
                    intent.putExtra("position", Integer.valueOf(PreferenceStore.getString(context, "LAST_POSITON1")));
                    intent.putExtra("group", PreferenceStore.getString(context, "LAST_GROUP_POSITON1"));
                    intent.putExtra("type","lastplay");
                    // Request code 200; onActivityResult only forwards to super, so nothing here
                    // reacts to the result.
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
        // Brings the menus in line with any selection the shared adapter still holds from earlier.
        updateEmptyState(getActivity());


    }

    private void onDeleteFinished() {
    }


    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album_list, container, false);
        viewCreated = true;

        // Must be set before initViews, which uses context for the layout manager, the animation
        // and the listeners.
        context = getActivity();
        settingsManager = new AppSettings(getActivity());

        adsEnabled = settingsManager.isAdsEnabled();

        currentFragment = this;
        initViews(v);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



    }

    /**
     * Only the adapter's selected count decides the result. For example, 2 selected shows
     * bottomMenu and hides fabButtonLayout, while 0 does the reverse.
     */
    public void updateEmptyState(Context ctx) {
        if (adapter.getSelectedCount() > 0) {
            bottomMenu.setVisibility(View.VISIBLE);
            fabButtonLayout.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.GONE);
            fabButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setupClickListeners() {
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // everything already selected: clear the selection instead
                if (adapter.getSelectedCount() == PlayerState.playlist.size()) {
                    adapter.clearSelection();
                    updateEmptyState(context);
                    return;
                }
                // Selects by index over PlayerState.playlist, not albumList. The menu becomes
                // visible after the first item is selected.
                for (int i = 0; i < PlayerState.playlist.size(); i++) {
                    adapter.setSelected(i, true);
                    boolean anySelected = adapter.getSelectedCount() > 0 ? true : false;
                    if (anySelected == true && bottomMenu.getVisibility() == View.GONE) {
                        bottomMenu.setVisibility(View.VISIBLE);
                    } else if (anySelected == false && bottomMenu.getVisibility() == View.VISIBLE) {
                        bottomMenu.setVisibility(View.GONE);
                    }
                }
                // Also hides fabButtonLayout, which the loop above never touches.
                updateEmptyState(context);

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(" Delete ");
                alertDialogBuilder.setMessage("Are you sure?");

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The array is sized to all entries, not only true ones, so slots for
                        // false entries stay 0. For example, {2:true, 4:false} gives [2, 0] and
                        // the string "2:".
                        SparseBooleanArray sparseBooleanArray = adapter.getSelectedPositions();
                        int[] selectedPositions = new int[sparseBooleanArray.size()];
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < sparseBooleanArray.size(); i++) {
                            if (sparseBooleanArray.valueAt(i)) {
                                selectedPositions[i] = sparseBooleanArray.keyAt(i);
                                stringBuilder.append(sparseBooleanArray.keyAt(i));
                                stringBuilder.append(":");
                            }
                        }

                        for (int j = 0; j < selectedPositions.length; j++) {

                        }

                        // The menu is hidden directly, and the selection is cleared only when the
                        // playlist has items.
                        bottomMenu.setVisibility(View.GONE);

                        if (PlayerState.playlist.size() > 0) {
                            adapter.clearSelection();

                        }

                        onDeleteFinished();

                    }
                });


                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" only dismisses the dialog, leaving the selection and menus as they
                        // were.
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collects selected keys the same way as the delete handler, with the same
                // zero-filled slots for false entries.
                SparseBooleanArray checkedItemPositions = adapter.getSelectedPositions();
                int[] selectedPositions = new int[checkedItemPositions.size()];
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < checkedItemPositions.size(); j++) {
                    if (checkedItemPositions.valueAt(j)) {
                        selectedPositions[j] = checkedItemPositions.keyAt(j);
                        stringBuilder.append(checkedItemPositions.keyAt(j));
                        stringBuilder.append(":");
                    }
                }

                for (int k = 0; k < selectedPositions.length; k++) {

                }

                // The second argument of customView wraps the inflated layout in a scroll view;
                // the "Ok" callback does nothing beyond closing the dialog.
                MaterialDialog propertiesDialog = new MaterialDialog.Builder(context).title("Properties").customView(R.layout.multiselectitem_detail_dialog, true).positiveText("Ok").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).build();

                // The views are looked up inside the dialog's custom layout. The texts are fixed
                // to "0 videos" and formatSize(0L), which returns "0".
                TextView countText = (TextView) propertiesDialog.findViewById(R.id.contain_name);
                TextView sizeText = (TextView) propertiesDialog.findViewById(R.id.totalsize_name);
                countText.setText(String.valueOf(0) + " videos");
                sizeText.setText(formatSize(0L));

                propertiesDialog.show();

                // The selection is cleared right after the dialog opens, and the menus are then
                // reset to the no-selection state.
                adapter.clearSelection();
                updateEmptyState(getActivity());


            }
        });


    }

    /**
     * Only forwards to Fragment, the same as onPause and onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
