/*
 * Shows one folder's videos, passed in the "FilesList" argument, as a single-column list. The list
 * is sorted by the stored "selected_index" order, and the folder path is taken from the first
 * item. A bottom toolbar lets the user select all rows, delete them or share them. The list, the
 * static adapter and the toolbar all use the same row positions, so each selection index is read
 * straight into files. After a delete, FileScanService is started with a FilesResultReceiver,
 * whose reply either shows a toast or clears selections. onResume releases this adapter and clears
 * the album list's selection.
 */
package com.weltalin.app2019.maxvideoplayer.Ui.Fragments1;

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

import com.weltalin.app2019.maxvideoplayer.Extra1.AppSettings;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.MaxVideoApp;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Services1.FileScanService;
import com.weltalin.app2019.maxvideoplayer.Ui.Activityes1.MainActivity1;
import com.weltalin.app2019.maxvideoplayer.widgets1.CustomTextView;
import com.weltalin.app2019.maxvideoplayer.widgets1.DividerDecoration;
import model.VideoItem;
import adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListFragmnet21 extends Fragment {
	Context context;
	AppSettings settings;

	/**
	 * Row data for the list. Adapter selection keys are positions in this list, so its order must
	 * match the order shown on screen.
	 */
	public ArrayList<VideoItem> files = new ArrayList<>();
	private RecyclerView recyclerView;
	/**
	 * Stays "0" unless the "group_pos" argument replaces it. The delete handler sets it to "" when
	 * every row was selected, and FilesResultReceiver checks for that.
	 */
	public String groupPos = "0";
	Boolean adsEnabled = false;
	public CustomTextView locationText;
 	private VideoListFragmnet21 self;
	private boolean viewCreated;
	private FilesResultReceiver resultReceiver;
    private static String pendingText = "";
	public MainActivity1 activity;
	boolean selectionMode = false;
    /**
     * Static, so every instance of this fragment and onResume share one adapter object. initViews
     * attaches it unchanged.
     */
    public static FileListAdapter adapter;

	RelativeLayout bottomToolbar;
	ImageView selectAllIcon;
	ImageView deleteIcon;
	ImageView shareIcon;

	Button actionButton;

	LinearLayout lastPlaySongList;

	/**
	 * Arguments are read before sortFiles and before files.get(0). Without arguments, files stays
	 * empty and get(0) throws; onCreateView then swallows the exception and returns the view
	 * partly bound.
	 */
	private void initViews(View view) {
		locationText = (CustomTextView) view.findViewById(R.id.location);
		lastPlaySongList = view.findViewById(R.id.lin_last_play_song_list);
		recyclerView = view.findViewById(R.id.Image_recyclerview_new);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemViewCacheSize(20);
		recyclerView.setDrawingCacheEnabled(true);
		recyclerView.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);

		DividerDecoration divider =
				new DividerDecoration(getResources()
						.getDrawable(R.drawable.devider));
		recyclerView.addItemDecoration(divider);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		bottomToolbar = (RelativeLayout) view.findViewById(R.id.toolbar_bottom);
		bottomToolbar.setVisibility(View.GONE);
		selectAllIcon = (ImageView) view.findViewById(R.id.menu_allselect);
		deleteIcon = (ImageView) view.findViewById(R.id.menu_delete);
		shareIcon = (ImageView) view.findViewById(R.id.menu_share);
		settings = new AppSettings(getActivity());
		adsEnabled = settings.isAdsEnabled();

		context =  getActivity() ;
		if (getArguments() != null) {

			files = new ArrayList<>();
			files = (ArrayList<VideoItem>) getArguments().getSerializable("FilesList");
			Log.e("TAG", "onCreate: "+files.size()+" >>  "+files.toArray());
			groupPos = getArguments().getString("group_pos");
		}
		// The list opens in the stored order, so the rows shown and deleted are one.
		sortFiles(files);
		recyclerView.setAdapter(adapter);
		recyclerView.setVisibility(View.VISIBLE);
		// A span count of 1 makes the grid a single vertical column.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

		// Shows the folder of the first video. For example, a path "/sdcard/Movies/a.mp4" gives
		// "/sdcard/Movies".
		locationText.setText(new File(files.get(0).path).getParent().toString());
		Log.e("TAGG"," set Adapter :-------------- "+ new File(files.get(0).path).getParent().toString());
		locationText.setVisibility(View.VISIBLE);

		actionButton = (Button) view.findViewById(R.id.button2);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(getActivity(), " >>>Toast ", Toast.LENGTH_LONG).show();
			}
		});

		lastPlaySongList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(getActivity(), " >>>Toast ", Toast.LENGTH_LONG).show();
			}
		});
		// Runs last because it needs the three toolbar icons found above.
		setupClickListeners();
	}

	/**
	 * Each call makes a new receiver. new Handler() binds to the calling thread's looper, so
	 * replies arrive on that thread, here the UI thread of the dialog click.
	 */
	private void requestAlbum() {
		resultReceiver = new FilesResultReceiver(new Handler());
		try {
			Intent intent = new Intent(getActivity(), FileScanService.class);
			// FileScanService gets the receiver and the "Album" action as extras. Any exception
			// from starting it is ignored.
			intent.putExtra("receiver", resultReceiver);
			intent.putExtra("action", "Album");
			getActivity().startService(intent);

		} catch (Exception ex) {
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated outside the try, so a view is returned even when setup fails.
		View view = inflater.inflate(R.layout.fragment_test2, container, false);

		// Any exception during setup is dropped, and the remaining steps after the throwing line
		// are skipped.
		try{
			setHasOptionsMenu(true);
			context = getActivity();
			viewCreated = true;
			Log.e("TAGG","onCreate view:-------------- ");
			self = this;
			context = getActivity();
			// activity stays null when the host is not MainActivity1.
			if (context instanceof MainActivity1) {
				activity = (MainActivity1) context;
			}
			setHasOptionsMenu(true);
			initViews(view);

		}

		catch(Exception e){

		}
		return view;
	}

	public class FilesResultReceiver extends ResultReceiver {

		public FilesResultReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			// Only result code 11 is handled here; every code is still passed to super.
			if (resultCode == 11) {
				ArrayList<VideoItem> result =
						(ArrayList<VideoItem>)resultData.getSerializable("FilesList");
				// The toast shows only when the scan returned items and groupPos is "", meaning
				// the last delete selected every row. In every other case selections are cleared.
				if (result != null && result.size() > 0 && groupPos.isEmpty()) {
				 	Toast.makeText(getActivity(), "This folder is empty", Toast.LENGTH_SHORT).show();
				} else {
					adapter.clearSelections();
				}
			}

			super.onReceiveResult(resultCode, resultData);
		}
	}

	/**
	 * Removes the MediaStore row whose DATA column equals the file path. The canonical path is
	 * tried first, falling back to the absolute path if resolution throws.
	 */
	public void deleteFileFromMediaStore(final File file) {
		final ContentResolver resolver = MaxVideoApp
				.getInstance().getApplicationContext().getContentResolver();
		String canonicalPath;
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (Exception e) {
			canonicalPath = file.getAbsolutePath();
		}
		// The "external" Files table holds rows of all media types, not only video.
		final Uri uri = MediaStore.Files.getContentUri("external");
		final int result = resolver.delete(uri,
				MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
		// When no row matched and the two path forms differ, such as through a symlinked
		// directory, it retries once with the absolute path.
		if (result == 0) {
			final String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				resolver.delete(uri,
						MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
			}
		}
	}

	// Sorts by the order stored under "selected_index"; any other value leaves the list as it is.
	public void sortFiles(ArrayList<VideoItem> files) {

		Comparator<VideoItem> sort;

			// Maps 0 to title, 1 to duration, 2 to size, 3 to date, 4 to resolution, 5 to MIME
			// type and 6 to bucket name. For example, a stored 2 sorts by size.
			if (PreferenceStore.getInt(context,"selected_index") == 0) {
				sort = FileScanService.titleComparator;
			} else if (PreferenceStore.getInt(context,"selected_index") == 1) {
				sort = FileScanService.durationComparator;
			} else if (PreferenceStore.getInt(context,"selected_index") == 2) {
				sort = FileScanService.sizeComparator;
			} else if (PreferenceStore.getInt(context, "selected_index") == 3) {
				sort = FileScanService.dateComparator;
			} else if (PreferenceStore.getInt(context, "selected_index") == 4) {
				sort = FileScanService.resolutionComparator;
			} else if (PreferenceStore.getInt(context, "selected_index") == 5) {
				sort = FileScanService.mimeTypeComparator;
			} else if (PreferenceStore.getInt(context, "selected_index") == 6) {
				sort = FileScanService.bucketNameComparator;
			} else {
				return;
			}
		// Sorts the caller's list in place, so the passed list itself is reordered.
		// Collections.sort is stable, so equal items keep their order.
		Collections.sort(files, sort);
	}

	public void afterShare(Context context) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void deleteFile(String path) {
		deleteFileFromMediaStore(new File(path));
	}

	public void setupClickListeners() {

		selectAllIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When every row is already selected, a tap clears them all. Otherwise it selects
				// each row whose type is 1.
				if (adapter.getSelectedCount() == files.size()) {

					adapter.clearSelections();
				} else {
					for (int i = 0; i < files.size(); i++) {

						if (files.get(i).getType() == 1) {
							adapter.setSelected(i, true);
						}
						// Visibility is rechecked after each row, so the toolbar appears as soon
						// as any row is selected.
						boolean isSelectionMode = adapter.getSelectedCount() > 0;
						if (isSelectionMode && bottomToolbar.getVisibility() == View.GONE) {
							bottomToolbar.setVisibility(View.VISIBLE);
						} else if (!isSelectionMode && bottomToolbar.getVisibility() == View.VISIBLE) {
							bottomToolbar.setVisibility(View.GONE);
						}
					}
				}
			}
		});

		deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle(" Delete " );
				builder.setMessage("Are you sure?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

                        // Keys of the sparse array are adapter positions, and they index files
                        // directly.
                        SparseBooleanArray checked = adapter.getSelectedItems();
						int[] selectedItemPositions = new int[checked.size()];
                        ArrayList<VideoItem> selectedItemsList = new ArrayList<>();
						StringBuilder sb = new StringBuilder();
						for (int a = 0; a < checked.size(); a++) {
							if (checked.valueAt(a)) {
								selectedItemPositions[a] = checked.keyAt(a);
								sb.append(checked.keyAt(a));
								sb.append(":");
								selectedItemsList.add(files.get(selectedItemPositions[a]));
								Log.e("selecteditem",String.valueOf(files.get(selectedItemPositions[a]).path));

							}
						}
						// Selecting every row marks the folder as emptied for FilesResultReceiver.
						if(checked.size() == files.size()){
                            groupPos = "";
						}

						// Only paths that still exist as regular files get their MediaStore row
						// removed. An exception skips just that item.
						for (int position : selectedItemPositions) {

							try {
								File file = new File(files.get(position).path);
								if(file.exists() && file.isFile()){
									deleteFile(files.get(position).path);
								}
							} catch (Exception e) {
								continue;
							}

						}
						// Hidden before the list changes, because the selection it acted on is
						// finished.
						bottomToolbar.setVisibility(View.GONE);
						// The deleted videos leave the list.
						files.removeAll(selectedItemsList);

						// If rows remain, selections reset; otherwise the fragment pops itself off
						// the back stack.
						if(files.size()>0) {
							adapter.clearSelections();
						} else {
							getParentFragmentManager().popBackStack();
						}

						// Asks FileScanService to rescan so the album data reflects the deletions.
						requestAlbum();

					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		shareIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SparseBooleanArray checked = adapter.getSelectedItems();
				int[] selectedItemPositions = new int[checked.size()];
				ArrayList<VideoItem> selectedItemsList = new ArrayList<>();
				StringBuilder sb = new StringBuilder();
				for (int a = 0; a < checked.size(); a++) {
					if (checked.valueAt(a)) {
						selectedItemPositions[a] = checked.keyAt(a);
						sb.append(checked.keyAt(a));
						sb.append(":");
						selectedItemsList.add(files.get(a));
					}
				}
				Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				shareIntent.setType("video/*");
				String location;
				ArrayList<Uri> uris = new ArrayList<Uri>();
				Uri uri;
				for (int i = 0; i < selectedItemPositions.length; i++) {
					location = files.get(selectedItemPositions[i]).path;

					Log.e("path", location);
					uri = Uri.fromFile(new File(location));

					uris.add(uri);
					Log.e("usi path", String.valueOf(uri));
					// The extra is set again on each pass; the last put carries the full list.
					shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				}
				// Selections are cleared after the chooser is launched, not after the user picks a
				// target.
				getActivity().startActivity(Intent.createChooser(shareIntent, "share Video!"));

				adapter.clearSelections();
				afterShare(getActivity());

			}

		});
	}

	@Override
	public void setUserVisibleHint(boolean value) {
		super.setUserVisibleHint(value);
	}

	/**
	 * Each time the fragment resumes, it releases the shared static adapter and clears selection
	 * in AlbumListFragment1's static adapter.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if(adapter != null){
			adapter.release();
		}
		if(AlbumListFragment1.adapter != null){
			AlbumListFragment1.adapter.clearSelection();
		}
   }
}
