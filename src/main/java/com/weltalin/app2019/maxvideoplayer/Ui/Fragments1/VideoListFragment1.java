/*
 * Shows one group of videos that arrives in the fragment arguments, sorts it by a stored sort
 * index and attaches the shared static FileListAdapter to a vertical RecyclerView. A bottom
 * toolbar offers select-all, delete and share, and it works on the positions the adapter reports
 * as selected within the files list. The options menu opens two dialogs: one picks the sort order,
 * and one picks which fields are stored as colon-joined indices. SettingsUpdateTask turns those
 * indices into per-field preference values, and the location label and adapters then re-read them.
 * A delete removes the matching MediaStore rows, shrinks files, and then restarts FileScanService
 * with a FilesResultReceiver so selections can be cleared when the scan reports no files.
 */
package com.weltalin.app2019.maxvideoplayer.Ui.Fragments1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.weltalin.app2019.maxvideoplayer.MaxVideoApp;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Extra1.AppSettings;
import com.weltalin.app2019.maxvideoplayer.Extra1.Extra_activiry1;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.Services1.FileScanService;
import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.MainActivity1;
import com.weltalin.app2019.maxvideoplayer.widgets1.CustomTextView;
import model.VideoItem;
import adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListFragment1 extends Fragment {

    /**
     * These flags record which field indices SettingsUpdateTask found in the stored selection. The
     * Fields menu branch resets all six to false before its dialog opens, so each apply starts
     * clean.
     */
    boolean lengthSelected;
    boolean fileExtensionSelected;
    boolean sizeSelected = false;
    boolean resolutionSelected;
    boolean locationSelected;
    private ProgressBar loader;
    private boolean viewCreated;
    private RecyclerView recyclerView;
    private LinearLayout noMediaLayout;
    private FilesResultReceiver filesReceiver;
    private static String   emptyText = "";
    private Menu menu;
    /**
     * Set in onCreateView only when the hosting context is a MainActivity1; otherwise it stays
     * null.
     */
    public MainActivity1 mainActivity;
    LinearLayout lastPlayLayout;


    Context context;
    /**
     * Every toolbar handler indexes this list with adapter positions, so it must stay in step with
     * what the adapter shows. It is replaced wholesale from the "FilesList" argument.
     */
    ArrayList<VideoItem> files = new ArrayList<>();
    /**
     * Sent as the "group" extra when the last-play row is clicked. The delete handler sets it to
     * "" when the checked entries number as many as the files.
     */
    String groupPos = "0";
    Boolean    adsEnabled = false;
    AppSettings settings;

    ImageView allSelectButton, deleteButton, shareButton;
    /**
     * Stays hidden until a selection exists. refreshToolbarVisibility and the select-all handler
     * toggle it.
     */
    RelativeLayout bottomToolbar = null;

    public CustomTextView locationView;

    /**
     * Assigned in onCreateView; no other shown code reads it.
     */
    private VideoListFragment1 self;
    /**
     * Called from onCreateView with the freshly inflated layout. The views must be looked up
     * before setClickListeners, because the listeners are attached straight to these button
     * fields.
     */
    private void initViews(View rootView) {
        locationView       = (CustomTextView) rootView.findViewById(R.id.location);
        lastPlayLayout     = (LinearLayout) rootView.findViewById(R.id.lin_last_play);
        loader        = (ProgressBar) rootView.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) rootView.findViewById(R.id.noMediaLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.Image_recyclerview2);


        // The list and the toolbar start hidden. The list becomes visible only when the arguments
        // carry at least one file.
        recyclerView.setVisibility(View.GONE);
        bottomToolbar = (RelativeLayout)rootView.findViewById(R.id.toolbar_bottom);
        bottomToolbar.setVisibility(View.GONE);

        allSelectButton = (ImageView) rootView.findViewById(R.id.menu_allselect);
        deleteButton = (ImageView) rootView.findViewById(R.id.menu_delete);
        shareButton = (ImageView) rootView.findViewById(R.id.menu_share);


        // Runs before the try block, so the three toolbar buttons get their listeners even if any
        // of the setup that follows throws and is swallowed.
        setClickListeners();
        try {

            settings = new AppSettings(getActivity());
            adsEnabled = settings.isAdsEnabled();



            context = getActivity();
            // When getArguments() is non-null, the list and group position are replaced by its "FilesList"
            // and "group_pos" entries. Otherwise files stays an empty list and groupPos stays "0".
            if (getArguments() != null) {
                files = new ArrayList<>();
                files = (ArrayList<VideoItem>) getArguments().getSerializable("FilesList");
                groupPos = getArguments().getString("group_pos");
            }
            Log.e("TAG", "lin_video_cutter: " + files.size() + " ?? " + groupPos);

            if (files != null && files.size() > 0) {
                // The list opens in the stored order, so the rows shown, played and deleted are one.
                sortFiles(files);
                // Attaches the static adapter field, which nothing in this class assigns. The
                // fragment only hands it to the RecyclerView and refreshes it.
                recyclerView.setAdapter(adapter);

                recyclerView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                Log.e("TAGG", " set Adapter :-------------- ");

                recyclerView.setLayoutManager(mLayoutManager);
                // The label shows the parent directory of the first item only. For example, a path
                // of /sdcard/Movies/a.mp4 shows /sdcard/Movies.
                locationView.setText(new File(files.get(0).path).getParent().toString());


                // SettingsUpdateTask stores 4 under "location" when field index 4 is chosen, and
                // 50 when it is not, so 4 means the location field is on.
                if (PreferenceStore.getLocationField(context, "location") == 4) {
                    locationView.setVisibility(View.VISIBLE);
                } else {
                    locationView.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(getActivity(), "No any data", Toast.LENGTH_SHORT).show();
            }

            // Both branches launch Extra_activiry1 with identical extras: position 0, the group
            // position and type "lastplay", under request code 200. The comparison of the stored
            // last-played name with the first item's displayName changes only which line is
            // logged.
            lastPlayLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Log.e("TAG", "onBindViewHolder: " + files.size());
                    if (files.size() > 0) {
                        Log.e("TAG", "onBindViewHolder: " + PreferenceStore.getLastPlayed(context, files.get(0).folderName) + "   >   " + files.get(0).displayName + "" + " >> " + 0);

                        if (PreferenceStore.getLastPlayed(context, files.get(0).folderName).equals(files.get(0).displayName)) {

                            Log.e("TAG", "onClick:------ " + groupPos);
                            Intent intent = new Intent(context, Extra_activiry1.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("group", groupPos);
                            intent.putExtra("type", "lastplay");
                            startActivityForResult(intent, 200);
                        } else {
                            Log.e("TAG", "onClick:------ 0000000000");
                            Intent intent = new Intent(context, Extra_activiry1.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("group", groupPos);
                            intent.putExtra("type", "lastplay");
                            startActivityForResult(intent, 200);
                        }
                    }
                }
            });

        }
        catch (Exception e){
        }

    }
    /**
     * A new receiver is created on each call and given a Handler bound to the calling thread's
     * looper, which is the main thread from the delete dialog. The service is asked for action
     * "Album", and any exception while starting it is swallowed.
     */
    private void startMediaService() {
        filesReceiver = new FilesResultReceiver(new Handler());
        try {
            Intent mediaServiceIntent = new Intent(getActivity(), FileScanService.class);
            mediaServiceIntent.putExtra("receiver", filesReceiver);
            mediaServiceIntent.putExtra("action", "Album");
            getActivity().startService(mediaServiceIntent);
        }
        catch (Exception e){}
    }

    public VideoListFragment1() {
        // Required empty public constructor
    }
    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * setHasOptionsMenu(true) makes the host call onCreateOptionsMenu and onOptionsItemSelected
     * for this fragment. The context is captured before initViews because initViews and its
     * listeners use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        setHasOptionsMenu(true);

        try {
            context = getActivity();
            viewCreated = true;
            Log.e("TAGG", "onCreate view:-------------- ");
            self = this;

            context = getActivity();

            initViews(view);
            // mainActivity is set only when the context is a MainActivity1, and stays null
            // otherwise.
            if (context instanceof MainActivity1) {
                mainActivity = (MainActivity1) context;
            }

        }
        catch (Exception e){
        }


        return view;
    }

    /**
     * Results of the request-200 launches arrive here and are passed only to super, so returning
     * from the player triggers no reload in this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.menu = menu;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The list's items join the host's own.
        inflater.inflate(R.menu.menu_filie_list_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shared across instances and read by onResume, SettingsUpdateTask and every toolbar handler.
     * Only onResume checks it for null.
     */
    public static FileListAdapter adapter;

    /**
     * Removes the video's MediaStore Files row by matching the DATA column against its path, using
     * the application context's resolver. It tries the canonical path first and falls back to the
     * absolute path if canonicalisation throws. If no row matched and the two paths differ, it
     * retries once with the absolute path. For example, a symlinked path whose canonical form has
     * no row is retried as written. No File.delete is called here.
     */
    public void deleteMediaFile(File file) {
        String absPath;

        ContentResolver contentResolver = MaxVideoApp.getInstance().getApplicationContext().getContentResolver();
        try {
            absPath = file.getCanonicalPath();
        } catch (Exception e) {
            absPath = file.getAbsolutePath();
        }
        Uri filesUri = MediaStore.Files.getContentUri("external");
        int rowsAffected = contentResolver.delete(filesUri, MediaStore.Audio.Media.DATA + "=?", new String[]{String.valueOf(absPath)});

        if (rowsAffected == 0 && !file.getAbsolutePath().equals(absPath)) {
            contentResolver.delete(filesUri, MediaStore.Audio.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
        }
    }
    /**
     * Sorts the given list in place with the comparator chosen by the stored "selected_index".
     * Values 0 to 6 map to title, duration, size, date, resolution, MIME type and bucket name. Any
     * other value returns with the list unchanged; for instance, 2 sorts by sizeComparator.
     */
    public void sortFiles(ArrayList<VideoItem> files) {

        Comparator comparator = null;
        if (PreferenceStore.getSortIndex(context,"selected_index") == 0) {
            comparator = FileScanService.titleComparator;
        } else if (PreferenceStore.getSortIndex(context,"selected_index") == 1) {
            comparator = FileScanService.durationComparator;
        } else if (PreferenceStore.getSortIndex(context,"selected_index") == 2) {
            comparator = FileScanService.sizeComparator;
        } else if (PreferenceStore.getSortIndex(context,"selected_index") == 3) {
            comparator = FileScanService.dateComparator;
        } else if (PreferenceStore.getSortIndex(context,"selected_index") == 4) {
            comparator = FileScanService.resolutionComparator;
        } else if (PreferenceStore.getSortIndex(context,"selected_index") == 5) {
            comparator = FileScanService.mimeTypeComparator;
        } else if (PreferenceStore.getSortIndex(context,"selected_index") == 6) {
            comparator = FileScanService.bucketNameComparator;
        } else {
            return;
        }
        Collections.sort(files, comparator);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        MaterialDialog.Builder builder;
        if (id == R.id.sort_by) {
            // The dialog preselects the stored index. On a pick it stores the new index, re-sorts
            // files in place, reattaches the adapter and asks it to refresh, so the rows follow
            // the new order.
            builder = new MaterialDialog.Builder(context).title("Sort by").items(R.array.sort_by).itemsCallbackSingleChoice(PreferenceStore.getSortIndex(context,"selected_index"), new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                                 CharSequence text) {
                    PreferenceStore.setSortIndex(context, "selected_index", which);
                    sortFiles(files);
                    recyclerView.setAdapter(adapter);
                    refresh();
                    adapter.refreshData();
                    return true;
                }
            });
            builder.show();
        } else if (id == R.id.fields) {

            thumbnailSelected = false;
            lengthSelected = false;
            fileExtensionSelected = false;
            resolutionSelected = false;
            locationSelected = false;
            sizeSelected = false;

            // The stored value is a colon-joined index list such as "0:1:5:". String.split drops
            // the trailing empty token, which gives {0, 1, 5} as the preselected items.
            String all = PreferenceStore.getSelectedFields(getActivity(), "multiselected_index");
            String[] strSet = all.split(":");
            Integer[] intSet = new Integer[strSet.length];
            for (int a = 0; a < strSet.length; a++) {
                if (strSet[a] != null)
                    intSet[a] = Integer.parseInt(strSet[a]);
            }
            // restore the previously selected fields as the dialog's preselection
            builder = new MaterialDialog.Builder(context).title("Fields").items(R.array.fields).itemsCallbackMultiChoice(intSet, new MaterialDialog.ListCallbackMultiChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                    // Because alwaysCallMultiChoiceCallback is set, this fires on every toggle.
                    // The preference is rewritten after each append, so the last write holds the
                    // full list. For example, a selection of {0, 3} stores "0:3:". An empty
                    // selection stores the default "0:1:5" instead.
                    StringBuilder selection = new StringBuilder();

                    if (which.length > 0) {
                        for (Integer i : which) {
                            selection.append(i).append(":");
                            PreferenceStore.setSelectedFields(getActivity(), "multiselected_index", selection.toString());
                        }
                    } else {
                        PreferenceStore.setSelectedFields(getActivity(), "multiselected_index", "0:1:5");
                    }
                    return true;

                }
            }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Only Ok applies the stored selection through SettingsUpdateTask. The toggles
                    // were already written by the callback, so Cancel leaves them stored without
                    // applying them.
                    new SettingsUpdateTask().execute();
                    dialog.dismiss();
                }
            }).cancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }

            }).alwaysCallMultiChoiceCallback().positiveText("Ok").negativeText("Cancle");
            builder.show();

        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Applies the stored field indices off the main thread, then updates the UI in onPostExecute.
     * For each chosen index from 0 to 5 it sets that field's flag and stores the index itself as
     * the field value. Each field left unchosen gets its own marker value of 10, 20, 30, 40, 50 or
     * 60. For example, "1:4:" gives length=1 and location=4, while thumbnail=10, extension=30,
     * resolution=40 and size=60.
     */
    public class SettingsUpdateTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // apply the selected fields
            String all = PreferenceStore.getSelectedFields(context, "multiselected_index");
            String[] strSet = all.split(":");
            Integer[] intSet = new Integer[strSet.length];
            for (int a = 0; a < strSet.length; a++) {
                if (strSet[a] != null) {
                    intSet[a] = Integer.parseInt(strSet[a]);
                    if (intSet[a] == 0) {

                        PreferenceStore.setThumbnailField(context, "thumbnail", intSet[a]);
                        thumbnailSelected = true;

                    } else if (intSet[a] == 1) {
                        lengthSelected = true;
                        PreferenceStore.setLengthField(context, "length", intSet[a]);

                    } else if (intSet[a] == 2) {
                        fileExtensionSelected = true;

                        PreferenceStore.setExtensionField(context, "file_extention", intSet[a]);
                    } else if (intSet[a] == 3) {
                        resolutionSelected = true;
                        PreferenceStore.setResolutionField(context, "resolution", intSet[a]);

                    } else if (intSet[a] == 4) {
                        locationSelected = true;
                        PreferenceStore.setLocationField(context, "location", intSet[a]);
                    } else if (intSet[a] == 5) {
                        sizeSelected = true;
                        PreferenceStore.setSizeField(context, "size", intSet[a]);

                    }
                }
            }
            // The checks come after the loop so that only fields absent from every stored index
            // receive their marker value. This relies on the flags having been reset in the Fields
            // branch.
            if (!thumbnailSelected) {
                PreferenceStore.setThumbnailField(context, "thumbnail", 10);

            }
            if (!lengthSelected) {
                PreferenceStore.setLengthField(context, "length", 20);
            }
            if (!fileExtensionSelected) {
                PreferenceStore.setExtensionField(context, "file_extention", 30);
            }
            if (!resolutionSelected) {
                PreferenceStore.setResolutionField(context, "resolution", 40);
            }
            if (!locationSelected) {
                PreferenceStore.setLocationField(context, "location", 50);
            }
            if (!sizeSelected) {
                PreferenceStore.setSizeField(context, "size", 60);
            }
            return null;
        }

        /**
         * Runs on the main thread. It applies the location rule again (4 means shown) and
         * refreshes both this list's adapter and, if it is set, the album list's adapter, so both
         * redraw with the new field values.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Toast.makeText(getActivity(), "Data Change", Toast.LENGTH_SHORT).show();

            if(PreferenceStore.getLocationField(context, "location") == 4) {
                locationView.setVisibility(View.VISIBLE);
            }
            else {
                locationView.setVisibility(View.GONE);
            }
            adapter.refreshData();
            if (AlbumListFragment1.adapter != null) {
                AlbumListFragment1.adapter.refresh();
            }
        }
    }

    /**
     * Set by SettingsUpdateTask when field index 0 is chosen. Like the other flags, it is reset in
     * the Fields menu branch.
     */
    boolean thumbnailSelected = false;


    /**
     * Gets results back from FileScanService. Handler is created by startMediaService, so results
     * arrive on that caller's thread.
     */
    public class FilesResultReceiver extends ResultReceiver {

        public FilesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Code 11 carries a "FilesList" extra. When that list is missing or empty, the
            // adapter's selections are cleared; any other result only goes to super.
            if (resultCode == 11) {
                ArrayList<VideoItem> files = (ArrayList<VideoItem>) resultData.getSerializable("FilesList");
                if (files == null || files.size() <= 0) {
                    adapter.clearSelections();
                }

            }
            super.onReceiveResult(resultCode, resultData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Wraps the path in a File and removes its MediaStore entry through deleteMediaFile.
     */
    public void deletePath(String filePath) {

        File file = new File(filePath);

        deleteMediaFile(file);

    }
    public void refresh (){
    }
    /**
     * Requires initViews to have assigned the three button fields. Each handler reads the static
     * adapter and the files list at click time.
     */
    public void setClickListeners() {

        allSelectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When every item is already selected, the button clears the selection. Otherwise
                // it selects each item whose getType() is 1 and updates the toolbar after each
                // one, showing it once anything is selected.
                if(adapter.getSelectedCount()==files.size()){
                    adapter.clearSelections();
                }else {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).getType() == 1) {
                            adapter.setSelected(i, true);
                        }
                        boolean anySelected = adapter.getSelectedCount() > 0;

                        if (anySelected && bottomToolbar.getVisibility() == View.GONE) {
                            bottomToolbar.setVisibility(View.VISIBLE);
                        } else if (!anySelected && bottomToolbar.getVisibility() == View.VISIBLE) {
                            bottomToolbar.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // set title
                alertDialogBuilder.setTitle(" Delete ");

                // set dialog message
                alertDialogBuilder
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Walks the adapter's selection map and takes each key whose value
                                // is true as a position in files, collecting the items to remove
                                // afterwards.
                                SparseBooleanArray checkedItemPositions = adapter.getSelectedItems();

                                int[] arr = new int[checkedItemPositions.size()];
                                ArrayList<VideoItem> selectedItems = new ArrayList<>();
                                StringBuilder text = new StringBuilder();
                                for (int i = 0; i < checkedItemPositions.size(); i++) {
                                    if (checkedItemPositions.valueAt(i)) {
                                        arr[i] = checkedItemPositions.keyAt(i);
                                        text.append(checkedItemPositions.keyAt(i)).append(":");
                                        selectedItems.add(files.get(arr[i]));
                                        Log.e("selecteditem", String.valueOf(files.get(arr[i]).path));
                                    }
                                }

                                // Compares the number of entries in the selection map with the
                                // number of files, and clears the group position when they match.
                                if (checkedItemPositions.size() == files.size()) {
                                    groupPos = "";
                                }

                                // Each entry is removed only if its path still exists as a regular
                                // file. Errors are logged per item, so one failure does not stop
                                // the others.
                                for (int i = 0; i < arr.length; i++) {
                                    try {
                                        File file = new File(files.get(arr[i]).path);
                                        if (file.exists() && file.isFile()) {
                                            deletePath(files.get(arr[i]).path);
                                        }
                                    } catch (Exception e) {
                                        Log.e("TAG", "delete: " + e);
                                    }

                                }
                                // The index-based deletes above run before files is shrunk,
                                // because removeAll shifts the positions that the selection keys
                                // refer to.
                                bottomToolbar.setVisibility(View.GONE);

                                // The deleted videos leave the list (and the folder, which shares it).
                                files.removeAll(selectedItems);
                                // If items remain, only the selection is cleared. Once the list is
                                // empty, the fragment pops itself off the parent's back stack.
                                // Either way a rescan is started.
                                if (files.size() > 0) {
                                    adapter.clearSelections();
                                } else {
                                    getParentFragmentManager().popBackStack();
                                }
                                startMediaService();


                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();

                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                SparseBooleanArray checkedItemPositions = adapter.getSelectedItems();

                int[] arr = new int[checkedItemPositions.size()];
                ArrayList<VideoItem> selectedItems = new ArrayList<>();
                StringBuilder text = new StringBuilder();

                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        arr[i] = checkedItemPositions.keyAt(i);
                        text.append(checkedItemPositions.keyAt(i)).append(":");
                        selectedItems.add(files.get(arr[i]));
                    }
                }
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType("video/*");
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < arr.length; i++) {
                    String path = files.get(arr[i]).path;
                    Log.e("path", path);
                    Uri uri = Uri.fromFile(new File(path));
                    uris.add(uri);
                    Log.e("usi path", String.valueOf(uri));

                    // The extra is set again on each pass with the same growing list, so after the
                    // loop it holds every Uri.
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                }
                getActivity().startActivity(Intent.createChooser(share, "share Video!"));


                // The selection is cleared as soon as the chooser is started, not after the share
                // completes.
                adapter.clearSelections();
            }
        });
    }

    /**
     * Keeps the bottom toolbar and the last-play row mutually exclusive: the toolbar shows when
     * the adapter has any selection, and the last-play row shows otherwise.
     */
    public void refreshToolbarVisibility(Context context) {
            if (adapter.getSelectedCount() > 0 ) {
                bottomToolbar.setVisibility(View.VISIBLE);
                lastPlayLayout.setVisibility(View.GONE);
            } else {
                bottomToolbar.setVisibility(View.GONE);
                lastPlayLayout.setVisibility(View.VISIBLE);
            }
    }
    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);

    }

    /**
     * Refreshes the shared adapter each time the fragment resumes. The null check is there because
     * the static field may not have been set yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.refreshData();

        }
    }
}
