/*
 * Drives BoostActivity under Robolectric and checks that the volume, the stored boost, the button
 * images, the status text, the notification and the LoudnessEnhancer gain stay in step whichever
 * control changes them. Activity clicks and notification actions only queue service starts. Each
 * step is therefore followed by runStartedServices, which creates and runs those services and
 * idles the main looper before anything is asserted. State is read back through the AudioManager,
 * the shared preferences entry "boost", the posted notification and the booster service's static
 * enhancer field.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weltalin.app2019.maxvideoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {
    /**
     * One application instance serves all the helpers below, so preferences, services and
     * notifications are read through the same context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AudioManager audio;
    /**
     * Set by open(); the view helpers need it set first.
     */
    private BoostActivity activity;

    @Before
    public void setUp() {
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The system runs the services the app started, in order. */
    private void runStartedServices() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty, and a service started by one of these services is also run here.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // The class is picked by the component's class-name suffix; every other intent is
            // taken to be for the volume booster service.
            Class<? extends Service> type = intent.getComponent().getClassName().endsWith("BoostNotificationService")
                    ? BoostNotificationService.class : BoostVolumeBoosterService.class;
            // Create, then one onStartCommand call with flags 0 and start id 1, as for a first
            // start.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        // Idling runs whatever the services posted to the main thread, so views and the
        // notification are current before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible, and it queues its
        // services during these steps.
        activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        runStartedServices();
    }

    private int volumePercent() {
        // Integer percent of the music stream, rounded down: a volume of 7 out of a maximum of 15
        // gives 700 / 15 = 46.
        return 100 * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private int storedBoost() {
        // -1 means no boost has been stored yet.
        return app.getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE).getInt("boost", -1);
    }

    private Notification notification() {
        // Returns null when nothing is posted under this id, and notificationText then throws.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(710927);
    }

    private String notificationText() {
        return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private LoudnessEnhancer enhancer() {
        // The enhancer is held in a static field of the booster service, so it is read from the
        // class rather than from an instance.
        return ReflectionHelpers.getStaticField(BoostVolumeBoosterService.class, "enhancer");
    }

    /** Taps the notification's action of that title, as the system does. */
    private void tapAction(String title) throws Exception {
        // Every action whose title matches is sent; with no match nothing is sent, but started
        // services still run.
        for (Notification.Action action : notification().actions) {
            if (title.contentEquals(action.title)) {
                action.actionIntent.send();
            }
        }
        runStartedServices();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.infoTextView)).getText().toString();
    }

    private int image(int id) {
        // The resource id the ImageView's drawable was created from, which is how the on and off
        // images are told apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertLit(int mute, int normal, int boost) {
        assertEquals(mute, image(R.id.muteImageView));
        assertEquals(normal, image(R.id.normalImageView));
        assertEquals(boost, image(R.id.boostImageView));
    }

    @Test
    public void openingShowsVolumeBoostStatusNotificationAndTheTipUntilStopped() {
        // Half the maximum music volume and a stored boost of 30 are set before open so the
        // activity reads them when it starts.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        app.getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE).edit().putInt("boost", 30).commit();
        open();
        int half = volumePercent();
        // The potentiometer's angle field is read by reflection.
        float angle = ReflectionHelpers.getField(activity.findViewById(R.id.potentiometerView), "angle");
        // Maps percent to degrees: 50% gives 500 / 3.7 - 135 ≈ 0.14, and 0% would give -135.
        assertEquals(half * 10 / 3.7f - 135f, angle, 0.01f);
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.boostSeekBar)).getProgress());
        assertTrue(status(), status().contains("Volume: " + half + "%   Boost: 30%"));
        assertEquals("Boost: 30%", notificationText());
        // In these tests the target gain is 15 per boost percent: 30 gives 450 and 100 gives 1500.
        assertEquals(450f, enhancer().getTargetGain(), 0.5f);
        assertTrue(enhancer().getEnabled());

        // The tip dialog comes up on the first open.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.stopItButton).performClick();
        assertFalse(tip.isShowing());
        // Clearing the shadow's record means a null latest dialog after the reopen shows that no
        // tip came up again.
        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePresetButtonsSetVolumeAndBoostAndLightAlone() {
        open();
        // The boost preset sets full volume and a boost of 100, and lights only its own button.
        activity.findViewById(R.id.boostImageView).performClick();
        runStartedServices();
        assertEquals(100, volumePercent());
        assertEquals(100, storedBoost());
        assertLit(R.drawable.mute_button_off, R.drawable.normal_button_off, R.drawable.boost_button_on);
        assertTrue(status().contains("Volume: 100%   Boost: 100%"));
        assertEquals("Boost: 100%", notificationText());
        assertEquals(1500f, enhancer().getTargetGain(), 0.5f);
        // Idling 2100 ms of main-looper time runs any delayed updates due by then, and the status
        // must still not read Boost: OFF.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(status(), status().contains("Boost: OFF"));

        activity.findViewById(R.id.normalImageView).performClick();
        runStartedServices();
        // The volume is rounded down to tens before the compare, so any value from 80 to 89
        // percent passes.
        assertEquals(80, volumePercent() / 10 * 10);
        assertEquals(0, storedBoost());
        assertLit(R.drawable.mute_button_off, R.drawable.normal_button_on, R.drawable.boost_button_off);
        assertEquals("Boost: OFF", notificationText());

        activity.findViewById(R.id.muteImageView).performClick();
        runStartedServices();
        assertEquals(0, volumePercent());
        assertLit(R.drawable.mute_button_on, R.drawable.normal_button_off, R.drawable.boost_button_off);
        assertTrue(status().contains("Volume: 0%   Boost: 0%"));
        // After the same wait the status must not return to a 100% reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(status(), status().contains("100%"));
    }

    @Test
    public void theNotificationsOnOffActionTurnsTheBoostOnAndOff() throws Exception {
        open();
        // Tapping the action titled OFF stores a boost of 100 and enables the enhancer at full
        // gain; the action titled ON then sets the boost back to 0 and disables it.
        tapAction("OFF");
        assertEquals(100, storedBoost());
        assertEquals("Boost: 100%", notificationText());
        assertEquals(1500f, enhancer().getTargetGain(), 0.5f);
        assertTrue(enhancer().getEnabled());

        tapAction("ON");
        assertEquals(0, storedBoost());
        assertEquals("Boost: OFF", notificationText());
        assertEquals(0f, enhancer().getTargetGain(), 0.5f);
        assertFalse(enhancer().getEnabled());
    }

    @Test
    public void draggingTheBoostBarStoresTheBoostAndLightsNoButton() {
        open();
        activity.findViewById(R.id.boostImageView).performClick();
        SeekBar bar = activity.findViewById(R.id.boostSeekBar);
        // The listener is driven directly: first a user change to 40, then the end of the touch.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        runStartedServices();
        assertEquals(40, storedBoost());
        // A dragged value lights no preset, even though the boost preset was lit just before.
        assertLit(R.drawable.mute_button_off, R.drawable.normal_button_off, R.drawable.boost_button_off);
        assertEquals("Boost: 40%", notificationText());
    }

    @Test
    public void theNotificationActionsWorkLikeTheButtonsAndItsTapOpensTheBooster() {
        open();
        // Each action string goes to the notification service, and its effect must match the
        // preset button of the same name.
        BoostNotificationService.sendAction(app, "action_boost");
        runStartedServices();
        assertEquals(100, volumePercent());
        assertEquals(100, storedBoost());
        assertEquals("Boost: 100%", notificationText());
        assertLit(R.drawable.mute_button_off, R.drawable.normal_button_off, R.drawable.boost_button_on);

        BoostNotificationService.sendAction(app, "action_normal");
        runStartedServices();
        assertEquals(0, storedBoost());
        assertLit(R.drawable.mute_button_off, R.drawable.normal_button_on, R.drawable.boost_button_off);

        BoostNotificationService.sendAction(app, "action_mute");
        runStartedServices();
        assertEquals(0, volumePercent());
        assertLit(R.drawable.mute_button_on, R.drawable.normal_button_off, R.drawable.boost_button_off);

        // A tap on the notification itself must open BoostActivity, which the pending intent's
        // saved intent names.
        assertEquals(BoostActivity.class.getName(), shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void playOpensAMusicPlayerOrToastsWhenThereIsNone() {
        open();
        activity.findViewById(R.id.playImageView).performClick();
        // Robolectric records the started activity without checking that anything can handle it.
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());
        // From here on Robolectric checks that a started intent resolves; with no player
        // registered the start fails, and the activity must toast instead.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.playImageView).performClick();
        assertEquals("No music player found", ShadowToast.getTextOfLatestToast());
    }
}
