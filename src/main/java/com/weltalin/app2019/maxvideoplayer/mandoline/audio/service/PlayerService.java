package com.weltalin.app2019.maxvideoplayer.mandoline.audio.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Song;

/**
 * The bound service that plays the music: its player plays a queue of songs with the platform's
 * MediaPlayer, one after another.
 */
public class PlayerService extends Service {

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /** Told whenever the song or the play state changes. */
    public interface Listener {
        void onPlayerChanged();
    }

    /** Plays a queue of songs. */
    public static class Player implements MediaPlayer.OnCompletionListener {
        private final MediaPlayer mediaPlayer = new MediaPlayer();
        private List<Song> queue = new ArrayList<>();
        private int position;
        private Listener listener;

        Player() {
            mediaPlayer.setOnCompletionListener(this);
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        /** Takes the songs as the queue, at the start position; plays it at once if asked. */
        public void setQueue(List<Song> songs, int start, boolean playNow) {
            queue = new ArrayList<>(songs);
            position = start;
            if (playNow) {
                play();
            }
        }

        /** On, reorders the queue at random; the current song keeps being the current one. */
        public void setShuffle(boolean shuffle) {
            if (shuffle && !queue.isEmpty()) {
                Song current = queue.get(position);
                Collections.shuffle(queue);
                position = queue.indexOf(current);
            }
        }

        /** Plays the current song of the queue from its start. */
        public void play() {
            if (position < 0 || position >= queue.size()) {
                return;
            }
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(queue.get(position).getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                Log.e("PlayerService", "can't play " + queue.get(position).getPath(), e);
            }
            changed();
        }

        public void pause() {
            mediaPlayer.pause();
            changed();
        }

        public void resume() {
            mediaPlayer.start();
            changed();
        }

        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        /** The song at the queue's position, or null with no queue. */
        public Song getCurrentSong() {
            return position >= 0 && position < queue.size() ? queue.get(position) : null;
        }

        public List<Song> getQueue() {
            return queue;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (position + 1 < queue.size()) {
                position++;
                play();
            } else {
                changed();
            }
        }

        private void changed() {
            if (listener != null) {
                listener.onPlayerChanged();
            }
        }

        void release() {
            mediaPlayer.release();
        }
    }

    private final IBinder binder = new LocalBinder();
    private Player player;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new Player();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    public Player getPlayer() {
        return player;
    }
}
