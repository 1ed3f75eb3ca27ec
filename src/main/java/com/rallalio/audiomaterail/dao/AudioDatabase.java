/*
 * Lazily builds one Room database over the audio table and hands out its DAO; every caller shares
 * that single instance.
 */
package com.rallalio.audiomaterail.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.audiomaterail.bean.HomeListResponse;

/**
 * The downloaded audio. Its callers run on the main thread.
 */
@Database(entities = {HomeListResponse.DataBean.class}, version = 1, exportSchema = false)
public abstract class AudioDatabase extends RoomDatabase {

    private static AudioDatabase instance;

    // synchronized keeps two threads from building two databases at once, and the application
    // context is used so the database holds no activity.
    public static synchronized AudioDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AudioDatabase.class, "audio.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract AudioDao getAudioDao();
}
