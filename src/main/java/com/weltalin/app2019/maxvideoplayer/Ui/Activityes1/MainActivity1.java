/*
 * Shows the device's videos grouped by folder and lets the user play, select, inspect and remove
 * those folder groups. Startup runs onCreate, then setupToolbar, then initData, which calls
 * initViews and then checkPermissionsAndLoad; when a VideoLoader reports back through
 * onVideosLoaded, buildAlbums turns the store's folder map into FolderItem entries in the static
 * PlayerState.playlist and binds a new static videoAdapter and a SearchAdapter. The select-all,
 * delete and properties actions on the selection bar read positions from videoAdapter and index
 * into PlayerState.playlist, so the two must describe the same list. The static comparators and
 * formatFileSize are shared helpers for ordering and size labels.
 */
package com.weltalin.app2019.maxvideoplayer.Ui.Activityes1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.navigation.NavigationView;
import com.weltalin.app2019.maxvideoplayer.MaxVideoApp;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Extra1.Extra_activiry1;
import com.weltalin.app2019.maxvideoplayer.Extra1.AppSettings;
import com.weltalin.app2019.maxvideoplayer.Extra1.PlayerState;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.Ui.BaseActivity1;
import com.weltalin.app2019.maxvideoplayer.newMethord1.VideoLoadCallbacks.OnLoadedListener;
import com.weltalin.app2019.maxvideoplayer.newMethord1.VideoLoader;
import com.weltalin.app2019.maxvideoplayer.newMethord1.VideoStore;
import com.weltalin.app2019.maxvideoplayer.widgets1.ClearableAutoCompleteTextView;

import adapter.SearchAdapter;
import adapter.VideoListAdapter2;
import library.folders.FolderGrouper;
import model.FolderGroup;
import model.FolderItem;
import model.VideoItem;
import utils.FontUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Receives load results as the loader's OnLoadedListener. Most list state (mediaData,
 * searchAdapter, the real videoAdapter) exists only after the first onVideosLoaded call, so code
 * that runs earlier sees the placeholder adapter from initViews and a null searchAdapter.
 */
public class MainActivity1 extends BaseActivity1 implements OnLoadedListener {
    /**
     * Static, so the anonymous listeners here and other classes reach one shared adapter.
     * initViews sets a placeholder built from the activity alone, and each buildAlbums replaces it
     * with one bound to PlayerState.playlist, so any reference kept from before a reload points at
     * the old adapter.
     */
    public static VideoListAdapter2 videoAdapter;
    /**
     * Orders videos by name from A to Z, ignoring case, so "apple" and "Apple" compare as 0 and
     * keep their input order under a stable sort such as Collections.sort.
     */
    public static Comparator<VideoItem> nameComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem videoItem, VideoItem videoItem2) {
            return videoItem.name.compareToIgnoreCase(videoItem2.name);
        }

        @Override
        public int compare(VideoItem object1, VideoItem object2) {
            return compareItems(object1, object2);
        }
    };
    /**
     * Puts the higher count first: for counts 7 and 3, compare returns 3 - 7 = -4, so the item
     * with 7 sorts ahead.
     */
    public static Comparator<VideoItem> countComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem videoItem, VideoItem videoItem2) {
            return videoItem2.count - videoItem.count;
        }

        @Override
        public int compare(VideoItem object1, VideoItem object2) {
            return compareItems(object1, object2);
        }
    };
    /**
     * Orders folder groups by getName() from A to Z, ignoring case.
     */
    public static Comparator<FolderGroup> folderNameComparator = new Comparator<FolderGroup>() {
        public int compareItems(FolderGroup group1, FolderGroup group2) {
            return group1.getName().compareToIgnoreCase(group2.getName());
        }

        @Override
        public int compare(FolderGroup object1, FolderGroup object2) {
            return compareItems(object1, object2);
        }
    };
    public static boolean initialLoad = true;
    public static boolean dataChanged;
    /**
     * Compares the size strings parsed as ints, larger first; a size string that is not a plain
     * integer makes Integer.parseInt throw NumberFormatException in the middle of the sort.
     */
    public static Comparator<VideoItem> durationComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem videoItem, VideoItem videoItem2) {
            return Integer.parseInt(videoItem2.size) - Integer.parseInt(videoItem.size);
        }

        @Override
        public int compare(VideoItem object1, VideoItem object2) {
            return compareItems(object1, object2);
        }
    };
    /**
     * Orders videos by pathName from A to Z, ignoring case.
     */
    public static Comparator<VideoItem> pathComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem videoItem, VideoItem videoItem2) {
            return videoItem.pathName.compareToIgnoreCase(videoItem2.pathName);
        }

        @Override
        public int compare(VideoItem object1, VideoItem object2) {
            return compareItems(object1, object2);
        }
    };
    /**
     * Larger date string first, compared as text and not as numbers: "9" sorts ahead of "10"
     * because the character '9' is greater than '1'.
     */
    public static Comparator<VideoItem> dateComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem videoItem, VideoItem videoItem2) {
            return videoItem2.date.compareToIgnoreCase(videoItem.date);
        }

        @Override
        public int compare(VideoItem object1, VideoItem object2) {
            return compareItems(object1, object2);
        }
    };
    /**
     * Larger fileLength first; comparing with > and < instead of subtracting gives -1, 0 or 1
     * without casting the long difference to int.
     */
    public static Comparator<VideoItem> sizeComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem videoItem, VideoItem videoItem2) {
            if (videoItem.fileLength > videoItem2.fileLength) {
                return -1;
            }
            if (videoItem.fileLength < videoItem2.fileLength) {
                return 1;
            }
            return 0;
        }

        @Override
        public int compare(VideoItem object1, VideoItem object2) {
            return compareItems(object1, object2);
        }
    };
    /**
     * Larger pixel count (width times height) first, e.g. 1920x1080 = 2,073,600 ranks above
     * 1280x720 = 921,600. Each comparison also writes the difference to the error log.
     */
    public static Comparator<VideoItem> resolutionComparator = new Comparator<VideoItem>() {
        public int compareItems(VideoItem videoItem, VideoItem videoItem2) {
            Log.e("sortingresolution", String.valueOf((videoItem2.width * videoItem2.height) - (videoItem.width * videoItem.height)));
            return (videoItem2.width * videoItem2.height) - (videoItem.width * videoItem.height);
        }

        @Override
        public int compare(VideoItem object1, VideoItem object2) {
            return compareItems(object1, object2);
        }
    };
    LinearLayout fabButtonLayout;
    LinearLayout lastPlayLayout;
    Context activityContext;
    /**
     * The latest VideoStore from the loader; onVideosLoaded refills its working collections in
     * place before buildAlbums reads them.
     */
    VideoStore mediaData;
    /**
     * Created in checkPermissionsAndLoad, or in onRequestPermissionsResult after a grant; this
     * activity is always set as its listener right after construction.
     */
    VideoLoader mediaLoader;
    ImageView selectAllIcon;
    ImageView deleteIcon;
    ImageView shareIcon;
    /**
     * Set in setupToolbar; buildAlbums attaches searchAdapter to it, so setupToolbar has to run
     * before any load result arrives.
     */
    public ClearableAutoCompleteTextView searchBox;
    SearchAdapter searchAdapter;
    /**
     * Backs searchAdapter after buildAlbums. The item-click handler assigns a new list to this
     * field, which leaves the list object the adapter was built with unchanged.
     */
    ArrayList<VideoItem> searchResults;
    boolean adsEnabled = false;
    /**
     * Folder keys from the latest buildAlbums, in the map's iteration order.
     */
    ArrayList<String> albumNames = new ArrayList<>();
    ArrayList<VideoItem> pendingItems;
    AppSettings preferences;
    public ImageView searchIcon;
    /**
     * Selection action bar; updateBottomMenu shows it only while at least one album is selected.
     */
    LinearLayout bottomMenu;
    private LinearLayout noMediaLayout;
    private ProgressBar loaderProgress;
    private RecyclerView albumRecyclerView;
    /**
     * The whole R.id.toolbar view; the search menu item and the clear button show or hide this
     * bar, not just the search box.
     */
    private RelativeLayout searchToolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private boolean permissionsChecked = false;
    private Uri shareUri;

    /**
     * Turns a byte count into a label with at most one decimal and grouped thousands, e.g. 1536
     * gives "1.5 KB" and 1023 gives "1,023 B". Zero or negative input returns "0" before any
     * logarithm is taken, because log10 of 0 is negative infinity.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        // The unit is the whole number of 1024 powers in size: for 1536, log10(1536)/log10(1024)
        // is about 3.186/3.010 = 1.058, truncated to 1, which selects "KB".
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        double pow = Math.pow(1024.0d, unitIndex);
        // size / pow is a double division, so 1536 / 1024.0 gives 1.5 and not 1.
        return new StringBuilder().append(decimalFormat.format(size / pow)).append(" ").append(units[unitIndex]).toString();
    }

    /**
     * Returns each video that occurs more than once in the list, counted once, as VideoItem's
     * equals and hashCode judge them; for [a, b, a, a] the result is {a}. An empty list gives an
     * empty set.
     */
    public static Set<VideoItem> findDuplicates(List<VideoItem> listContainingDuplicates) {

        Set<VideoItem> setToReturn = new HashSet<>();
        Set<VideoItem> seen = new HashSet<>();

        for (VideoItem video : listContainingDuplicates) {
            // Set.add returns false when an equal item is already in seen, so only the second and
            // later copies reach setToReturn.
            if (!seen.add(video)) {
                setToReturn.add(video);
            }
        }
        return setToReturn;
    }

    /**
     * Returns true when the permission is already held, or below API 23 where no runtime grant
     * exists. Otherwise the permission is appended to missing and the result is whether the system
     * wants a rationale shown, which is false on the very first request.
     */
    private boolean collectMissingPermission(List<String> missing, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        missing.add(permission);
        return shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Writes the app's banner image to a PNG in the external cache and offers it, with a store
     * link built from the package name, through the system share chooser.
     */
    private void shareApp() {

        Bitmap icon = BitmapFactory.decodeResource(MainActivity1.this.getResources(),
                R.mipmap.banner);
        // Each share writes to the same file name, so a new share overwrites the image from the
        // previous one.
        File file = new File(MainActivity1.this.getExternalCacheDir() + "/image.png");
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // Any failure while decoding or writing the image is rethrown unchecked, so the share
            // never goes ahead without the image.
            throw new RuntimeException(e);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + MainActivity1.this.getPackageName());
        // From API 23 the file is exposed through FileProvider under the authority
        // "<package>.provider", which has to match a provider declared with that authority; older
        // releases get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(MainActivity1.this, MainActivity1.this.getPackageName() + ".provider", file);
        } else {
            shareUri = Uri.fromFile(file);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        MainActivity1.this.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    /**
     * Both lists start empty before initViews runs, because initViews may start loading and the
     * load path reads them.
     */
    private void initData() {
        this.pendingItems = new ArrayList<VideoItem>();
        this.searchResults = new ArrayList<VideoItem>();
        initViews();
    }

    /**
     * Wires the album list, the last-played button and the selection bar, then starts loading. The
     * placeholder adapter is created before checkPermissionsAndLoad, so the selection listeners
     * and onBackPressed have a non-null adapter even before any videos arrive.
     */
    @SuppressLint({"WrongConstant"})
    private void initViews() {
        this.bottomMenu = findViewById(R.id.lin_bottom_menu);
        this.loaderProgress = findViewById(R.id.images_loader);
        this.noMediaLayout = findViewById(R.id.noMediaLayout);
        fabButtonLayout = findViewById(R.id.lin_fab_button);
        this.lastPlayLayout = findViewById(R.id.lin_last_play);
        this.selectAllIcon = findViewById(R.id.menu_allselect);
        this.deleteIcon = findViewById(R.id.menu_delete);
        this.shareIcon = findViewById(R.id.menu_share);
        this.albumRecyclerView = findViewById(R.id.album_recyclerview);
        // Fixed size means adapter updates do not trigger a re-measure of the list, and up to 20
        // off-screen rows are kept built for fast scrolling back.
        this.albumRecyclerView.setHasFixedSize(true);
        this.albumRecyclerView.setItemViewCacheSize(20);
        this.albumRecyclerView.setDrawingCacheEnabled(true);
        this.albumRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A grid with a span count of 1 lays the albums out in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity1.this.activityContext, 1);
        this.albumRecyclerView.setLayoutManager(gridLayoutManager);
        this.albumRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // On a drag, the parent (such as the drawer layout) is told not to take over the
                // gesture, so vertical scrolling stays with the list; returning false still lets
                // the RecyclerView handle the event normally.
                if (motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }
        });
        this.lastPlayLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Playback resumes only when the playlist has items and both stored last-position
                // values are non-empty. The position string is parsed as an int.
                if (PlayerState.playlist.size() <= 0) {
                    Toast.makeText(MainActivity1.this.getApplicationContext(), "No any video available for playback", Toast.LENGTH_SHORT).show();
                } else if (!PreferenceStore.getString(MainActivity1.this.activityContext, "LAST_POSITON1").isEmpty() && !PreferenceStore.getString(MainActivity1.this.activityContext, "LAST_GROUP_POSITON1").isEmpty()) {
                    // Request code 200 is the one used for every player launch here;
                    // onActivityResult does nothing extra for it.
                    Intent intent = new Intent(MainActivity1.this.activityContext, Extra_activiry1.class);
                    intent.putExtra("position", Integer.valueOf(PreferenceStore.getString(MainActivity1.this.activityContext, "LAST_POSITON1")));
                    intent.putExtra("group", PreferenceStore.getString(MainActivity1.this.activityContext, "LAST_GROUP_POSITON1"));
                    intent.putExtra("type", "lastplay");
                    intent.putExtra("loadad", true);
                    MainActivity1.this.startActivityForResult(intent, 200);
                }
            }
        });
        this.videoAdapter = new VideoListAdapter2(MainActivity1.this);
        // Loading starts only if permission is already held; otherwise the request goes out and
        // loading resumes in onRequestPermissionsResult.
        checkPermissionsAndLoad();
        setupClickListeners();
    }

    /**
     * Collects the storage and phone-state permissions that are still missing and asks for all of
     * them at once with request code 1. The label list only decides which branch runs; both
     * branches send the same request, and only from API 23 up.
     */
    private void requestStoragePermissions() {
        List<String> permissionNames = new ArrayList<>();
        List<String> missingPermissions = new ArrayList<>();
        if (!collectMissingPermission(missingPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionNames.add("Read Storage");
        }
        if (!collectMissingPermission(missingPermissions, "android.permission.READ_PHONE_STATE")) {
            permissionNames.add("Phone state");
        }
        // Nothing is requested when missingPermissions is empty, which is always the case below
        // API 23 because collectMissingPermission treats everything as granted there.
        if (missingPermissions.size() > 0) {
            if (permissionNames.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 1);
                    }
                }
                return;
            }
            Log.e("outsiceforloop0", "forloop");
            // Reached when permissions are missing but every one of them wants a rationale; the
            // request is sent without showing one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 1);
            }
        }
    }

    /**
     * A dialog that cannot be dismissed by tapping outside it or pressing back; its only button
     * opens the system screen where the user allows this package to modify system settings.
     */
    private void showWriteSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Important!");
        builder.setCancelable(false);
        builder.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The package URI is given both in the constructor and again through setData, so
                // the settings screen opens for this app.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + MainActivity1.this.getPackageName()));
                intent.setData(Uri.parse("package:" + MainActivity1.this.getPackageName()));
                MainActivity1.this.startActivity(intent);
            }
        });
        builder.show();
    }

    @Override
    public void setupToolbar(int toolbarTitle, boolean homeBack) {
        this.searchToolbar = findViewById(R.id.toolbar);
        this.searchIcon = this.searchToolbar.findViewById(R.id.search_icon);
        this.searchBox = this.searchToolbar.findViewById(R.id.search_box);
        this.searchBox.setVisibility(View.GONE);
        this.searchBox.setOnClearListener(new ClearableAutoCompleteTextView.OnClearListener() {
            @Override
            public void onClear() {
                // The clear button works in two steps: with text present it empties the box, and a
                // second tap on an empty box hides the whole toolbar.
                if (MainActivity1.this.searchBox.getText().toString().equals("")) {
                    MainActivity1.this.searchToolbar.setVisibility(View.GONE);
                } else {
                    MainActivity1.this.searchBox.setText("");
                }
            }
        });
        this.searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("positionofsearch", String.valueOf(MainActivity1.this.pendingItems));
                // The position indexes the adapter's current filtered items, not searchResults.
                VideoItem videoItem = MainActivity1.this.searchAdapter.items.get(position);
                // The list sent to the player starts with the clicked video, followed by any
                // videos that repeat in the adapter's item list. It is a new list, so the one the
                // adapter searches keeps every video.
                MainActivity1.this.searchResults = new ArrayList<VideoItem>();
                // The first item is the clicked video, so the "pos" extra of 0 below starts
                // playback on it.
                MainActivity1.this.searchResults.add(videoItem);
                MainActivity1.this.searchResults.addAll(MainActivity1.findDuplicates(MainActivity1.this.searchAdapter.getItems()));
                Intent intent = new Intent(MainActivity1.this, Extra_activiry1.class);
                intent.putExtra("pos", 0);
                intent.putExtra("data", MainActivity1.this.searchResults);
                intent.putExtra("type", "file");

                MainActivity1.this.startActivityForResult(intent, 200);
                // Set right after the player launch is requested; the search box is then hidden,
                // the icon restored, the keyboard dismissed and the text cleared so the bar is
                // reset on return.
                PlayerState.isPlaying = true;
                MainActivity1.this.searchBox.setVisibility(View.GONE);
                MainActivity1.this.searchIcon.setVisibility(View.VISIBLE);
                ((InputMethodManager) MainActivity1.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MainActivity1.this.searchBox.getWindowToken(), 0);
                MainActivity1.this.searchBox.setText("");
            }
        });
    }

    /**
     * Shows the selection bar only while the current adapter reports at least one selected album;
     * the context argument is not used.
     */
    public void updateBottomMenu(Context context) {
        this.bottomMenu.setVisibility(videoAdapter.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideosLoaded(VideoStore videoData) {
        this.mediaData = videoData;
        if (this.mediaData.getSortedPaths() != null) {
            this.mediaData.getSortedPaths().clear();
        }
        // sortedPaths starts as a copy of the unsorted paths; folderGroups and filteredVideos
        // below are likewise reset to the full grouped and full video sets.
        this.mediaData.getSortedPaths().addAll(this.mediaData.getPaths());
        if (this.mediaData.getFolderGroups() != null) {
            this.mediaData.getFolderGroups().clear();
        }
        this.mediaData.getFolderGroups().putAll(this.mediaData.getGroupsByFolder());
        if (this.mediaData.getFilteredVideos() != null) {
            this.mediaData.getFilteredVideos().clear();
        }
        this.mediaData.getFilteredVideos().addAll(this.mediaData.getVideos());
        // Runs after folderGroups is refilled, because findVsmpGroup reads that map.
        this.mediaData.setAllVideos(FolderGrouper.findVsmpGroup(this.mediaData.getFolderGroups()));
        buildAlbums();

    }

    // removes the file's entry (by canonical path, else by absolute path) from the media store
    public void removeFromMediaStore(File file) {
        String path;
        // This uses the application context from MaxVideoApp, so it does not depend on this
        // activity's context.
        ContentResolver contentResolver = MaxVideoApp.getInstance().getApplicationContext().getContentResolver();
        // The canonical path resolves symbolic links and ".." parts; if resolving throws, the
        // absolute path is used instead.
        try {
            path = file.getCanonicalPath();
        } catch (Exception e) {
            path = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        // delete returns the number of rows removed; 0 means no row had this _data value, which
        // triggers a second try with the absolute path.
        if (contentResolver.delete(contentUri, "_data=?", new String[]{path}) == 0) {
            String absolutePath = file.getAbsolutePath();
            // When the two paths are equal, the second delete would match nothing new, so it is
            // skipped.
            if (!absolutePath.equals(path)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);
            }
        }
    }

    /**
     * Convenience overload that wraps the string in a File and follows the same
     * canonical-then-absolute lookup.
     */
    public void removeFromMediaStore(String path) {
        removeFromMediaStore(new File(path));
    }

    @SuppressLint({"WrongConstant"})
    protected void toggleSearch(boolean close) {
        if (close) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            this.searchBox.setText("");
            this.searchBox.setVisibility(View.GONE);
            this.searchIcon.setVisibility(View.VISIBLE);
            return;
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.searchIcon.setVisibility(View.GONE);
        this.searchBox.setVisibility(View.VISIBLE);
        this.searchBox.requestFocus();
    }

    /**
     * Opens the given URL with any app that handles it; when no such app exists, a toast is shown
     * instead of crashing.
     */
    public void openPlayStore(String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when a loader was created, false when a permission request was sent instead.
     * Below API 23 no runtime check is needed; from API 23 both WRITE_EXTERNAL_STORAGE and
     * READ_PHONE_STATE must already be granted.
     */
    public boolean checkPermissionsAndLoad() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.mediaLoader = new VideoLoader(this, 3);
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissions();
            return false;
        } else {
            this.mediaLoader = new VideoLoader(this, 3);
        }
        // Registering this activity as listener is what routes results to onVideosLoaded and from
        // there to buildAlbums.
        this.mediaLoader.setListener(this);
        return true;
    }

    /**
     * Wires the three selection-bar actions: select-all toggles, delete removes folder groups
     * after confirmation, and the third icon shows a count and size summary. All three read
     * selected positions from videoAdapter and use them as indexes into PlayerState.playlist.
     */
    public void setupClickListeners() {
        //select all listener
        this.selectAllIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When every album is already selected, the tap clears the selection instead, so
                // the icon toggles between all and none.
                if (MainActivity1.videoAdapter.getSelectedCount() == PlayerState.playlist.size()) {
                    MainActivity1.videoAdapter.clearSelection();
                    return;
                }
                // The bar's visibility is checked after each setSelected call; since every call
                // selects, the bar is shown after the first album and stays visible.
                for (int i = 0; i < PlayerState.playlist.size(); i++) {
                    MainActivity1.videoAdapter.setSelected(i, true);
                    boolean selected = (MainActivity1.videoAdapter.getSelectedCount() > 0);
                    if (selected && MainActivity1.this.bottomMenu.getVisibility() == View.GONE) {
                        MainActivity1.this.bottomMenu.setVisibility(View.VISIBLE);
                    } else if (!selected && MainActivity1.this.bottomMenu.getVisibility() == View.VISIBLE) {
                        MainActivity1.this.bottomMenu.setVisibility(View.GONE);
                    }
                }
            }
        });
        //delete listener
        this.deleteIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity1.this.activityContext);
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // SparseBooleanArray keys come out in ascending order, so
                        // selectedPositions is ascending too; for keys {1, 3} it holds [1, 3].
                        SparseBooleanArray sparseBooleanArray = MainActivity1.videoAdapter.getSelectedPositions();
                        int[] selectedPositions = new int[sparseBooleanArray.size()];
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < sparseBooleanArray.size(); i++) {
                            if (sparseBooleanArray.valueAt(i)) {
                                selectedPositions[i] = sparseBooleanArray.keyAt(i);
                                stringBuilder.append(sparseBooleanArray.keyAt(i)).append(":");
                            }
                        }
                        // The copy keeps folder indexes stable for reading videos while entries
                        // are removed from PlayerState.playlist in the loop below.
                        List folders = new ArrayList();
                        folders.addAll(PlayerState.playlist);
                        // highest position first, so earlier removals don't shift the later ones
                        for (int i = selectedPositions.length - 1; i >= 0; i--) {
                            // Worked example: with 5 albums and positions [1, 3], album 3 is
                            // processed and removed first and then album 1, leaving the albums
                            // first at indexes 0, 2 and 4.
                            for (int j = 0; j < ((FolderItem) folders.get(selectedPositions[i])).getVideos().size(); j++) {
                                try {
                                    File file = new File(((VideoItem) ((FolderItem) folders.get(selectedPositions[i])).getVideos().get(j)).path);
                                    if (file.exists() && file.isFile()) {
                                        // Each existing file's media store entry is removed
                                        // through removeFromMediaStore; a path that is missing or
                                        // not a regular file only produces a toast.
                                        MainActivity1.this.removeFromMediaStore(file.getAbsolutePath());
                                    } else {
                                        Toast.makeText(MainActivity1.this.getApplicationContext(), "not exits ", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // A failure on one video is logged and the loop moves on to
                                    // the next video, so one bad entry does not stop the rest of
                                    // the batch.
                                    Log.e("TAG", "onClick: errror " + e);
                                }
                            }
                            // remove(int) removes by index, not by object, because the argument is
                            // an int position.
                            PlayerState.playlist.remove(selectedPositions[i]);
                        }
                        // The adapter is given the shrunken list, the bar is hidden, and the
                        // selection is cleared only when albums remain.
                        MainActivity1.videoAdapter.setItems(PlayerState.playlist);
                        MainActivity1.this.bottomMenu.setVisibility(View.GONE);
                        if (PlayerState.playlist.size() > 0) {
                            MainActivity1.videoAdapter.clearSelection();
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel closes the dialog without touching the selection, so the albums
                        // stay selected.
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });
        //share icon: shows the properties of the selected folders
        this.shareIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collects the selected album positions the same way as the delete action, then
                // totals their videos and byte sizes into a dialog.
                SparseBooleanArray sparseBooleanArray = MainActivity1.videoAdapter.getSelectedPositions();
                int[] selectedPositions = new int[sparseBooleanArray.size()];
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < sparseBooleanArray.size(); i++) {
                    if (sparseBooleanArray.valueAt(i)) {
                        selectedPositions[i] = sparseBooleanArray.keyAt(i);
                        stringBuilder.append(sparseBooleanArray.keyAt(i)).append(":");
                    }
                }
                int videoCount = 0;
                long totalBytes = 0;
                for (int folder = 0; folder < selectedPositions.length; folder++) {
                    for (int video = 0; video < PlayerState.playlist.get(selectedPositions[folder]).getVideos().size(); video++) {
                        // Each size string is parsed as a long number of bytes; a string that is
                        // not a number throws NumberFormatException and the dialog is never shown.
                        totalBytes += Long.parseLong(PlayerState.playlist.get(selectedPositions[folder]).getVideos().get(video).size);
                    }
                    // Worked example: albums with 3 and 2 videos totalling 1,572,864 bytes show "5
                    // videos" and "1.5 MB".
                    videoCount += PlayerState.playlist.get(selectedPositions[folder]).getVideos().size();
                }
                // The custom layout is wrapped in a scroll view (the true argument), and build()
                // must come before findViewById so the custom views exist to be found.
                MaterialDialog propertiesDialog = new MaterialDialog.Builder(MainActivity1.this.activityContext).title("Properties").customView(R.layout.multiselectitem_detail_dialog, true).positiveText("Ok").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                    }
                }).build();
                TextView countText = (TextView) propertiesDialog.findViewById(R.id.contain_name);
                TextView sizeText = (TextView) propertiesDialog.findViewById(R.id.totalsize_name);
                countText.setText(String.valueOf(videoCount) + " videos");
                sizeText.setText(formatFileSize(totalBytes));
                propertiesDialog.show();
                // The selection ends once the dialog is shown, and updateBottomMenu then hides the
                // bar because nothing is selected.
                MainActivity1.videoAdapter.clearSelection();
                MainActivity1.this.updateBottomMenu(MainActivity1.this.getApplicationContext());
            }
        });
    }

    /**
     * Turns each folder group into one FolderItem, replaces the shared PlayerState.playlist with
     * them and binds fresh list and search adapters. The albums follow the HashMap's iteration
     * order, which is not sorted; the folder comparator is not applied here.
     */
    public void buildAlbums() {
        this.albumNames = new ArrayList<String>();
        this.albumNames.addAll(this.mediaData.getFolderGroups().keySet());
        HashMap folderGroups = this.mediaData.getFolderGroups();
        ArrayList albums = new ArrayList();
        // Each folder key is used as the album's name, path and folder path, and its video count
        // is stored as a string, e.g. "12".
        for (Object folder : folderGroups.keySet()) {
            List videos = (List) folderGroups.get(folder);
            ArrayList videosCopy = new ArrayList();
            // The album gets its own copy of the video list, so later changes to the map's lists
            // do not change the album.
            videosCopy.addAll(videos);
            FolderItem albumItem = new FolderItem();
            albumItem.setName((String) folder);
            albumItem.setVideos(videosCopy);
            String path = (String) folder;
            albumItem.setFolderPath(path);
            albumItem.setPath(path);
            albumItem.setCount(String.valueOf(videos.size()));
            // The display name comes from the first video, so every group in the map must hold at
            // least one video or get(0) throws.
            albumItem.setDisplayName(((VideoItem) videos.get(0)).folderName);
            albums.add(albumItem);
        }
        // A new list object is assigned before filling it, so code that kept a reference to the
        // old playlist still sees the old entries.
        PlayerState.playlist = new ArrayList<FolderItem>();
        PlayerState.playlist.clear();
        PlayerState.playlist.addAll(albums);
        this.loaderProgress.setVisibility(View.GONE);

        // The new adapter is bound to the new playlist; the placeholder from initViews and any
        // earlier selection are dropped with the old adapter.
        videoAdapter = new VideoListAdapter2(MainActivity1.this, activityContext, PlayerState.playlist);

        MainActivity1.this.albumRecyclerView.setAdapter(videoAdapter);
        updateBottomMenu(getApplicationContext());
        videoAdapter.refresh();

        this.pendingItems = new ArrayList<VideoItem>();
        // The search list starts as a copy of every filtered video, and the new SearchAdapter
        // replaces the one from any earlier load.
        this.searchResults = new ArrayList<VideoItem>(mediaData.getFilteredVideos());
        this.searchAdapter = new SearchAdapter(getApplicationContext(), this.searchResults);
        this.searchBox.setAdapter(this.searchAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!videoAdapter.isSelectionMode()) {
            super.onBackPressed();
        } else if (PlayerState.playlist.size() > 0) {
            videoAdapter.clearSelection();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        this.activityContext = this;
        this.preferences = new AppSettings(getApplicationContext());
        this.adsEnabled = preferences.isAdsEnabled();
        setupToolbar(R.string.app_name, true);
        initData();
        this.drawerLayout = findViewById(R.id.activity_main123);
        // syncState after adding the listener sets the toggle's icon to match the drawer's current
        // open or closed state.
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, R.string.open, R.string.close);

        this.drawerLayout.addDrawerListener(this.drawerToggle);
        this.drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.navigationView = findViewById(R.id.nv);
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Handled items return false, so the navigation view does not mark them as
                // checked; unknown ids return true.
                switch (menuItem.getItemId()) {
                    case R.id.more:
                        try {
                            MainActivity1.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(FontUtils.moreAppsUrl)));
                            // The break sits inside the try, so a successful launch leaves the
                            // switch there; on failure the catch shows a toast and breaks.
                            break;
                        } catch (Exception unused) {
                            Toast.makeText(MainActivity1.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    case R.id.rate:
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("market://details?id=");
                        stringBuilder.append(MainActivity1.this.getPackageName());
                        MainActivity1.this.openPlayStore(stringBuilder.toString());
                        break;
                    case R.id.setting_activity:
                        MainActivity1.this.startActivity(new Intent(MainActivity1.this, SettingActivity11.class));
                        break;
                    case R.id.share:
                        MainActivity1.this.shareApp();
                        break;
                    case R.id.themes:
                        // The drawer closes before the colour picker appears; the dialog has no
                        // title and a transparent window background, so only the layout's own
                        // shape shows.
                        MainActivity1.this.drawerLayout.closeDrawer(Gravity.LEFT);
                        final Dialog dialog = new Dialog(MainActivity1.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_color_pick);

                        final ImageView checkred = dialog.findViewById(R.id.img_red_color);
                        final ImageView checkblue = dialog.findViewById(R.id.img_blue_color);
                        final ImageView checkgreen = dialog.findViewById(R.id.img_green_color);
                        final ImageView checkyellow = dialog.findViewById(R.id.img_yellow_color);
                        final ImageView checkpurple = dialog.findViewById(R.id.img_purple_color);
                        final ImageView checkpink = dialog.findViewById(R.id.img_pink_color);

                        LinearLayout btnredcolor = dialog.findViewById(R.id.btn_red_color);
                        LinearLayout btnbluecolor = dialog.findViewById(R.id.btn_blue_color);
                        LinearLayout btngreencolor = dialog.findViewById(R.id.btn_green_color);
                        LinearLayout btnyellowcolor = dialog.findViewById(R.id.btn_yellow_color);
                        LinearLayout btnpurplecolor = dialog.findViewById(R.id.btn_purple_color);
                        LinearLayout btnpinkcolor = dialog.findViewById(R.id.btn_pink_color);

                        // Each swatch marks itself with the check image, resets the other five,
                        // and recolours the action bar and, from API 21, the status bar. Nothing
                        // here saves the choice, so it applies only to this activity's window
                        // while it lives.
                        btnredcolor.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                checkred.setImageResource(R.drawable.checked);

                                checkblue.setImageResource(R.drawable.ovel_transparant);
                                checkgreen.setImageResource(R.drawable.ovel_transparant);
                                checkyellow.setImageResource(R.drawable.ovel_transparant);
                                checkpurple.setImageResource(R.drawable.ovel_transparant);
                                checkpink.setImageResource(R.drawable.ovel_transparant);

                                MainActivity1.this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff0000")));

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = MainActivity1.this.getWindow();
                                    // The status bar colour only takes effect when the window
                                    // draws the system bar backgrounds and is not translucent,
                                    // hence the flag changes before setStatusBarColor.
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.setStatusBarColor(Color.parseColor("#830000"));
                                }
                            }
                        });
                        btnbluecolor.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                checkred.setImageResource(R.drawable.ovel_transparant);
                                checkblue.setImageResource(R.drawable.checked);
                                checkgreen.setImageResource(R.drawable.ovel_transparant);
                                checkyellow.setImageResource(R.drawable.ovel_transparant);
                                checkpurple.setImageResource(R.drawable.ovel_transparant);
                                checkpink.setImageResource(R.drawable.ovel_transparant);

                                MainActivity1.this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0008ff")));

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = MainActivity1.this.getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.setStatusBarColor(Color.parseColor("#00066B"));
                                }
                            }
                        });
                        btngreencolor.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                checkred.setImageResource(R.drawable.ovel_transparant);
                                checkblue.setImageResource(R.drawable.ovel_transparant);
                                checkgreen.setImageResource(R.drawable.checked);
                                checkyellow.setImageResource(R.drawable.ovel_transparant);
                                checkpurple.setImageResource(R.drawable.ovel_transparant);
                                checkpink.setImageResource(R.drawable.ovel_transparant);

                                MainActivity1.this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#085e00")));

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = MainActivity1.this.getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.setStatusBarColor(Color.parseColor("#084A00"));
                                }
                            }
                        });
                        btnyellowcolor.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                checkred.setImageResource(R.drawable.ovel_transparant);
                                checkblue.setImageResource(R.drawable.ovel_transparant);
                                checkgreen.setImageResource(R.drawable.ovel_transparant);
                                checkyellow.setImageResource(R.drawable.checked);
                                checkpurple.setImageResource(R.drawable.ovel_transparant);
                                checkpink.setImageResource(R.drawable.ovel_transparant);

                                MainActivity1.this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#797902")));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = MainActivity1.this.getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.setStatusBarColor(Color.parseColor("#555502"));
                                }
                            }
                        });
                        btnpurplecolor.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                checkred.setImageResource(R.drawable.ovel_transparant);
                                checkblue.setImageResource(R.drawable.ovel_transparant);
                                checkgreen.setImageResource(R.drawable.ovel_transparant);
                                checkyellow.setImageResource(R.drawable.ovel_transparant);
                                checkpurple.setImageResource(R.drawable.checked);
                                checkpink.setImageResource(R.drawable.ovel_transparant);

                                MainActivity1.this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7300ff")));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = MainActivity1.this.getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.setStatusBarColor(Color.parseColor("#35006A"));
                                }
                            }
                        });
                        btnpinkcolor.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                checkred.setImageResource(R.drawable.ovel_transparant);
                                checkblue.setImageResource(R.drawable.ovel_transparant);
                                checkgreen.setImageResource(R.drawable.ovel_transparant);
                                checkyellow.setImageResource(R.drawable.ovel_transparant);
                                checkpurple.setImageResource(R.drawable.ovel_transparant);
                                checkpink.setImageResource(R.drawable.checked);

                                MainActivity1.this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff00dd")));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = MainActivity1.this.getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.setStatusBarColor(Color.parseColor("#76005D"));
                                }
                            }
                        });

                        dialog.show();
                        break;
                    case R.id.video_play:
                        MainActivity1.this.drawerLayout.closeDrawer(Gravity.LEFT);
                        break;
                    default:
                        return true;
                }
                return false;
            }
        });
        // The title is set in code here, after setupToolbar, which does not read the title
        // argument it is given.
        getSupportActionBar().setTitle("Video Player");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // empty VM policy, so file:// URIs can be handed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_album_list_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (this.drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        // Closing search also turns off the custom view and the home/up display, so the bar
        // returns to its plain state.
        if (itemId == android.R.id.home) {
            toggleSearch(true);
            this.searchBox.clearComposingText();
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        } else if (itemId == R.id.menu_search) {
            // The box is opened every time, but the toolbar around it is shown or hidden in turn,
            // so a second tap hides the bar and the keyboard.
            toggleSearch(false);
            if (this.searchToolbar.getVisibility() == View.GONE) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.searchBox, InputMethodManager.SHOW_IMPLICIT);
                this.searchToolbar.setVisibility(View.VISIBLE);
            } else {
                this.searchToolbar.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchBox.getWindowToken(), 0);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("requestcode", String.valueOf(grantResults));
        // Only the first result is checked. When both permissions were missing it is
        // WRITE_EXTERNAL_STORAGE; when only phone state was missing, granting that alone creates
        // the loader.
        if (permissions.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.mediaLoader = new VideoLoader(this, 3);
            this.mediaLoader.setListener(this);
        }
        // canWrite is checked on every permission result, so a denial still leads to the
        // write-settings dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            showWriteSettingsDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
