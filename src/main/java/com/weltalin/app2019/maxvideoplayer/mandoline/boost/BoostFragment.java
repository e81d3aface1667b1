/*
 * Drives the booster screen, keeping a volume percent and a boost percent in step with a rotating
 * knob, a seek bar and three preset buttons. Each change goes to
 * BoostVolumeBoosterService.setVolumeAndBoost through applyBoost, and the presets and the end of a
 * seek bar drag then send "action_init" to BoostNotificationService so its notification is
 * rebuilt. The boost percent starts from the "boost" key in the "VATSpkPro" preferences, the file
 * the notification service also uses. onResume reads the music stream volume and installs the
 * service's static listener, which onPause clears, so notification buttons can update this screen
 * while it is in front. The info text briefly shows the current levels and, once InfoLoader has
 * delivered text, switches back to that text after two seconds.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;

public class BoostFragment extends BaseFragment{
	private AppRater appRater = null;
	private Vibrator vibrator=null;

	/**
	 * Percent of the music stream volume, 0 to 100; the knob receives it multiplied by 10 for a
	 * finer rotation.
	 */
	private int volumeLevel = 100;
	/**
	 * Boost percent, 0 to 100, matching the seek bar's maximum.
	 */
	private int boostPercent = 0;

	private ImageView boostButton = null;
	private ImageView muteButton = null;
	private ImageView normalButton = null;
	private SeekBar boostSeekBar = null;
	private SeekBar secondSeekBar = null;
	private TextView infoTextView = null;
	private PotentiometerView potentiometerView = null;
	private SharedPreferences prefs;

	private AudioManager audioManager;
	
	private Handler handler = null;
	/**
	 * Posted on handler to put the loaded info text back after refreshInfoText has shown the
	 * levels.
	 */
	private Runnable infoUpdater = null;
	
	/* Info texts */
	private String boostStatus = null;
	/**
	 * Both info strings stay null until the InfoLoader callback sets them.
	 */
	private String extraInfo = null;
	private Dialog popupDialog;

	/**
	 * Exactly one flag is true for a preset, or all are false when the levels match no preset.
	 */
	private void updateButtonImages(boolean muteState, boolean normalState, boolean boostState) {
		muteButton.setImageResource(muteState ? R.drawable.mute_button_on : R.drawable.mute_button_off);
		normalButton.setImageResource(normalState ? R.drawable.normal_button_on : R.drawable.normal_button_off);
		boostButton.setImageResource(boostState ? R.drawable.boost_button_on : R.drawable.boost_button_off);
	}

	/**
	 * Builds extraInfo, a newline, then boostStatus; with only boostStatus set the text starts
	 * with a newline, and with both null it is empty.
	 */
	private void updateInfoText() {
		String text = "";
		if (null != extraInfo) {
			text = extraInfo;
		}
		if (null != boostStatus) {
			text += "\n" + boostStatus;
		}
		infoTextView.setText(text);
	}
	
	/**
	 * With volume 80 and boost 0 this shows "Speaker Booster Pro \nVolume: 80%   Boost: 0%".
	 * Removing any pending restore before posting a new one means rapid changes keep a single
	 * restore, two seconds after the last change. If no info was loaded, the levels line stays on
	 * screen.
	 */
	private void refreshInfoText() {
		infoTextView.setText("Speaker Booster Pro \nVolume: " + volumeLevel + "%   Boost: " + boostPercent + "%");
		if ((null != extraInfo) || (null != boostStatus)) {
			handler.removeCallbacks(infoUpdater);
			handler.postDelayed(infoUpdater, 2 * 1000);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.boost_activity_main, container, false);
		vibrator =(Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Same preferences file as BoostNotificationService, so both read the same "boost" value.
		prefs = this.getContext().getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);
		// Create app rater
		appRater = new AppRater(getContext());

		// Initiate volume booster service
		BoostVolumeBoosterService.init(getContext());

		muteButton = (ImageView) v.findViewById(R.id.muteImageView);
		normalButton = (ImageView) v.findViewById(R.id.normalImageView);
		boostButton = (ImageView) v.findViewById(R.id.boostImageView);

		((ImageView) v.findViewById(R.id.playImageView)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onPlayButtonClick(v);
			}
		});

		((ImageView) v.findViewById(R.id.muteImageView)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onMuteClicked(v);
			}
		});

		((ImageView) v.findViewById(R.id.normalImageView)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onNormalClicked(v);
			}
		});

		((ImageView) v.findViewById(R.id.boostImageView)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBoostClicked(v);
			}
		});

		// Loaded before the seek bar is configured so the bar opens at the stored position; 0 when
		// nothing is stored.
		boostPercent = prefs.getInt("boost", 0);

		boostSeekBar = (SeekBar) v.findViewById(R.id.boostSeekBar);
		boostSeekBar.setMax(100);
		boostSeekBar.setProgress(boostPercent);
		boostSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The notification is refreshed once, when the drag ends, not on every progress
				// step.
				BoostNotificationService.sendAction(getContext(), "action_init");

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// setProgress calls made by the presets and by the notification listener also
				// reach this method with fromUser false; the check keeps those from applying the
				// boost a second time or clearing the preset images.
				if (fromUser) {
					boostPercent = progress;

					// A dragged value may match no preset, so every preset button is shown as off.
					updateButtonImages(false, false, false);

					applyBoost();
				}
			}
		});

		// Potentiometer (volume control)
		potentiometerView = (PotentiometerView) v.findViewById(R.id.potentiometerView);
		// The listener interface declares no callbacks, so the knob is only moved from code
		// through setProgress.
		potentiometerView.setPotentiometerListener(new PotentiometerView.PotentiometerListener() {});
		
		// Info text in the middle of the screen
		infoTextView = (TextView) v.findViewById(R.id.infoTextView);

		// Create timed updater for the info text
		handler = new Handler();
		infoUpdater = new Runnable() {
			@Override
			public void run() {
				updateInfoText();
			}
		};

		// Load additional information
		InfoLoader.load(getContext(), new InfoLoader.InfoCallback() {
			@Override
			public void onInfoLoaded(String message, String additional) {
				// Show the info text
				boostStatus = message;
				extraInfo = additional;
				updateInfoText();
			}
		});

		// Makes the notification show the stored boost as soon as the screen is built.
		BoostNotificationService.sendAction(getContext(), "action_init");
		showTipIfNeeded();
		return v;
	}

    /**
     * Shows the tip only when no wired headset is connected and the "showPopupDialog" flag, true
     * by default, has not been cleared by the stop button.
     */
    protected void showTipIfNeeded() {
		AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if(!audioManager.isWiredHeadsetOn() && prefs.getBoolean("showPopupDialog",true)){
        	showTipDialog();
    		popupDialog.show();
        }
    }

	/**
	 * Builds a new dialog into popupDialog on each call; the caller must run this before calling
	 * popupDialog.show().
	 */
	private void showTipDialog() {
		popupDialog = new Dialog(getContext(),R.style.CustomAlertDialog);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		popupDialog.setContentView(R.layout.boost_popup_dialog);
		popupDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
		TextView tipText=(TextView) popupDialog.findViewById(R.id.textView1);
		// Html.fromHtml renders the markup held in the string resource.
		tipText.setText(Html.fromHtml(getString(R.string.for_maximum_results_2_colors)));
		
		((Button) popupDialog.findViewById(R.id.gotItButton)).setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				popupDialog.dismiss();
			}
		});
		// Stop showing this dialog
		((Button) popupDialog.findViewById(R.id.stopItButton)).setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				// Storing false makes every later showTipIfNeeded call skip the dialog; commit
				// writes it synchronously.
				SharedPreferences.Editor e = prefs.edit();
				e.putBoolean("showPopupDialog", false);
				e.commit();
				popupDialog.dismiss();
			}
		});
	}

	// Boost button push
	public void onBoostClicked(View v) {
		// Map both sliders to upper position
		volumeLevel = 100;
		// Setting the seek bar from code reports fromUser false, so the boost is applied once, by
		// the explicit applyBoost call below, and not by the seek bar listener.
		boostPercent = 100;
		// 100 times 10 gives 1000, the knob's top position of about 135 degrees.
		potentiometerView.setProgress(volumeLevel * 10);
		boostSeekBar.setProgress(boostPercent);

		// Set the boost button pushed and others up and update status
		updateButtonImages(false, false, true);
		applyBoost();
		// Sent after applyBoost so the notification text is rebuilt from the stored boost.
		BoostNotificationService.sendAction(getContext(), "action_init");
		vibrator.vibrate(100);
	}

	/**
	 * Sends both levels to the booster service, then briefly shows them in the info text.
	 */
	private void applyBoost() {
		BoostVolumeBoosterService.setVolumeAndBoost(volumeLevel, boostPercent, getContext());
		// Brief view of the information text
		refreshInfoText();
	}

	public void onMuteClicked(View v) {
		// Map both sliders to lower position
		volumeLevel = 0;
		boostPercent = 0;
		// 0 gives the knob's lowest angle, -135 degrees.
		potentiometerView.setProgress(volumeLevel * 10);
		boostSeekBar.setProgress(boostPercent);

		// Set the mute button pushed and others up
		updateButtonImages(true, false, false);
		applyBoost();
		BoostNotificationService.sendAction(getContext(), "action_init");
		vibrator.vibrate(100);
	}

	public void onNormalClicked(View v) {
		// Normal preset
		volumeLevel = 80;
		boostPercent = 0;
		// 80 times 10 gives 800, a knob angle of about 81 degrees.
		potentiometerView.setProgress(volumeLevel * 10);
		boostSeekBar.setProgress(boostPercent);

		// Set the normal button pushed and others up
		updateButtonImages(false, true, false);
		applyBoost();
		BoostNotificationService.sendAction(getContext(), "action_init");
		vibrator.vibrate(100);
	}

	/**
	 * Uses the implicit MUSIC_PLAYER action; when no activity handles it, startActivity throws and
	 * a toast is shown.
	 */
	public void onPlayButtonClick(View v) {
		try{
			startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
		}catch(Exception e){
			Toast.makeText(getContext(), "No music player found", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Presets need exact values: a volume of 79 with boost 0 lights no button.
	 */
	private void updateButtonStates() {
		if ((100 == volumeLevel) && (100 == boostPercent)) {
			updateButtonImages(false, false, true);
		} else if ((80 == volumeLevel) && (0 == boostPercent)) {
			updateButtonImages(false, true, false);
		} else if ((0 == volumeLevel) && (0 == boostPercent)) {
			updateButtonImages(true, false, false);
		} else {
			updateButtonImages(false, false, false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Get the volume level and set potentiometer accordingly, multiplying by greater scale for better visual resolution
		volumeLevel = (int) (100.0F * ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
		potentiometerView.setProgress(volumeLevel * 10);

		// Set UI elements to the correct state
		updateButtonStates();

		// Brief view of the information text
		refreshInfoText();

		// Refresh when the notification changes the state
		BoostNotificationService.listener = new BoostNotificationService.BoostStateListener() {
			@Override
			public void onStateChanged(boolean isBoostOn) {
				// The service passes true after its mute, normal and boost presets, which change
				// the volume, and false after start and stop, which change only the boost.
				if (isBoostOn) {
					// Get the volume level and set potentiometer accordingly, multiplying by greater scale for better visual resolution
					volumeLevel = (int) (100.0F * ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
					potentiometerView.setProgress(volumeLevel * 10);
				}
				// The boost is always re-read from preferences, since every action may have
				// changed it.
				boostPercent = prefs.getInt("boost", 0);
				boostSeekBar.setProgress(boostPercent);
				updateButtonStates();
				refreshInfoText();
			}
		};
	}

	@Override
	public void onPause() {
		// Cleared so the service no longer updates the views of a fragment that is not in front.
		BoostNotificationService.listener = null;
		super.onPause();
	}
}
