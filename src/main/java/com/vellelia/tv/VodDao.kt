/*
 * Declares Room queries over three tables: vod_sources, vod_items tied to a source by source_id,
 * and playback_state looked up by stream_id. The two Flow queries emit again whenever their tables
 * change, while each suspend function runs once; inserts marked REPLACE overwrite any row with the
 * same primary key.
 */
package com.vellelia.tv

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

/**
 * VOD sources, their items and playback positions. VodDao_Impl implements it.
 */
@Dao
interface VodDao {
    /**
     * No conflict strategy is given, so Room's default ABORT applies and inserting a source whose
     * id already exists fails.
     */
    @Insert
    suspend fun insertSource(source: VodSource)

    @Query("DELETE FROM vod_sources WHERE id = :sourceId")
    suspend fun deleteSource(sourceId: Int)

    @Query("SELECT * FROM vod_sources WHERE id = :sourceId")
    suspend fun getSourceById(sourceId: Int): VodSource?

    @Query("DELETE FROM vod_items WHERE source_id = :sourceId")
    suspend fun deleteItemsBySourceId(sourceId: Int)

    @Query("SELECT * FROM vod_sources ORDER BY name ASC")
    fun getAllSources(): Flow<List<VodSource>>

    @Transaction
    @Query("SELECT * FROM vod_items")
    fun getAllItems(): Flow<List<VodItemWithSource?>>

    @Query("SELECT * FROM vod_items WHERE source_id = :sourceId ORDER BY name ASC")
    suspend fun getItemsBySourceId(sourceId: Int): List<VodItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<VodItem?>)

    /**
     * Null when no position was saved for this stream.
     */
    @Query("SELECT * FROM playback_state WHERE stream_id = :streamId")
    suspend fun getProgress(streamId: String): PlaybackState?

    @Query("SELECT * FROM playback_state ORDER BY last_updated DESC")
    suspend fun getAllProgress(): List<PlaybackState>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProgress(state: PlaybackState)

    @Query("DELETE FROM playback_state WHERE stream_id = :id")
    suspend fun deleteProgress(id: String)

    /**
     * With no ORDER BY, which row comes back is undefined if several sources hold the same
     * stream_id.
     */
    @Query("SELECT * FROM vod_items WHERE stream_id = :streamId LIMIT 1")
    suspend fun getByStreamId(streamId: String): VodItem?

    @Query("SELECT * FROM vod_items WHERE stream_id = :streamId AND source_id = :sourceId")
    suspend fun getItemWithSourceByStreamId(streamId: String, sourceId: Int): VodItemWithSource?

    /** Removes the source and its items together (the schema has no cascading foreign key). */
    @Transaction
    suspend fun deleteSourceAndItsContent(sourceId: Int) {
        // Items are deleted first, then the source; the transaction rolls both back if either
        // fails.
        deleteItemsBySourceId(sourceId)
        deleteSource(sourceId)
    }
}
