/*
 * Stores one Room row per stream recording how far playback reached, keyed by the stream id.
 */
package com.vellelia.tv

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Episode number and title are nullable, so rows work for non-episodic streams; positions and
 * durations are in milliseconds.
 */
@Entity(tableName = "playback_state")
data class PlaybackState(
    @PrimaryKey @ColumnInfo(name = "stream_id") val streamId: String,
    @ColumnInfo(name = "last_position_ms") val lastPositionMs: Long,
    @ColumnInfo(name = "duration_ms") val durationMs: Long,
    @ColumnInfo(name = "episode_number") val episodeNumber: Int?,
    @ColumnInfo(name = "episode_title") val episodeTitle: String?,
    @ColumnInfo(name = "last_updated") val lastUpdated: Long
)
