package com.weltalin.app2019.maxvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.TestMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestMedia.file(folder.getRoot(), "Movies", "holiday.mp4", 1000);
        TestMedia.file(folder.getRoot(), "Movies", "party.mkv", 2000);
        TestMedia.file(folder.getRoot(), "Camera", "clip.mp4", 500);
        TestMedia.file(folder.getRoot(), "Camera", "notes.txt", 10);
        TestMedia.useStore(folder.getRoot());
    }

    static MainActivity1 startGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MainActivity1.class).setup().get();
    }

    static RecyclerView folders(MainActivity1 activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        TestMedia.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.folder_name)).getText() + " " + ((TextView) row.findViewById(R.id.folder_count)).getText());
        }
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void withStorageGrantedTheFoldersAreListedWithTheirCounts() throws Exception {
        MainActivity1 activity = startGranted();
        RecyclerView list = folders(activity);
        assertEquals(Arrays.asList("Camera 1 videos", "Movies 2 videos"), rows(list));
        assertEquals(View.GONE, activity.findViewById(R.id.images_loader).getVisibility());
    }

    @Test
    public void withoutTheGrantPermissionIsAskedAndTheFoldersLoadOnceGranted() throws Exception {
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        assertNull(list.getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        assertEquals(Arrays.asList("Camera 1 videos", "Movies 2 videos"), rows(folders(activity)));
    }
}
