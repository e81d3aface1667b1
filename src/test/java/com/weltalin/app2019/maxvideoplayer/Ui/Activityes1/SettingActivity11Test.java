/*
 * Checks the settings screen under Robolectric. The check-box rows and the resume choice are
 * written to PreferenceStore and read back when a new screen is built. The unloaded ad card is
 * hidden, and back finishes the screen with RESULT_OK. start builds the activity and idles the
 * main looper so posted work has run before any assertion.
 */
package com.weltalin.app2019.maxvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivity11Test {

    static SettingActivity11 start() {
        SettingActivity11 activity = Robolectric.buildActivity(SettingActivity11.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theTogglesAreStoredAndShownAgainWhenTheScreenReopens() {
        SettingActivity11 activity = start();
        CheckBox lastPlayed = activity.findViewById(R.id.last_check);
        CheckBox folders = activity.findViewById(R.id.check_folders);
        // These are the defaults with nothing stored: last played is checked and folders is
        // unchecked.
        assertTrue(lastPlayed.isChecked());
        assertFalse(folders.isChecked());
        // nothing is stored yet: the first tap already turns each box over
        activity.findViewById(R.id.last_play).performClick();
        // Tapping the row stores "0" under last_played and unchecks its box.
        assertEquals("0", PreferenceStore.getString(activity, "last_played"));
        assertFalse(lastPlayed.isChecked());

        activity.findViewById(R.id.folder_layout).performClick();
        // For this row, a stored "0" goes with a checked box, the reverse of the last played row.
        assertEquals("0", PreferenceStore.getString(activity, "AUTO_ROTATED1"));
        assertTrue(folders.isChecked());
        folders.performClick();
        folders.performClick();
        // Two direct clicks on the box itself leave it as it was.
        assertTrue(folders.isChecked());

        // A second screen built on the same preferences shows the stored states.
        SettingActivity11 again = start();
        assertFalse(((CheckBox) again.findViewById(R.id.last_check)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.check_folders)).isChecked());
    }

    @Test
    public void resumePicksAnEntryOfTheResumeChoices() {
        SettingActivity11 activity = start();
        activity.findViewById(R.id.resume_layout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // With nothing stored, no entry is preselected.
        assertEquals(-1, dialog.getSelectedIndex());
        assertEquals(activity.getResources().getStringArray(R.array.resume).length, dialog.getItems().size());
        // The dialog's list has no layout in the test, so measuring and laying it out creates
        // child rows that can be clicked.
        dialog.getRecyclerView().measure(0, 0);
        dialog.getRecyclerView().layout(0, 0, 500, 1000);
        dialog.getRecyclerView().getChildAt(1).performClick();
        // Picking entry 1 stores "1" under SHOW_RESUME1, and reopening the dialog preselects index
        // 1.
        assertEquals("1", PreferenceStore.getString(activity, "SHOW_RESUME1"));

        activity.findViewById(R.id.resume_layout).performClick();
        assertEquals(1, ((MaterialDialog) ShadowDialog.getLatestDialog()).getSelectedIndex());
    }

    @Test
    public void theAdThatDoesNotLoadHidesItsCardAndBackReturns() {
        ActivityController<SettingActivity11> controller = Robolectric.buildActivity(SettingActivity11.class).setup();
        SettingActivity11 activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad does not load in the test environment, and its card ends up hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_native_ad).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes the screen and sets RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
