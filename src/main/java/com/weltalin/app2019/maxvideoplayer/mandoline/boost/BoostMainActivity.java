/*
 * A fragment that sets the music volume and an extra boost level through preset buttons (mute,
 * normal, boost), a boost seek bar and a potentiometer view, and passes each change to
 * BoostVolumeBoosterService. The fields volume and boostLevel hold the shared state: presets and
 * the seek bar write them, applyBoost sends them on and shows a status line, and updateButtons
 * maps them back to a highlighted preset. onResume reads volume back from the music stream and
 * registers a listener on BoostNotificationService so changes made elsewhere refresh the controls,
 * and onPause removes it. The info line alternates between that status text and the track title
 * and subtitle from InfoLoader, switched back by a delayed runnable.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.base.BaseFragment;

public class BoostMainActivity extends BaseFragment {

    private SharedPreferences prefs;
    private AudioManager audioManager;

    private Dialog popupDialog;

    private VolumeController volumeController = null;

    private String title = null;
    /**
     * Boost as a percentage from 0 to 100, the boost seek bar's range; presets set it to 0 or 100,
     * and it starts from the "boost" preference.
     */
    private int boostLevel = 0;

    private ImageView boostButton = null;
    private SeekBar boostSeekBar = null;
    private SeekBar volumeSeekBar = null;
    private Handler handler = null;
    private TextView infoTextView = null;

    private ImageView muteButton = null;
    private ImageView normalButton = null;

    private PotentiometerView potentiometerView = null;

    private Runnable infoRunnable = null;
    private String subtitle = null;

    private Vibrator vibrator = null;

    /**
     * Volume as a percentage of the music stream's maximum; the potentiometer works in tenths, so
     * 80 becomes progress 800.
     */
    private int volume = 100;

    /**
     * Each flag picks the on or off drawable for its button; passing all false shows no preset as
     * selected, which the seek bar uses after a drag.
     */
    private void setButtonStates(boolean mute, boolean normal, boolean boost) {
        this.muteButton.setImageResource(mute ? R.drawable.mute_button_on : R.drawable.mute_button_off);
        this.normalButton.setImageResource(normal ? R.drawable.normal_button_on : R.drawable.normal_button_off);
        this.boostButton.setImageResource(boost ? R.drawable.boost_button_on : R.drawable.boost_button_off);
    }

    /**
     * Subtitle comes first and the title goes on a new line, so "A" and "B" give "A\nB"; with only
     * a title the text begins with a newline, and with neither it is empty.
     */
    private void updateInfoText() {
        String text = "";
        if (this.subtitle != null) {
            text = this.subtitle;
        }
        if (this.title != null) {
            text += "\n" + this.title;
        }
        this.infoTextView.setText(text);
    }

    /**
     * Removing the pending runnable before posting again means repeated calls restart the
     * two-second timer instead of queuing several switches; with no track info the status line
     * stays up.
     */
    private void showInfo() {
        this.infoTextView.setText("Speaker Booster Pro \nVolume: " + volume + "%   Boost: " + boostLevel + "%");
        if (subtitle == null && title == null) {
            return;
        }
        // Switch back to the track info after a short delay
        handler.removeCallbacks(infoRunnable);
        handler.postDelayed(infoRunnable, 2000L);
    }

    /**
     * Sets both values to 100 and moves the potentiometer to 1000 and the seek bar to 100, then
     * applies them, refreshes the notification and vibrates for 100 ms.
     */
    public void onBoostClicked(View view) {
        volume = 100;
        boostLevel = 100;
        potentiometerView.setProgress(volume * 10);
        boostSeekBar.setProgress(boostLevel);
        setButtonStates(false, false, true);
        applyBoost();
        BoostNotificationService.sendAction(getContext(), "action_init");
        vibrator.vibrate(100);
    }

    /**
     * Every control path ends here, so the service always receives both values together, followed
     * by the status line.
     */
    private void applyBoost() {
        BoostVolumeBoosterService.setVolumeAndBoost(volume, boostLevel, getContext());
        showInfo();
    }

    /**
     * A button lights only on an exact match, so a volume read back as 73 with boost 0 highlights
     * nothing.
     */
    private void updateButtons() {
        if (100 == volume && 100 == boostLevel)
            setButtonStates(false, false, true);
        else if (80 == volume && 0 == boostLevel)
            setButtonStates(false, true, false);
        else if (0 == volume && 0 == boostLevel)
            setButtonStates(true, false, false);
        else
            setButtonStates(false, false, false);
    }

    /**
     * Builds a title-less dialog from the popup layout; one button just dismisses it, the other
     * also stores showPopupDialog as false so showPopupDialogIfNeeded skips it from then on.
     */
    private void buildPopupDialog() {

        popupDialog = new Dialog(getContext(), R.style.CustomAlertDialog);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.boost_popup_dialog);

        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        final TextView tipText = (TextView) popupDialog.findViewById(R.id.textView1);
        // Html.fromHtml renders the markup in the string resource as styled text.
        tipText.setText(Html.fromHtml(getString(R.string.for_maximum_results_2_colors)));

        Button button = (Button) popupDialog.findViewById(R.id.gotItButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        button = (Button) popupDialog.findViewById(R.id.stopItButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("showPopupDialog", false);
                // commit writes the flag synchronously, before the dialog closes.
                editor.commit();
                popupDialog.dismiss();

            }
        });
    }

    @Override
    public void onPause() {
        // The listener lives on BoostNotificationService itself, so it is cleared here to stop
        // callbacks reaching this fragment while it is paused; onResume installs a fresh one.
        BoostNotificationService.listener = null;
        super.onPause();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.boost_activity_main, viewGroup, false);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);


        // This preferences file holds the "boost" level read here and in the state listener, plus
        // the popup flag.
        prefs = getContext().getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);
        volumeController = new VolumeController(getContext());

        // The booster service is initialised before any control can call applyBoost.
        BoostVolumeBoosterService.init(getContext());


        boostButton = (ImageView) view.findViewById(R.id.boostImageView);
        muteButton = (ImageView) view.findViewById(R.id.muteImageView);
        normalButton = (ImageView) view.findViewById(R.id.normalImageView);

        view.findViewById(R.id.playImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayButtonClick(v);
            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMuteClicked(v);
            }
        });

        normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNormalClicked(v);
            }
        });

        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBoostClicked(v);
            }
        });

        // Restores the saved boost level before the change listener is attached.
        boostLevel = prefs.getInt("boost", 0);
        boostSeekBar = (SeekBar) view.findViewById(R.id.boostSeekBar);
        boostSeekBar.setMax(100);
        boostSeekBar.setProgress(boostLevel);
        boostSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Presets and the state listener also call setProgress, which reports fromUser as
                // false; skipping those keeps their highlighted button from being cleared.
                if (fromUser) {
                    boostLevel = progress;
                    // Dragging clears every highlight, even if the slider lands on a preset value.
                    setButtonStates(false, false, false);
                    applyBoost();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The notification is refreshed once, when the drag ends, rather than at every
                // step.
                BoostNotificationService.sendAction(getContext(), "action_init");
            }
        });


        potentiometerView = (PotentiometerView) view.findViewById(R.id.potentiometerView);
        potentiometerView.setPotentiometerListener(new PotentiometerView.PotentiometerListener() {
        });



        infoTextView = (TextView) view.findViewById(R.id.infoTextView);

        // A Handler made with no looper argument binds to the current thread's looper, here the
        // main thread, so infoRunnable updates the view on that thread.
        handler = new Handler();
        infoRunnable = new Runnable() {
            public void run() {
                BoostMainActivity.this.updateInfoText();
            }
        };

        // When track info arrives it is stored for later switches back and shown at once,
        // replacing the status line.
        InfoLoader.load(getContext(), new InfoLoader.InfoCallback() {
            public void onInfoLoaded(String title, String subtitle) {
                BoostMainActivity.this.title = title;
                BoostMainActivity.this.subtitle = subtitle;
                BoostMainActivity.this.updateInfoText();

            }

        });
        BoostNotificationService.sendAction(getContext(), "action_init");

        showPopupDialogIfNeeded();
        return view;
    }


    // Without headphones, show the hint dialog unless the user turned it off
    protected void showPopupDialogIfNeeded() {
        AudioManager audio_manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        boolean wired_headset_on = audio_manager.isWiredHeadsetOn();
        if (!wired_headset_on) {
            boolean showPopupDialog = prefs.getBoolean("showPopupDialog", true);
            if (showPopupDialog) {
                buildPopupDialog();
                popupDialog.show();
            }
        }

    }

    /**
     * Zeroes both values, the same state updateButtons treats as mute.
     */
    public void onMuteClicked(View view) {
        volume = 0;
        boostLevel = 0;
        potentiometerView.setProgress(volume * 10);
        boostSeekBar.setProgress(boostLevel);

        setButtonStates(true, false, false);
        applyBoost();
        BoostNotificationService.sendAction(getContext(), "action_init");
        vibrator.vibrate(100);
    }

    /**
     * Volume 80 with no boost is the exact pair updateButtons treats as normal.
     */
    public void onNormalClicked(View view) {
        volume = 80;
        boostLevel = 0;
        potentiometerView.setProgress(volume * 10);
        boostSeekBar.setProgress(boostLevel);

        setButtonStates(false, true, false);
        applyBoost();
        BoostNotificationService.sendAction(getContext(), "action_init");
        vibrator.vibrate(100);
    }

    public void onPlayButtonClick(View view) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles this action,
            // which the catch turns into a toast.
            Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(getContext(), "No music player found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The float cast avoids integer division, which would give 0 for any level below the
        // maximum; the scaled value is truncated, so 11 of 15 gives 73.
        volume = (int) (((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * 100);
        potentiometerView.setProgress(volume * 10);
        updateButtons();
        showInfo();

        BoostNotificationService.listener = new BoostNotificationService.BoostStateListener() {
            public void onStateChanged(boolean fromNotification) {
                // Volume is read back from the stream only when the change came from the
                // notification; the boost level is always reloaded from preferences.
                if (fromNotification) {
                    BoostMainActivity.this.volume = (int) (((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * 100);
                    BoostMainActivity.this.potentiometerView.setProgress(BoostMainActivity.this.volume * 10);
                }
                BoostMainActivity.this.boostLevel = prefs.getInt("boost", 0);
                BoostMainActivity.this.boostSeekBar.setProgress(BoostMainActivity.this.boostLevel);
                BoostMainActivity.this.updateButtons();
                BoostMainActivity.this.showInfo();
            }
        };

    }
}
