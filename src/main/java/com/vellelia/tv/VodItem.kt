/*
 * Defines the Room table vod_items, with one row per stream of a source. The unique index on
 * stream_id and source_id allows the same stream id under different sources, but only once within
 * a source.
 */
package com.vellelia.tv

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The schema has no foreign key: VodDao.deleteSourceAndItsContent deletes a source's vod_items rows.
 */
@Entity(
    tableName = "vod_items",
    indices = [Index(value = ["stream_id", "source_id"], unique = true)]
)
/**
 * Room assigns id on insert when it is left at 0. addedTimestamp is 0 unless the caller gives it a
 * value.
 */
data class VodItem(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "source_id") val sourceId: Int,
    @ColumnInfo(name = "stream_id") val streamId: String,
    @ColumnInfo(name = "stream_id_internal") val streamIdInternal: Int,
    val name: String,
    @ColumnInfo(name = "poster_url") val posterUrl: String?,
    val type: String, // örn. "series"
    val category: String?,
    val plot: String?,
    @ColumnInfo(name = "playback_url") val playbackUrl: String?,
    @ColumnInfo(name = "container_extension") val containerExtension: String?,
    @ColumnInfo(name = "added_timestamp") val addedTimestamp: Long = 0L // Eklenme zamanı
)
