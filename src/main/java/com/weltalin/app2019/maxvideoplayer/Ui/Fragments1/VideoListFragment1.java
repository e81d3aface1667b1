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
import android.support.v4.app.f_2;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.weltalin.app2019.maxvideoplayer.MaxVideoApp;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Extra1.AppSettings;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceHelper;
import com.weltalin.app2019.maxvideoplayer.Services1.MediaScanService;
import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.MainActivity1;
import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import com.weltalin.app2019.maxvideoplayer.widgets1.CustomTextView;
import models.FileItem;
import adapters.FileListAdapter;
import loaders.MediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListFragment1 extends f_2 {

    boolean lengthSelected;
    boolean fileExtensionSelected;
    boolean sizeSelected = false;
    boolean resolutionSelected;
    boolean locationSelected;
    private ProgressBar loader;
    private boolean viewCreated;
    private RecyclerView recyclerView;
    private LinearLayout noMediaLayout;
    private MediaLoader listAdapter;
    private FilesResultReceiver filesReceiver;
    private static String   emptyText = "";
    private Menu menu;
    public MainActivity1 mainActivity1;
    LinearLayout lastPlayLayout;


    Context context;
    ArrayList<FileItem> files = new ArrayList<>();
    String groupPos = "0";
    Boolean    enabledFlag = false;
    AppSettings fileStore;

    ImageView allSelectButton, deleteButton, shareButton;
    RelativeLayout bottomToolbar = null;

    public CustomTextView locationView;

    private VideoListFragment1 self;
    private void initViews(View rootView) {
        locationView       = (CustomTextView) rootView.findViewById(R.id.location);
        lastPlayLayout     = (LinearLayout) rootView.findViewById(R.id.lin_last_play);
        loader        = (ProgressBar) rootView.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) rootView.findViewById(R.id.noMediaLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.Image_recyclerview2);


        // The list and the bottom toolbar start hidden. The list is shown only when files are
        // present.
        recyclerView.setVisibility(View.GONE);
        bottomToolbar = (RelativeLayout)rootView.findViewById(R.id.toolbar_bottom);
        bottomToolbar.setVisibility(View.GONE);

        allSelectButton = (ImageView) rootView.findViewById(R.id.menu_allselect);
        deleteButton = (ImageView) rootView.findViewById(R.id.menu_delete);
        shareButton = (ImageView) rootView.findViewById(R.id.menu_share);


        setClickListeners();
        try {

            fileStore = new AppSettings(o());
            enabledFlag = fileStore.isEnabled();



            context = o();
            // When k() is non-null, the list and group position are replaced by its "FilesList"
            // and "group_pos" entries. Otherwise files stays an empty list and groupPos stays "0".
            if (k() != null) {
                files = new ArrayList<>();
                ArrayList<FileItem> filesGroup = new ArrayList<>();
                files = (ArrayList<FileItem>) k().getSerializable("FilesList");
                groupPos = k().getString("group_pos");
            }
            Log.e("TAG", "lin_video_cutter: " + files.size() + " ?? " + groupPos);

            // With no files, a toast is shown and the list stays hidden as set above.
            if (files != null && files.size() > 0) {
                recyclerView.setAdapter(adapter);

                recyclerView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                Log.e("TAGG", " set Adapter :-------------- ");

                recyclerView.setLayoutManager(mLayoutManager);
                // The location label shows the directory that holds the first file.
                locationView.setText(new File(files.get(0).path).getParent().toString());


                // The label is visible only when the stored location field is 4, meaning location
                // is a selected field.
                if (PreferenceHelper.getLocationField(context, "location") == 4) {
                    locationView.setVisibility(View.VISIBLE);
                } else {
                    locationView.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(o(), "No any data", Toast.LENGTH_SHORT).show();
            }

            // Both branches start the player at position 0 with type "lastplay" and request code
            // 200. The last-played comparison only changes what is logged.
            lastPlayLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Log.e("TAG", "onBindViewHolder: " + files.size());
                    if (files.size() > 0) {
                        Log.e("TAG", "onBindViewHolder: " + PreferenceHelper.getLastPlayed(context, files.get(0).folderName) + "   >   " + files.get(0).fileName + "" + " >> " + 0);

                        if (PreferenceHelper.getLastPlayed(context, files.get(0).folderName).equals(files.get(0).fileName)) {

                            Log.e("TAG", "onClick:------ " + groupPos);
                            Intent intent = new Intent(context, VideoPlayActivity1.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("group", groupPos);
                            intent.putExtra("type", "lastplay");
                            a(intent, 200);
                        } else {
                            Log.e("TAG", "onClick:------ 0000000000");
                            Intent intent = new Intent(context, VideoPlayActivity1.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("group", groupPos);
                            intent.putExtra("type", "lastplay");
                            a(intent, 200);
                        }
                    }
                }
            });

        }
        catch (Exception e){
        }

    }
    /**
     * Starts a scan with action "Album" and a new receiver for its results. A failure to start the
     * service is ignored.
     */
    private void startMediaService() {
        filesReceiver = new FilesResultReceiver(new Handler());
        try {
            Intent mediaServiceIntent = new Intent(o(), MediaScanService.class);
            mediaServiceIntent.putExtra("receiver", filesReceiver);
            mediaServiceIntent.putExtra("action", "Album");
            o().startService(mediaServiceIntent);
        }
        catch (Exception e){}
    }

    public VideoListFragment1() {
        // Required empty public constructor
    }
    @Override
    public void A() {

        super.A();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        e(true);

        try {
            context = o();
            viewCreated = true;
            Log.e("TAGG", "onCreate view:-------------- ");
            self = this;

            context = o();

            listAdapter = new MediaLoader(o());
            initViews(view);
            // mainActivity1 is set only when the context is a MainActivity1, and stays null
            // otherwise.
            if (context instanceof MainActivity1) {
                mainActivity1 = (MainActivity1) context;
            }

        }
        catch (Exception e){
        }


        return view;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
    }

    @Override
    public void a(Menu menu) {
        super.a(menu);
        this.menu = menu;
    }

    @Override
    public void a(Menu m, MenuInflater i) {
        // Clearing first means only this fragment's items are left in the menu.
        m.clear();
        i.inflate(R.menu.menu_filie_list_settings, m);
        super.a(m, i);
    }

    /**
     * Static, so every instance of this fragment shares one adapter. initViews attaches it as it
     * is, and most callers here use it without a null check.
     */
    public static FileListAdapter adapter;

    /**
     * Removes the MediaStore row whose DATA column equals the file's path. Nothing here deletes
     * the file on disk.
     */
    public void deleteMediaFile(File file) {
        String absPath;

        ContentResolver contentResolver = MaxVideoApp.getInstance().getApplicationContext().getContentResolver();
        try {
            // The canonical path is tried first. If resolving it throws, the absolute path is used
            // for both queries.
            absPath = file.getCanonicalPath();
        } catch (Exception e) {
            absPath = file.getAbsolutePath();
        }
        Uri filesUri = MediaStore.Files.getContentUri("external");
        int rowsAffected = contentResolver.delete(filesUri, MediaStore.Audio.Media.DATA + "=?", new String[]{String.valueOf(absPath)});

        // The second delete runs only when the first matched no rows and the two paths differ, so
        // the same query is never sent twice.
        if (rowsAffected == 0 && !file.getAbsolutePath().equals(absPath)) {
            contentResolver.delete(filesUri, MediaStore.Audio.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
        }
    }
    /**
     * Sorts the list in place, using the comparator picked by the stored sort index 0 to 6. Any
     * other stored value leaves the order unchanged.
     */
    public void sortFiles(ArrayList<FileItem> files) {

        Comparator comparator = null;
        if (PreferenceHelper.getSortIndex(context,"selected_index") == 0) {
            comparator = MediaScanService.firstSortComparator;
        } else if (PreferenceHelper.getSortIndex(context,"selected_index") == 1) {
            comparator = MediaScanService.secondSortComparator;
        } else if (PreferenceHelper.getSortIndex(context,"selected_index") == 2) {
            comparator = MediaScanService.thirdSortComparator;
        } else if (PreferenceHelper.getSortIndex(context,"selected_index") == 3) {
            comparator = MediaScanService.fourthSortComparator;
        } else if (PreferenceHelper.getSortIndex(context,"selected_index") == 4) {
            comparator = MediaScanService.fifthSortComparator;
        } else if (PreferenceHelper.getSortIndex(context,"selected_index") == 5) {
            comparator = MediaScanService.sixthSortComparator;
        } else if (PreferenceHelper.getSortIndex(context,"selected_index") == 6) {
            comparator = MediaScanService.seventhSortComparator;
        } else {
            return;
        }
        Collections.sort(files, comparator);
    }
    @Override
    public boolean a(MenuItem item) {
        int i = item.getItemId();
        ao.f_2.a_2 builder;
        if (i == R.id.sort_by) {
            // The dialog opens on the stored sort index. Picking an entry saves it, re-sorts files
            // in place and reattaches the adapter so the new order is drawn.
            builder = new ao.f_2.a_2(context).a("Sort by").c(R.array.sort_by).a(PreferenceHelper.getSortIndex(context,"selected_index"), new ao.f_2.g_2() {
                @Override
                public boolean a(ao.f_2 param1, View param2, int param3,
                                 CharSequence param4) {
                    PreferenceHelper.setSortIndex(context, "selected_index", param3);
                    sortFiles(files);
                    recyclerView.setAdapter(adapter);
                    refresh();
                    adapter.refreshData();
                    return true;
                }
            });
            builder.d();
        } else if (i == R.id.fields) {

            // These flags are cleared before the dialog opens so SettingsUpdateTask sees only this
            // round's choices. Any field it does not set back to true is written with its "not
            // selected" value.
            thumbnailSelected = false;
            lengthSelected = false;
            fileExtensionSelected = false;
            resolutionSelected = false;
            locationSelected = false;
            sizeSelected = false;

            // The stored "a:b:c" string becomes the dialog's preselection, e.g. "0:1:5" gives {0,
            // 1, 5}. A part that is not a number makes parseInt throw.
            String all = PreferenceHelper.getSelectedFields(o(), "multiselected_index");
            String[] strSet = all.split(":");
            Integer[] intSet = new Integer[strSet.length];
            for (int a = 0; a < strSet.length; a++) {
                if (strSet[a] != null)
                    intSet[a] = Integer.parseInt(strSet[a]);
            }
            // restore the previously selected fields as the dialog's preselection
            builder = new ao.f_2.a_2(context).a("Fields").c(R.array.fields).a(intSet, new ao.f_2.f_3() {
                @Override
                public boolean a(ao.f_2 param1, Integer[] param2, CharSequence[] param3) {
                    StringBuilder text = new StringBuilder();

                    if (param2.length > 0) {
                        for (Integer i : param2) {
                            text.append(i).append(":");
                            // The string grows by one "index:" per pass and is saved after each
                            // pass, so the last save holds every choice with a trailing colon,
                            // e.g. {0, 3} gives "0:3:". String.split drops trailing empty strings,
                            // so reading it back yields {0, 3}.
                            PreferenceHelper.setSelectedFields(o(), "multiselected_index", text.toString());
                        }
                    } else {
                        // An empty choice is stored as "0:1:5", so thumbnail, length and size
                        // become the selection.
                        PreferenceHelper.setSelectedFields(o(), "multiselected_index", "0:1:5");
                    }
                    return true;

                }
            }).a(new ao.f_2.j_2() {
                @Override
                public void a(ao.f_2 param1, ao.b_2 param2) {
                    // The stored field selection is turned into the per-field preferences off the
                    // main thread, then the dialog is dismissed.
                    new SettingsUpdateTask().execute();
                    param1.dismiss();
                }
            }).a(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }

            }).b().c("Ok").e("Cancle");
            builder.d();

        }
        return super.a(item);

    }


    public class SettingsUpdateTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // apply the selected fields
            String all = PreferenceHelper.getSelectedFields(context, "multiselected_index");
            String[] strSet = all.split(":");
            Integer[] intSet = new Integer[strSet.length];
            for (int a = 0; a < strSet.length; a++) {
                if (strSet[a] != null) {
                    intSet[a] = Integer.parseInt(strSet[a]);
                    if (intSet[a] == 0) {

                        PreferenceHelper.setThumbnailField(context, "thumbnail", intSet[a]);
                        thumbnailSelected = true;

                    } else if (intSet[a] == 1) {
                        lengthSelected = true;
                        PreferenceHelper.setLengthField(context, "length", intSet[a]);

                    } else if (intSet[a] == 2) {
                        fileExtensionSelected = true;

                        PreferenceHelper.setExtensionField(context, "file_extention", intSet[a]);
                    } else if (intSet[a] == 3) {
                        resolutionSelected = true;
                        PreferenceHelper.setResolutionField(context, "resolution", intSet[a]);

                    } else if (intSet[a] == 4) {
                        locationSelected = true;
                        PreferenceHelper.setLocationField(context, "location", intSet[a]);
                    } else if (intSet[a] == 5) {
                        sizeSelected = true;
                        PreferenceHelper.setSizeField(context, "size", intSet[a]);

                    }
                }
            }
            // Each field holds its own index (0 to 5) when selected and a distinct value (10, 20,
            // ... 60) when not. Location, for example, is 4 when shown and 50 when hidden, which
            // is why the checks elsewhere compare it with 4.
            if (!thumbnailSelected) {
                PreferenceHelper.setThumbnailField(context, "thumbnail", 10);

            }
            if (!lengthSelected) {
                PreferenceHelper.setLengthField(context, "length", 20);
            }
            if (!fileExtensionSelected) {
                PreferenceHelper.setExtensionField(context, "file_extention", 30);
            }
            if (!resolutionSelected) {
                PreferenceHelper.setResolutionField(context, "resolution", 40);
            }
            if (!locationSelected) {
                PreferenceHelper.setLocationField(context, "location", 50);
            }
            if (!sizeSelected) {
                PreferenceHelper.setSizeField(context, "size", 60);
            }
            return null;
        }

        /**
         * This runs on the main thread after the preferences are written, so the location label
         * and both lists redraw with the new fields. Only AlbumListFragment1's adapter is checked
         * for null.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Toast.makeText(o(), "Data Change", Toast.LENGTH_SHORT).show();

            if(PreferenceHelper.getLocationField(context, "location") == 4) {
                locationView.setVisibility(View.VISIBLE);
            }
            else {
                locationView.setVisibility(View.GONE);
            }
            adapter.refreshData();
            if (AlbumListFragment1.adapter != null) {
                AlbumListFragment1.adapter.refreshData();
            }
        }
    }

    boolean thumbnailSelected = false;


    /**
     * Gets results back from MediaScanService. Handler is created by startMediaService, so results
     * arrive on that caller's thread.
     */
    public class FilesResultReceiver extends ResultReceiver {

        public FilesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only code 11 is handled. A null or empty list there clears all selections, and every
            // code still goes to the superclass.
            if (resultCode == 11) {
                ArrayList<FileItem> files = (ArrayList<FileItem>) resultData.getSerializable("FilesList");
                if (files == null || files.size() <= 0) {
                    adapter.clearSelections();
                }

            }
            super.onReceiveResult(resultCode, resultData);
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

    }
    public void deletePath(String filePath) {

        File file = new File(filePath);

        deleteMediaFile(file);

    }
    public void refresh (){
    }
    public void setClickListeners() {

        // Acts as a toggle. If the selected count equals the list size, everything is cleared.
        // Otherwise every item whose type is 1 is selected, and the bottom toolbar is shown once
        // anything is selected.
        allSelectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(adapter.getSelectedCount()==files.size()){
                    adapter.clearSelections();
                }else {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).getType() == 1) {
                            adapter.setSelected(i, true);
                        }
                        boolean alias = adapter.getSelectedCount() > 0;

                        if (alias && bottomToolbar.getVisibility() == View.GONE) {
                            bottomToolbar.setVisibility(View.VISIBLE);
                        } else if (!alias && bottomToolbar.getVisibility() == View.VISIBLE) {
                            bottomToolbar.setVisibility(View.GONE);
                        }
                        bottomToolbar.getVisibility();
                    }
                }

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                android.support.v7.app.d_2.a_2 alertDialogBuilder = new android.support.v7.app.d_2.a_2(context);
                // set title
                alertDialogBuilder.a(" Delete ");

                // set dialog message
                alertDialogBuilder
                        .b("Are you sure?")
                        .a("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                SparseBooleanArray checkedItemPositions = adapter.getSelectedItems();

                                int[] arr = new int[checkedItemPositions.size()];
                                ArrayList<FileItem> selectedItems = new ArrayList<>();
                                StringBuilder text = new StringBuilder();
                                for (int i = 0; i < checkedItemPositions.size(); i++) {
                                    if (checkedItemPositions.valueAt(i)) {
                                        arr[i] = checkedItemPositions.keyAt(i);
                                        text.append(checkedItemPositions.keyAt(i)).append(":");
                                        selectedItems.add(files.get(arr[i]));
                                        Log.e("selecteditem", String.valueOf(files.get(arr[i]).path));
                                    }
                                }

                                // When the number of entries in the selection map equals the list
                                // size, groupPos is cleared before the rescan.
                                if (checkedItemPositions.size() == files.size()) {
                                    groupPos = "";
                                }

                                for (int i = 0; i < arr.length; i++) {
                                    try {
                                        File files1 = new File(files.get(arr[i]).path);
                                        if (files1.exists() && files1.isFile()) {
                                            deletePath(files.get(arr[i]).path);
                                        }
                                    } catch (Exception e) {
                                        i++;
                                    }

                                }
                                bottomToolbar.setVisibility(View.GONE);

                                // files itself is not shortened by the deletions above.
                                if (files.size() > 0) {
                                    adapter.clearSelections();
                                } else {
                                    q().b();
                                }
                                // A rescan runs after the deletions so the receiver can report the
                                // updated list.
                                startMediaService();


                            }
                        })
                        .b("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();

                            }
                        });

                sortFiles(files);
                // create alert dialog
                android.support.v7.app.d_2 alertDialog = alertDialogBuilder.b();

                // show it
                alertDialog.show();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                SparseBooleanArray checkedItemPositions = adapter.getSelectedItems();

                int[] arr = new int[checkedItemPositions.size()];
                ArrayList<FileItem> selectedItems = new ArrayList<>();
                StringBuilder text = new StringBuilder();

                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        arr[i] = checkedItemPositions.keyAt(i);
                        text.append(checkedItemPositions.keyAt(i)).append(":");
                        selectedItems.add(files.get(i));
                    }
                }
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType("tools/*");
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for (int i = 0; i < arr.length; i++) {
                    String path = files.get(arr[i]).path;
                    Log.e("path", path);
                    Uri usi = Uri.fromFile(new File(path));
                    imageUris.add(usi);
                    Log.e("usi path", String.valueOf(usi));

                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

                }
                // Selections are cleared and the toolbar recomputed right after the chooser is
                // launched, not after it returns.
                o().startActivity(Intent.createChooser(share, "share Video!"));


                adapter.clearSelections();
                refreshToolbarVisibility(o());
            }
        });
    }

    /**
     * The bottom action toolbar and the last-played row are never shown together. Which one is
     * visible depends on whether anything is selected.
     */
    public void refreshToolbarVisibility(Context context) {
            if (adapter.getSelectedCount() > 0 ) {
                bottomToolbar.setVisibility(View.VISIBLE);
                lastPlayLayout.setVisibility(View.GONE);
            } else {
                bottomToolbar.setVisibility(View.GONE);
                lastPlayLayout.setVisibility(View.VISIBLE);
            }
            bottomToolbar.getVisibility();
    }
    @Override
    public void g(boolean value) {
        super.g(value);

    }

    @Override
    public void z() {
        super.z();
        // The shared adapter may be null, so a refresh happens only when one exists.
        if (adapter != null) {
            adapter.refreshData();

        }
    }
}
