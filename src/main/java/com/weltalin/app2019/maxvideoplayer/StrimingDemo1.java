/*
 * Plays one video URL in a UniversalVideoView with its media controller, in a box sized 16:9 to
 * its width, and switches that box to fill the screen when the view reports a fullscreen change.
 * onCreate wires the views, picks the URL, takes the title from it and starts the view. Setting
 * the path, sizing the box and seeking are deferred to a runnable posted to the layout. onPause
 * records the playback position, the instance-state methods carry it across a rebuild of the
 * activity, and the posted runnable seeks to it again.
 */
package com.weltalin.app2019.maxvideoplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class StrimingDemo1 extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {
    /**
     * Static, and onCreate overwrites it with the "VURL" intent extra when one is sent, so every instance of this
     * activity shares the last value assigned.
     */
    private static String videoUrl = "http://bollywoodmp4.net/videos/2017/nikka-zaildar-2/gaani-nikka-zaildar-2-bollywoodmp4.net.mp4";
    View videoLayout;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    /**
     * Stays 0 until the posted runnable measures the layout. onScaleChange uses it to restore the
     * box height when leaving fullscreen.
     */
    private int videoHeight;
    private boolean fullscreen;
    /**
     * Set only in onPause while playing, or restored from the saved bundle. The value 0 means no
     * seek.
     */
    private int seekPosition;
    String videoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_striming_demo);
        videoUrl = getIntent().hasExtra("VURL") ? getIntent().getStringExtra("VURL") : videoUrl;

        videoLayout = findViewById(R.id.video_layout);

        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);

        sizeVideoLayout();

        videoView.setVideoViewCallback(this);

        // Takes the text after the last '/', for example "a/b/clip.mp4" gives "clip.mp4". With no
        // '/' present, lastIndexOf returns -1, so the whole URL is used.
        videoTitle = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);


        videoView.start();

        mediaController.setTitle(videoTitle);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("MainActivity1", "onCompletion ");
            }
        });

    }

    private void sizeVideoLayout() {
        // Posting delays the work until after the view has been laid out, so getWidth returns the
        // real width instead of 0.
        videoLayout.post(new Runnable() {

            @Override
            public void run() {
                // 16:9 height for the current layout width
                videoHeight = (int) (videoLayout.getWidth() * 405.0f / 720.0f);

                // The width fills the parent and the height is fixed to the computed value. For
                // example, a width of 1080 gives 1080 * 405 / 720 = 607.5, which truncates to 607.
                ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                videoLayout.setLayoutParams(params);

                videoView.setVideoPath(videoUrl);
                // A position saved before the activity was made again is restored by now, and a
                // seek holds only once the path is set.
                if (seekPosition > 0) {
                    videoView.seekTo(seekPosition);
                }
                videoView.requestFocus();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MainActivity1", "onPause ");
        // The position is captured only while the video is playing. Pausing an already paused
        // video keeps the earlier seekPosition.
        if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            Log.d("MainActivity1", "onPause mSeekPosition=" + seekPosition);
            videoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MainActivity1", "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        // Saves the position captured in onPause, not the live position logged above. The key must
        // match the one read in onRestoreInstanceState.
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, and the posted runnable treats 0 as no seek.
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        Log.d("MainActivity1", "onRestoreInstanceState Position=" + seekPosition);
    }

    private void setActionBarVisible(boolean isVisible) {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isVisible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While fullscreen, back leaves fullscreen instead of finishing the activity.
        if (this.fullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.fullscreen = isFullscreen;
        // Both branches fill the width. The height either fills the screen or returns to
        // videoHeight, and the action bar is hidden only in fullscreen.
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        if (this.fullscreen) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.videoHeight;
        }
        videoLayout.setLayoutParams(layoutParams);
        setActionBarVisible(!isFullscreen);
    }

    /**
     * This and the remaining player callbacks only log.
     */
    @Override
    public void onStart(MediaPlayer mp) {
        Log.d("MainActivity1", "onStart UniversalVideoView callback");
    }

    @Override
    public void onPause(MediaPlayer mp) {
        Log.d("MainActivity1", "onPause UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        Log.d("MainActivity1", "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        Log.d("MainActivity1", "onBufferingEnd UniversalVideoView callback");
    }
}
