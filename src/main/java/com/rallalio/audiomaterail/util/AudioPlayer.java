/*
 * Wraps a MediaPlayer behind a lazily created singleton. play records the url, creates a new
 * MediaPlayer and prepares it asynchronously, so playback starts in the prepared listener rather
 * than in play. pause and isPlaying check for null, so they still work after release.
 */
package com.rallalio.audiomaterail.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The one player that all lists share. It reports through the callback when a track is prepared
 * (its duration), completes or fails.
 */
public class AudioPlayer {

    private static AudioPlayer player;

    private MediaPlayer mediaPlayer;
    private String path;
    /**
     * Holds at most one listener; setting another replaces it, and every report is skipped while
     * it is null.
     */
    private AudioCallback audioCallback;

    public static synchronized AudioPlayer getPlayer() {
        if (player == null) {
            player = new AudioPlayer();
        }
        return player;
    }

    public void play(String url) {
        path = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (audioCallback != null) {
                audioCallback.playDuration(mp.getDuration());
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (audioCallback != null) {
                audioCallback.playComplete();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (audioCallback != null) {
                audioCallback.playError("播放失败");
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            if (audioCallback != null) {
                audioCallback.playError(e.getMessage());
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null lets isPlaying and pause treat a released player as
            // stopped rather than call into a dead one.
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * The url of the last track played.
     */
    public String getPath() {
        return path;
    }

    public void setAudioCallback(AudioCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    public interface AudioCallback {
        void playTrial();

        void playError(String msg);

        void playDuration(int duration);

        void playProgress(int progress, int duration);

        void playComplete();
    }
}
