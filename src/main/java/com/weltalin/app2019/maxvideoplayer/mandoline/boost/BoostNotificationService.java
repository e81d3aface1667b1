/*
 * Handles one command intent at a time and then stops itself; commands come from sendAction or
 * from the notification's buttons. Each recognised action updates the static boostOn flag and
 * notification text and rebuilds the notification with showNotification. "action_start" and
 * "action_stop" save the boost as 100 or 0 and start BoostVolumeBoosterService, while the mute,
 * normal and boost presets call BoostVolumeBoosterService.setVolumeAndBoost. After every action
 * except "action_init" the static listener, when one is registered, is told whether the preset
 * path ran. boostOn and notificationText are static so they persist between the short-lived
 * service instances.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.weltalin.app2019.maxvideoplayer.R;

public class BoostNotificationService extends Service {
	private SharedPreferences prefs = null;
	/**
	 * Chooses the toggle button's icon, label and the action it sends.
	 */
	private static boolean boostOn = false;
	private static final String CHANNEL = "boost";
	private static String notificationText = null;
	/**
	 * Single static slot set by the boost screen while it is resumed; null otherwise.
	 */
	public static BoostStateListener listener = null;

	@SuppressLint("InlinedApi")
	private void showNotification() {
		// Action
		Intent actionIntent = new Intent(this, BoostNotificationService.class);

		// The toggle sends the opposite action: while the boost is on, tapping it sends
		// "action_stop".
		actionIntent.setAction(boostOn ? "action_stop" : "action_start");
		// All service PendingIntents use request code 0; they stay distinct because their intents
		// carry different actions.
		PendingIntent toggleIntent = PendingIntent.getService(this, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Action actionBoost = null;
		if (boostOn) {
			actionBoost = new NotificationCompat.Action(R.drawable.watch_on, "ON",
					toggleIntent);
		} else {
			actionBoost = new NotificationCompat.Action(R.drawable.watch_off, "OFF",
					toggleIntent);
		}

		// Notification
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Channels exist only from Android O on; creating one whose id already exists is allowed,
		// so this can run on every rebuild.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, "Speaker Booster", NotificationManager.IMPORTANCE_LOW));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL);
		builder.setSmallIcon(R.drawable.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
				.setContentTitle("Speaker Booster Pro")
				.setContentText(notificationText)
				.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(BitmapFactory.decodeResource(this.getResources(), R.drawable.bgr)))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS);

		// add action
		// The on/off toggle goes first: the platform shows three actions at most.
		builder.addAction(actionBoost);
		Intent muteIntent = new Intent(this, BoostNotificationService.class);
		muteIntent.setAction("action_mute");
		// On Android M and older the preset actions get empty labels and show only their icons.
		builder.addAction(new NotificationCompat.Action.Builder(R.drawable.notify_mute, Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? "MUTE" : "", PendingIntent.getService(this, 0, muteIntent, PendingIntent.FLAG_IMMUTABLE)).build());
		Intent normalIntent = new Intent(this, BoostNotificationService.class);
		normalIntent.setAction("action_normal");
		builder.addAction(new NotificationCompat.Action.Builder(R.drawable.notify_normal, Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? "NORMAL" : "", PendingIntent.getService(this, 0, normalIntent, PendingIntent.FLAG_IMMUTABLE)).build());
		Intent boostIntent = new Intent(this, BoostNotificationService.class);
		boostIntent.setAction("action_boost");
		builder.addAction(new NotificationCompat.Action.Builder(R.drawable.notify_boost, Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? "BOOST" : "", PendingIntent.getService(this, 0, boostIntent, PendingIntent.FLAG_IMMUTABLE)).build());

		// add click action
		Intent resultIntent = new Intent(this, BoostActivity.class);
		// Tapping the notification opens BoostActivity in a new task, clearing any task it already
		// had.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(resultPendingIntent);

		// A fixed id makes each rebuild replace the same notification.
		notificationManager.notify(710927, builder.build());
	}

	/**
	 * commit writes synchronously, so a listener that re-reads "boost" right after sees the new
	 * value.
	 */
	private void saveBoost(int boostValue) {
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("boost", boostValue);
		e.commit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		prefs = getSharedPreferences("VATSpkPro", MODE_PRIVATE);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart by the system can deliver a null intent; then nothing is done except stopping
		// the service.
		if (null != intent) {
			String action = intent.getAction();
			if (null != action) {
				// Read before the branches but used only by "action_init".
				int boost = prefs.getInt("boost", 0);
				if (action.equalsIgnoreCase("action_start")) {
					boostOn = true;
					saveBoost(100);
					notificationText = "Boost: 100%";
					showNotification();
					if (null != listener) {
						listener.onStateChanged(false);
					}
					startService(new Intent(this, BoostVolumeBoosterService.class));
				} else if (action.equalsIgnoreCase("action_stop")) {
					boostOn = false;
					saveBoost(0);
					notificationText = "Boost: OFF";
					showNotification();
					if (null != listener) {
						listener.onStateChanged(false);
					}
					startService(new Intent(this, BoostVolumeBoosterService.class));
				} else if (action.equalsIgnoreCase("action_init")) {
					boostOn = true;
					// Derived from the stored value: a stored boost of 40 gives boostOn true and
					// the text "Boost: 40%", while 0 gives false and "Boost: OFF"; the stored
					// value is not changed.
					boostOn = (boost > 0) ? true : false;
					// Show the stored boost percent in the notification text
					notificationText = "Boost: " + (boost > 0 ? (boost + "%") : "OFF");
					showNotification();

				} else if (action.equalsIgnoreCase("action_mute")) {
					// Mute
					boostOn = false;
					notificationText = "Boost: OFF";
					showNotification();

					// The preset actions store the boost through setVolumeAndBoost, and they
					// report true so the fragment re-reads the stream volume.
					BoostVolumeBoosterService.setVolumeAndBoost(0, 0, BoostNotificationService.this);
					if (null != listener) {
						listener.onStateChanged(true);
					}
				} else if (action.equalsIgnoreCase("action_normal")) {
					boostOn = false;
					notificationText = "Boost: OFF";
					showNotification();

					BoostVolumeBoosterService.setVolumeAndBoost(80, 0, BoostNotificationService.this);
					if (null != listener) {
						listener.onStateChanged(true);
					}
				} else if (action.equalsIgnoreCase("action_boost")) {
					boostOn = true;
					notificationText = "Boost: 100%";
					showNotification();

					BoostVolumeBoosterService.setVolumeAndBoost(100, 100, BoostNotificationService.this);
					if (null != listener) {
						listener.onStateChanged(true);
					}
				}
			}
		}
		// Stops after each command, so every new action starts a fresh instance that reloads prefs
		// in onCreate.
		stopSelf();
		return START_STICKY;
	}

	/**
	 * The flag is true after the mute, normal and boost presets and false after start and stop.
	 */
	public interface BoostStateListener {
		void onStateChanged(boolean isBoostOn);
	}

	/**
	 * Starts the service with the given action string, which onStartCommand then matches without
	 * regard to case.
	 */
	public static void sendAction(Context context, String action) {
		Intent notificationIntent = new Intent(context, BoostNotificationService.class);
		notificationIntent.setAction(action);
		context.startService(notificationIntent);
	}

}
