/*
 * Plays one video from a list on a SurfaceView and drives its on-screen controls. onCreate reads
 * the list and index from the intent and sets the first source, then waits for surfaceCreated to
 * bind the surface and prepare. onPrepared then resumes, starts playback and starts a thread that
 * moves the seek bars each second, while a scheduled task redraws the time labels every 200 ms
 * through a main-thread handler. Taps route through onClick for play/pause, stepping, list
 * navigation, orientation and aspect mode. The player, layout params and several views sit in
 * static fields that ResizeSurfaceView1 reads and writes, so initViews must fill them before any
 * touch on the surface.
 */
package com.weltalin.app2019.maxvideoplayer.Extra1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltalin.app2019.maxvideoplayer.R;

import library.folders.TimeFormatter;
import model.VideoItem;

import java.io.IOException;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own listener for every player, surface and click callback, and as the Runnable of
 * the progress thread.
 */
public class Extra_activiry1 extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
        View.OnClickListener, Runnable {

    /**
     * normal video is playing flag
     */
    static final int PLAYER_NORMAL_PLAY = 2;

    /**
     * video is stopped flag
     */
    static final int PLAYER_STOPPED = 0;

    /**
     * video is not selected flag
     */
    static final int PLAYER_NONE_VIDEO = -1;
    /**
     * use this if you don't know mediaplayer working status.
     */
    static public int playState = PLAYER_NONE_VIDEO;
    /**
     * Built at class initialisation with no looper argument, so it posts to the looper of the
     * thread that first loads the class; it carries the auto-hide task, and onDestroy removes
     * everything queued on it.
     */
    static public Handler handler = new Handler();

    /**
     * Overlay views that ResizeSurfaceView1 hides when a pinch starts.
     */
    public static ImageView volumeIcon;
    public static SeekBar volumeSeek;
    public static ImageView brightnessIcon;
    public static SeekBar brightnessSeek;
    /**
     * The surface's laid-out size, which each pinch starts from and falls back to.
     */
    public static int getSurfaceWidth() {
        return surfaceView.getWidth();
    }

    public static int getSurfaceHeight() {
        return surfaceView.getHeight();
    }

    /**
     * Null until the first background tap calls initHideControlsTask; toggleControls queues it 2 s
     * after showing the controls.
     */
    public static Runnable hideControlsTask;

    public static void initHideControlsTask() {
        hideControlsTask = new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        };
    }

    /**
     * Hides the three control groups without touching playState; INVISIBLE keeps their layout
     * space, so nothing around them moves.
     */
    @SuppressLint("WrongConstant")
    public static void hideControls() {
        bottomControl.setVisibility(View.INVISIBLE);
        titleContainer.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    public static void toggleControls() {

        // The bottom bar alone picks the branch; the play button can differ from it after
        // onPrepared hides it.
        if (bottomControl.getVisibility() == View.VISIBLE) {
            updatePlayIcon();
            bottomControl.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
        } else {
            updatePlayIcon();
            playButton.setVisibility(View.VISIBLE);
            bottomControl.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            // Any pending hide is dropped before a new one is queued, so the 2000 ms count
            // restarts from this showing.
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 2000);
        }
    }

    /**
     * Function to manage the playing icon of the play/pause button
     */
    public static void updatePlayIcon() {
        // The icon shows the action a tap would take: pause while playing, play otherwise.
        if (playState == PLAYER_NORMAL_PLAY) {
            playButton.setImageResource(R.drawable.click_video_pause_selector);
        } else {
            playButton.setImageResource(R.drawable.click_video_play_selector);
        }
    }

    /**
     * The movie/music player and its views
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The params object taken from the surface in initViews; ResizeSurfaceView1 writes the sizes
     * it computes into it.
     */
    public static RelativeLayout.LayoutParams surfaceLayoutParams;
    public static LinearLayout bottomControl;
    public static LinearLayout titleContainer;
    public static ImageView playButton;
    public static RelativeLayout forwardLayout;
    public static Activity activity;
    public static ResizeSurfaceView1 surfaceView;
    public static boolean enabled;
    /**
     * The surface holder for the player
     */
    SurfaceHolder surfaceHolder;
    TextView mirrorTotalTime;
    TextView currentTime, totalTime, titleText, mirrorCurrentTime;
    ImageView backButton;
    RelativeLayout parentView;
    ImageView thumbView;
    ImageButton btnForward, btnNext, btnPrev, btnRewind;
    SeekBar progressSeek, mirrorProgressSeek;
    ScheduledExecutorService scheduler;
    /** The thread that moves the seek bars, one for the video prepared last. */
    Thread progressPoller;
    ImageView fullscreenButton, ratioButton;
    Display display;
    /**
     * Flag to whether the player is ready or not
     */
    private boolean initialized = false;
    /** The list of videos the caller sent, and the index of the one playing. */
    private List<VideoItem> videos;
    private int videoIndex;
    /**
     * Flag whether the app in the fullscreen mode or not.
     */
    boolean isFullscreen = false;
    /**
     * Each message from the scheduler, whatever its content, just refreshes the time labels on
     * this handler's thread, so the background timer never touches views itself.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateTimeDisplay();
        }
    };

    boolean isTracking = false;
    private int lastPosition;
    /**
     * Step sizes in milliseconds for the rewind and forward buttons.
     */
    private int rewindStep = 5000;
    private int forwardStep = 5000;
    /**
     * Filled in onPrepared from the prepared video; 0 before that.
     */
    int videoHeight = 0, videoWidth = 0;

    /**
     * Shows the current playback position and the total duration.
     */
    @SuppressLint("DefaultLocale")
    private void updateTimeDisplay() {
        try {
            // Labels change only while the video plays, so a paused video keeps its last text.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                float position = mediaPlayer.getCurrentPosition();
                // A position of 125,400 ms gives 125 seconds, 125 % 60 = 5, and 2.09 minutes cast
                // to 2, shown as "02 : 05 ".
                int seconds = (int) (position / 1000.0F) % 60;
                int minutes = (int) (position / 60000.0F % 60.0F);
                currentTime.setText(String.format("%02d : %02d ", minutes, seconds));
                totalTime.setText(TimeFormatter.formatTime(mediaPlayer.getDuration()));
                mirrorCurrentTime.setText(String.format("%02d : %02d ", minutes, seconds));
                mirrorTotalTime.setText(TimeFormatter.formatTime(mediaPlayer.getDuration()));
            }
        } catch (IllegalFormatConversionException e) {
        }
    }

    /**
     * Reads what the caller chose: type "file" sends the list ("data") and the index in it ("pos");
     * type "lastplay" sends a folder of PlayerState.playlist ("group") and the index in it
     * ("position").
     */
    @SuppressWarnings("unchecked")
    public void initExtras() {
        Intent intent = getIntent();
        if ("lastplay".equals(intent.getStringExtra("type"))) {
            // The extra is read as an Object and parsed from its string form, so an int or a
            // numeric string both work; anything else throws NumberFormatException, which
            // initViews catches before closing the screen.
            int group = Integer.parseInt(String.valueOf(intent.getExtras().get("group")));
            videos = PlayerState.playlist.get(group).getVideos();
            videoIndex = intent.getIntExtra("position", 0);
        } else {
            // A missing "data" extra leaves videos null, and setVideo then fails inside
            // initViews's try, closing the screen.
            videos = (List<VideoItem>) intent.getSerializableExtra("data");
            videoIndex = intent.getIntExtra("pos", 0);
        }
    }

    /**
     * Sets the video at index of the list as the player's source, shows its name and records it
     * as the last played video.
     */
    private void setVideo(int index) throws IOException {
        // The index is updated before the source is set, so it already points at the new video
        // even if setDataSource throws.
        videoIndex = index;
        VideoItem video = videos.get(index);
        // setDataSource is only valid on a player in its idle state, which is why the
        // next/previous path resets the player first.
        mediaPlayer.setDataSource(video.path);
        titleText.setText(video.displayName);
        recordLastPlayed(video);
    }

    /**
     * With the setting last_played on (anything but "0"), stores the folder and position of the
     * video, the keys the main screen's "last play" reads.
     */
    private void recordLastPlayed(VideoItem video) {
        if (PreferenceStore.getString(this, "last_played").equals("0")) {
            return;
        }
        // Scans the folders in order and stores only the first whose list holds the video by
        // indexOf, that is by VideoItem's equals; a video found in no folder stores nothing.
        for (int group = 0; group < PlayerState.playlist.size(); group++) {
            int position = PlayerState.playlist.get(group).getVideos().indexOf(video);
            if (position >= 0) {
                // Both values are saved as decimal strings.
                PreferenceStore.putString(this, "LAST_GROUP_POSITON1", String.valueOf(group));
                PreferenceStore.putString(this, "LAST_POSITON1", String.valueOf(position));
                return;
            }
        }
    }

    /** Remembers where the playing video was left, for the resume setting. */
    private void rememberPosition() {
        // The key is the video's path, so each file keeps its own resume point, overwritten each
        // time it is left; onPrepared reads the same key.
        PreferenceStore.putString(this, "RESUME_" + videos.get(videoIndex).path, String.valueOf(mediaPlayer.getCurrentPosition()));
    }

    public void initViews() {
        activity = Extra_activiry1.this;
        surfaceView = findViewById(R.id.SurfaceView);

        // The callback is registered before a source is set; preparing waits for surfaceCreated,
        // when there is a surface to draw into.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        forwardLayout = findViewById(R.id.forward);
        // The forward overlay starts hidden; a pinch hides it again.
        forwardLayout.setVisibility(View.GONE);
        surfaceLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();

        playButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressSeek = findViewById(R.id.progress);
        mirrorProgressSeek = findViewById(R.id.progress1);
        currentTime = findViewById(R.id.current);
        totalTime = findViewById(R.id.total);
        mirrorCurrentTime = findViewById(R.id.current1);
        mirrorTotalTime = findViewById(R.id.total1);
        bottomControl = findViewById(R.id.bottom_control);
        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        thumbView = findViewById(R.id.thumb);
        parentView = findViewById(R.id.parentview);
        titleContainer = findViewById(R.id.title_container);
        btnPrev = findViewById(R.id.btn_pre);
        btnNext = findViewById(R.id.btnNext);
        btnForward = findViewById(R.id.btn_forward);
        btnRewind = findViewById(R.id.btn_backword);
        brightnessIcon = findViewById(R.id.brightness);
        brightnessSeek = findViewById(R.id.broght_seek);
        volumeIcon = findViewById(R.id.volume);
        volumeSeek = findViewById(R.id.volume_seek);
        ratioButton = findViewById(R.id.ratio);


        // A single worker thread, used only for the 200 ms time-label tick.
        scheduler = Executors.newScheduledThreadPool(1);
        mediaPlayer = new MediaPlayer();

        // Extras and source share one try, so a bad intent, a missing list, an index out of range
        // or an unreadable path all end the screen the same way.
        try {
            initExtras();
            setVideo(videoIndex);
        } catch (Exception e) {
            Log.v("CUSTOM_VIDEO_PLAYER", String.valueOf(e.getMessage()));
            // A video that can't be set closes the screen, and nothing more is set up for it.
            finish();
            return;
        }

        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        display = getWindowManager().getDefaultDisplay();

    }

    @SuppressLint("WrongConstant")
    public void initControls() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume bar steps match the music stream's own scale, from 0 to its maximum index.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeek.setMax(maxVolume);

        mirrorProgressSeek.setProgress(0);
        progressSeek.setProgress(0);

        // The worker only posts an empty message; the label work runs on the main thread in
        // uiHandler. The first tick comes 200 ms after this call, and ticks go on until onDestroy
        // shuts the scheduler down.
        scheduler.scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                uiHandler.sendMessage(uiHandler.obtainMessage());
            }

        }, 200, 200, TimeUnit.MILLISECONDS);

        // All buttons and the background share onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnRewind.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
        parentView.setOnClickListener(this);

    }

    /**
     * Initialise the seekbar listener
     */
    public void initSeekListener() {

        // Only progressSeek seeks; mirrorProgressSeek has no listener and is moved only by the
        // poller.
        progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mediaPlayer == null) {
                    } else if (fromUser) {
                        Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));

                        int musicDuration = mediaPlayer.getDuration();
                        int seek = mediaPlayer.getCurrentPosition();
                        Log.e("musictimeghsufeghh", String.valueOf(musicDuration + "  " + seek));


                        // The bar's max was set to the duration in onPrepared, so progress is a
                        // position in milliseconds and goes to seekTo unchanged.
                        mediaPlayer.seekTo(progress);
                        currentTime.setText(TimeFormatter.formatTime(progress));


                    }


                } catch (Exception e) {
                    Log.e("seek bar", "" + e);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            Log.e("next", "next");
            onBackPressed();

        } else if (id == R.id.start) {
            // The button acts on the player's real state, not on playState, and then brings
            // playState and the icon in line with it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = PLAYER_STOPPED;
            } else {
                mediaPlayer.start();
                playState = PLAYER_NORMAL_PLAY;
            }
            updatePlayIcon();
        } else if (id == R.id.btnNext || id == R.id.btn_pre) {
            // the next or previous video of the list the screen was given; nothing past its ends
            int next = videoIndex + (id == R.id.btnNext ? 1 : -1);
            // At index 0, previous gives -1 and does nothing; with 3 videos, next from index 2
            // gives 3 and does nothing.
            if (next >= 0 && next < videos.size()) {
                // The leaving video's position is saved while the player still holds it, before
                // reset clears it.
                rememberPosition();
                // initialized stays false until onPrepared runs for the new source, so an
                // onDestroy in between saves no position.
                initialized = false;
                mediaPlayer.reset();
                try {
                    setVideo(next);
                    // The surface already exists here, so the player is bound and prepared
                    // directly instead of waiting for surfaceCreated.
                    mediaPlayer.setDisplay(surfaceHolder);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    // Any failure with the new source closes the screen.
                    finish();
                }
            }

        } else if (id == R.id.btn_forward) {

            if (mediaPlayer != null) {
                lastPosition = mediaPlayer.getCurrentPosition();
                // Clamped to the end: at 58,000 ms of a 60,000 ms video, 58,000 + 5,000 = 63,000
                // exceeds the duration, so it seeks to 60,000.
                if (lastPosition + forwardStep <= mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(lastPosition + forwardStep);

                } else {
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }


            }

        } else if (id == R.id.btn_backword) {

            if (mediaPlayer != null) {
                lastPosition = mediaPlayer.getCurrentPosition();
                // Clamped to the start: at 3,000 ms, 3,000 − 5,000 is negative, so it seeks to 0.
                if (lastPosition - rewindStep >= 0) {
                    mediaPlayer.seekTo(lastPosition - rewindStep);
                } else {
                    mediaPlayer.seekTo(0);
                }

            }

        } else if (id == R.id.fullscreen) {
            // isFullscreen changes only here, so it records this button's last request, not the
            // real orientation.
            if (isFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            isFullscreen = !isFullscreen;
        } else if (id == R.id.ratio) {
            // The surface's next mode (0 to 4, then 0 again), for the playing video's own ratio.
            surfaceView.applyAspectRatio((surfaceView.getRatioMode() + 1) % 5, (float) videoWidth / videoHeight);
        } else if (id == R.id.parentview) {

            // A new hide task is created on every tap before the controls are toggled; the
            // pending one goes first.
            handler.removeCallbacks(hideControlsTask);
            initHideControlsTask();
            toggleControls();

        }

    }

    /**
     * The end of a video leaves the screen as it is; no next video is started.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.test);
        // setStatusBarColor needs Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        // AUTO_ROTATED1 is "0" while the setting's auto-rotate box is checked
        setRequestedOrientation("0".equals(PreferenceStore.getString(this, "AUTO_ROTATED1"))
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        initViews();
        // If initViews ended the screen, no timer or listeners are started for it.
        if (isFinishing()) {
            return;
        }
        initControls();
        initSeekListener();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only these two error kinds are logged; others pass silently.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.v("CUSTOM_VIDEO_PLAYER", "Media Error, Server Died " + extra);
                break;

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.v("CUSTOM_VIDEO_PLAYER", "Media Error, Error Unknown " + extra);
                break;
        }

        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion, which does nothing here.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Info events are ignored; false means not handled.
        return false;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPrepared(MediaPlayer mp) {
        // The size stored here is what the ratio button passes on as the video's own ratio.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        initialized = true;
        // SHOW_RESUME1 "0" is the first entry of R.array.resume: start where the video was left
        String left = PreferenceStore.getString(this, "RESUME_" + videos.get(videoIndex).path);
        // A stored position is used only when one exists for this path; the stored string is
        // parsed as milliseconds.
        if ("0".equals(PreferenceStore.getString(this, "SHOW_RESUME1")) && !left.isEmpty()) {
            mp.seekTo(Integer.parseInt(left));
        }
        // playState is set before start, so the next updatePlayIcon shows pause.
        playState = PLAYER_NORMAL_PLAY;
        progressSeek.setMax(mp.getDuration());
        mirrorProgressSeek.setMax(mp.getDuration());
        mp.start();
        // An earlier poller is interrupted, which makes its sleep throw so its run returns,
        // leaving a single thread moving the bars.
        if (progressPoller != null) {
            progressPoller.interrupt();
        }
        progressPoller = new Thread(this);
        progressPoller.start();
        // The play button is hidden once playback starts; the next background tap that shows the
        // controls brings it back.
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void run() {
        // Polls once a second until the position reaches the duration read at start, or until the
        // player field is nulled; any exception, including the InterruptedException sent from
        // onPrepared or onDestroy, ends the thread.
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            while (mediaPlayer != null && currentPosition < total) {
                try {
                    Thread.sleep(1000);
                    currentPosition = mediaPlayer.getCurrentPosition();
                    // Both bars take the position in milliseconds, matching the max set in
                    // onPrepared.
                    progressSeek.setProgress(currentPosition);
                    mirrorProgressSeek.setProgress(currentPosition);
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The player is bound to the surface before prepare so frames have a target. prepare blocks
     * this thread, then onPrepared follows. Any failure closes the activity. A surface made again
     * for a player already prepared (on return to the screen) only takes its frames.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
        if (initialized) {
            return;
        }
        Extra_activiry1.playState = Extra_activiry1.PLAYER_STOPPED;

        try {
            mediaPlayer.prepare();
        } catch (Exception e) {

            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Leaving stops the timers and releases the player, so nothing plays on. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the hide task.
        handler.removeCallbacksAndMessages(null);
        // shutdownNow stops the 200 ms tick, so no more label messages are queued.
        scheduler.shutdownNow();
        if (progressPoller != null) {
            progressPoller.interrupt();
        }
        // Saved only once some video has been prepared, since the position is read from the
        // player.
        if (initialized) {
            rememberPosition();
        }
        // The field is nulled after release, which also ends the poller's loop if it is still
        // running.
        mediaPlayer.release();
        mediaPlayer = null;
    }

}
