package com.vellelia.tv;

import androidx.room.RoomDatabase;

public abstract class VodDatabase extends RoomDatabase {
    public static final VodDatabase$Companion Companion = new VodDatabase$Companion(0);
    /**
     * volatile, so an instance assigned on one thread is seen fully built on every other thread.
     */
    public static volatile VodDatabase INSTANCE;

    public abstract VodDao_Impl vodDao();
}
