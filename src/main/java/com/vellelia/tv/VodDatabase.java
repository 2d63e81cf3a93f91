/*
 * Room database over three entity tables, reached through vodDao(); getInstance gives every caller
 * one shared instance, built lazily under a class lock.
 */
package com.vellelia.tv;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {VodSource.class, VodItem.class, PlaybackState.class}, version = 6, exportSchema = false)
public abstract class VodDatabase extends RoomDatabase {
    public static volatile VodDatabase INSTANCE;

    public abstract VodDao vodDao();

    /** The one database of the app, built on first use. */
    public static VodDatabase getInstance(Context context) {
        // Reading the volatile field once into a local skips the lock after the first build, and
        // the second check inside the lock stops two racing threads from both building.
        VodDatabase instance = INSTANCE;
        if (instance == null) {
            synchronized (VodDatabase.class) {
                instance = INSTANCE;
                if (instance == null) {
                    // The application context ties the instance to the app's lifetime rather than
                    // the caller's.
                    instance = Room.databaseBuilder(context.getApplicationContext(), VodDatabase.class, "vod_database").build();
                    INSTANCE = instance;
                }
            }
        }
        return instance;
    }
}
