/*
 * Shows one folder's videos as a one-column list with a bottom toolbar that selects all, deletes
 * or shares the checked rows. onCreateView calls initViews, which reads the video list and group
 * position from the fragment arguments, sorts the list by the stored sort choice, attaches the
 * static shared adapter and wires the toolbar. Row positions held by the adapter's selection index
 * into the files field, so that list and the adapter's rows must stay in the same order. After a
 * delete, a FileScanService scan is started, and its result returns through FileResultReceiver on
 * the main thread.
 */
package com.weltalin.app2019.maxvideoplayer.Fragments1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import adapter.FileListAdapter;
import model.VideoItem;

import com.weltalin.app2019.maxvideoplayer.MaxVideoApp;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Extra1.AppSettings;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.Services1.FileScanService;
import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.MainActivity1;
import com.weltalin.app2019.maxvideoplayer.widgets1.CustomTextView;
import com.weltalin.app2019.maxvideoplayer.widgets1.DividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListFragmnet21 extends Fragment {

    private static String pathPrefix = "";
    private boolean viewCreated;
    private VideoListFragmnet21 fragment;
    public MainActivity1 mainActivity;
    /**
     * Static, so every instance of this fragment and other classes share one adapter; this class
     * reads and releases it but never assigns it.
     */
    public static FileListAdapter adapter;
    public CustomTextView locationText;
    private RecyclerView recyclerView;
    /**
     * Replaced by the "FilesList" argument when arguments exist; otherwise it stays an empty list.
     */
    public ArrayList<VideoItem> files = new ArrayList<>();
    /**
     * Holds the "group_pos" argument; the delete handler sets it to "" when every row was checked,
     * and the scan result reads that empty value.
     */
    public String groupPos = "0";
    Button actionButton;
    LinearLayout lastPlayLayout;
    Boolean adsEnabled = false;
    AppSettings settingsHelper;
    Context context;
    boolean pending = false;
    RelativeLayout bottomToolbar;
    ImageView selectAllButton,deleteButton,shareButton;
    private FileResultReceiver receiver;


    /**
     * Must run after the view is inflated, because every findViewById here reads from rootView and
     * the listeners below need these views.
     */
    private void initViews(View rootView) {
        locationText = (CustomTextView) rootView.findViewById(R.id.location);
        lastPlayLayout = rootView.findViewById(R.id.lin_last_play_song_list);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.Image_recyclerview_new);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getDrawable(R.drawable.devider)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bottomToolbar = rootView.findViewById(R.id.toolbar_bottom);
        bottomToolbar.setVisibility(View.GONE);
        selectAllButton = rootView.findViewById(R.id.menu_allselect);
        deleteButton = rootView.findViewById(R.id.menu_delete);
        shareButton = rootView.findViewById(R.id.menu_share);

        settingsHelper = new AppSettings(getActivity());
        adsEnabled = settingsHelper.isAdsEnabled();

        context = getActivity();

        if (getArguments() != null) {
            files = new ArrayList<>();
            // The argument is a serialized list, so this cast trusts the sender to have put
            // VideoItem elements under "FilesList".
            files = (ArrayList) getArguments().getSerializable("FilesList");
            Log.e("TAG", "onCreate: " + files.size() + " >>  " + files.toArray());
            groupPos = getArguments().getString("group_pos");
        }
        // The list opens in the stored order, so the rows shown and deleted are one.
        sortFiles(files);
        // The adapter is attached before the layout manager; the single span of the
        // GridLayoutManager below gives a plain vertical list.
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        // The header shows the parent folder of the first video, so the list needs at least one
        // item; with an empty list get(0) throws here.
        Log.e("TAGG", " set Adapter :-------------- " + new File(files.get(0).path).getParent().toString());
        locationText.setText(new File(files.get(0).path).getParent().toString());
        locationText.setVisibility(View.VISIBLE);


        actionButton = (Button) rootView.findViewById(R.id.button2);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity()," >>>Toast ",Toast.LENGTH_LONG).show();
            }
        });

        lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity()," >>>Toast ",Toast.LENGTH_LONG).show();
            }
        });

        // Toolbar listeners are wired last, once the toolbar views and the files list are in
        // place.
        setupClickListeners();
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_test2, container, false);
        try {
            setHasOptionsMenu(true);
            context = getActivity();
            viewCreated = true;
            Log.e("TAGG", "onCreate view:-------------- ");
            fragment = this;
            context = getActivity();
            if (context instanceof MainActivity1) {
                mainActivity = (MainActivity1) context;
            }
            setHasOptionsMenu(true);
            initViews(rootView);
        } catch (Exception e) {
        }

        return rootView;
    }

    /**
     * Removes the MediaStore row whose DATA column matches the file, first by canonical path and
     * then, if no row was deleted and the paths differ, by absolute path. For a file reached
     * through a link, such as /x/link/a.mp4 that resolves to /x/real/a.mp4, the first query tries
     * /x/real/a.mp4 and the retry tries /x/link/a.mp4.
     */
    public void deleteFromMediaStore(File file) {
        final ContentResolver resolver = MaxVideoApp.getInstance().getApplicationContext().getContentResolver();
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            // If the canonical path can't be resolved, both paths are the same, so no retry
            // follows.
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Picks a FileScanService comparator from the stored "selected_index" and sorts the list in
     * place. For example, a stored 3 sorts by date and a stored 6 by bucket name; any value
     * outside 0 to 6 returns early and keeps the incoming order.
     */
    public void sortFiles(ArrayList<VideoItem> list) {
        Comparator comparator;
        if (PreferenceStore.getInt(context, "selected_index") == 0) {
            comparator = FileScanService.titleComparator;
        } else if (PreferenceStore.getInt(context, "selected_index") == 1) {
            comparator = FileScanService.durationComparator;
        } else if (PreferenceStore.getInt(context, "selected_index") == 2) {
            comparator = FileScanService.sizeComparator;
        } else if (PreferenceStore.getInt(context, "selected_index") == 3) {
            comparator = FileScanService.dateComparator;
        } else if (PreferenceStore.getInt(context, "selected_index") == 4) {
            comparator = FileScanService.resolutionComparator;
        } else if (PreferenceStore.getInt(context, "selected_index") == 5) {
            comparator = FileScanService.mimeTypeComparator;
        } else if (PreferenceStore.getInt(context, "selected_index") == 6) {
            comparator = FileScanService.bucketNameComparator;
        } else {
            return;
        }
        Collections.sort(list, comparator);
    }

    public void attachContext(Context context) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    /**
     * Only the MediaStore entry is removed through deleteFromMediaStore; the file on disk is not
     * deleted here.
     */
    public void deleteFile(String path) {
        deleteFromMediaStore(new File(path));
    }

    public void setupClickListeners() {
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all button works as a toggle: it clears the selection only when the
                // selected count equals the full list size, otherwise it selects every row whose
                // type is 1.
                if (adapter.getSelectedCount() == files.size()) {
                    adapter.clearSelections();
                } else {
                    // Rows of other types are skipped, so with three files of which two have type
                    // 1, a tap selects rows 0 and 1, and the count of 2 stays below the list size
                    // of 3.
                    for (int j = 0; j < files.size(); j++) {
                        if (files.get(j).getType() == 1) {
                            adapter.setSelected(j, true);
                        }
                        // The toolbar is shown once anything is selected and hidden when nothing
                        // is, checked again after each row.
                        boolean anySelected = adapter.getSelectedCount() > 0;
                        if ((anySelected) && (bottomToolbar.getVisibility() == View.GONE)) {
                            bottomToolbar.setVisibility(View.VISIBLE);
                        } else if ((!anySelected) && (bottomToolbar.getVisibility() == View.VISIBLE)) {
                            bottomToolbar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions are read from the adapter before any removal, so they still
                        // match the indexes of files at this point.
                        SparseBooleanArray checked = adapter.getSelectedItems();
                        int[] selectedArr = new int[checked.size()];
                        ArrayList<VideoItem> selectedFiles = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        // Iterate all checked list items.
                        for (int i = 0; i < checked.size(); i++) {
                            // Put items into array list if it's checked.
                            if (checked.valueAt(i)) {
                                selectedArr[i] = checked.keyAt(i);
                                sb.append(checked.keyAt(i));
                                sb.append(":");
                                selectedFiles.add(files.get(selectedArr[i]));
                                Log.e("selecteditem", String.valueOf(files.get(selectedArr[i]).path));
                            }
                        }
                        // Compares the number of sparse entries, not only the checked ones, with
                        // the list size; a match empties groupPos for the scan result handler.
                        if (checked.size() == files.size()) {
                            groupPos = "";
                        }
                        // Each path is checked for an existing regular file first, and a failure
                        // on one item is logged without stopping the loop.
                        for (int k = 0; k < selectedArr.length; k++) {
                            try {
                                File file = new File(files.get(selectedArr[k]).path);
                                if (file.exists() && file.isFile()) {
                                    deleteFile(files.get(selectedArr[k]).path);
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "delete: " + e);
                            }
                        }
                        bottomToolbar.setVisibility(View.GONE);
                        // The deleted videos leave the list.
                        files.removeAll(selectedFiles);
                        if (files.size() > 0) {
                            adapter.clearSelections();
                        } else {
                            // With no videos left, the fragment leaves the back stack instead of
                            // showing an empty list.
                            getParentFragmentManager().popBackStack();
                        }
                        // A new scan refreshes the album data after the delete; its result arrives
                        // in FileResultReceiver with code 11.
                        startFilesService();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SparseBooleanArray checked = adapter.getSelectedItems();
                int[] selectedArr = new int[checked.size()];
                ArrayList<VideoItem> selectedFiles = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // Iterate all checked list items.
                for (int i = 0; i < checked.size(); i++) {
                    // Put items into array list if it's checked.
                    if (checked.valueAt(i)) {
                        selectedArr[i] = checked.keyAt(i);
                        sb.append(checked.keyAt(i));
                        sb.append(":");
                        selectedFiles.add(files.get(i));
                    }
                }
                Intent share = new Intent("android.intent.action.SEND_MULTIPLE");
                share.setType("video/*");
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int k = 0; k < selectedArr.length; k++) {
                    String path = files.get(selectedArr[k]).path;
                    Log.e("path", path);
                    Uri uri = Uri.fromFile(new File(path));
                    uris.add(uri);
                    Log.e("usi path", String.valueOf(uri));
                    // The same growing list is put again on each pass, so after the loop the extra
                    // holds every collected Uri.
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                getActivity().startActivity(Intent.createChooser(share, "share Video!"));
                // The selection is cleared as soon as the chooser opens, whether or not the user
                // shares.
                adapter.clearSelections();
                attachContext(getActivity());
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.release();

        }
        if (AlbumListFragment1.albumAdapter != null) {
            AlbumListFragment1.albumAdapter.clearSelection();

        }
    }

    /**
     * Creates a fresh receiver bound to a Handler on the calling thread, so results are delivered
     * there; a failure to start the service is ignored.
     */
    private void startFilesService() {
        receiver = new FileResultReceiver(new Handler());
        try {
            Intent serviceIntent = new Intent(getActivity(), FileScanService.class);
            serviceIntent.putExtra("receiver", receiver);
            // The "Album" action and the receiver extra tell FileScanService what to scan and
            // where to send the result.
            serviceIntent.putExtra("action", "Album");
            getActivity().startService(serviceIntent);
        } catch (Exception e) {
        }
    }


    /**
     * Inner class, so it reads the fragment's groupPos and the static adapter when a result
     * arrives.
     */
    public class FileResultReceiver extends ResultReceiver {
        public FileResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                // Result of the scan started by startFilesService()
                case 11:
                    // This local list shadows the files field and is only checked here, not shown.
                    ArrayList<VideoItem> files = (ArrayList<VideoItem>) resultData.getSerializable("FilesList");
                    // A non-empty scan result together with an empty groupPos, which means every
                    // row was deleted, shows the empty-folder toast; any other code-11 result
                    // clears the adapter's selection.
                    if (files != null && files.size() > 0 && groupPos.isEmpty()) {
                        Toast.makeText(getActivity(), "This folder is empty", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.clearSelections();
                    }
                    break;
            }
            super.onReceiveResult(resultCode, resultData);
        }

    }
}
