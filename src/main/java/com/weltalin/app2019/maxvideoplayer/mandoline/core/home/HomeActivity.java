/*
 * Shows the music home. It sets the activity_home layout, binds to the PlayerService once storage
 * access is held, adds the browse fragment to main_frame, and keeps the mini player in step with
 * the service's player. onCreate either starts at once or asks for READ_EXTERNAL_STORAGE, and
 * onRequestPermissionsResult starts when the request is granted. start binds through a
 * PlayerServiceConnection, whose callback makes this activity the player's listener and draws the
 * mini player. The connection field stays null until start runs, which the click handler, the
 * permission result and onDestroy all check.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.core.home;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.mandoline.MandolineApp;
import com.weltalin.app2019.maxvideoplayer.mandoline.audio.service.PlayerService;
import com.weltalin.app2019.maxvideoplayer.mandoline.core.browse.BrowseFragment;

import model.Song;
import playerservice.PlayerServiceConnection;
import playerservice.PlayerServiceListener;
import ui.binding.MainFrameBinding;

/**
 * The music player's home: the artist, album and track tabs in main_frame, and the mini player
 * of the song that plays. Without storage access it asks for it first.
 */
public class HomeActivity extends AppCompatActivity implements PlayerServiceListener, PlayerService.Listener {
    private MainFrameBinding binding;
    private PlayerServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        binding.miniPlayer.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is null until start has run or while the service is not connected;
                // the tap then does nothing.
                PlayerService.Player player = connection == null || connection.getService() == null ? null : connection.getService().getPlayer();
                // With no current song there is nothing to pause or resume.
                if (player == null || player.getCurrentSong() == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.resume();
                }
            }
        });
        if (MandolineApp.hasStoragePermission(this)) {
            // A null savedInstanceState means first creation. On recreation the fragment manager
            // restores the BrowseFragment itself, so adding it again would stack a second copy in
            // main_frame.
            start(savedInstanceState == null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 is not checked when the result comes back.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    private void start(boolean addBrowser) {
        connection = new PlayerServiceConnection(this, this);
        connection.bind();
        if (addBrowser) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame, new BrowseFragment()).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A value of 0 is PERMISSION_GRANTED. An empty result, as from a cancelled request, leaves
        // the screen unstarted. The null check stops a second result from binding a second time.
        if (grantResults.length > 0 && grantResults[0] == 0 && connection == null) {
            start(true);
        }
    }

    @Override
    public void onServiceConnected() {
        // Runs on each connect. From here on, player changes call onPlayerChanged, and the first
        // call draws the current state at once.
        connection.getService().getPlayer().setListener(this);
        onPlayerChanged();
    }

    /** Shows the playing song and the button that pauses or plays it. */
    @Override
    public void onPlayerChanged() {
        // Reached only after onServiceConnected has registered this listener, so the service is
        // present.
        PlayerService.Player player = connection.getService().getPlayer();
        Song song = player.getCurrentSong();
        binding.miniPlayer.title.setText(song == null ? "Nothing playing" : song.getTitle());
        binding.miniPlayer.subtitle.setText(song == null ? "" : song.getArtist());
        binding.miniPlayer.playPauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDestroy() {
        // Null when storage access was never granted, so there is no binding to release.
        if (connection != null) {
            connection.unbind();
        }
        super.onDestroy();
    }
}
