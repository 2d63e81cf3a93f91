package com.vellelia.tv

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting a VodSource row also deletes its vod_items rows.
 */
@Entity(
    tableName = "vod_items",
    foreignKeys = [
        ForeignKey(
            entity = VodSource::class,
            parentColumns = ["id"],
            childColumns = ["sourceId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * id 0 lets Room assign the key on insert.
 */
data class VodItem(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val sourceId: Int,
    val streamId: String,
    val streamIdInternal: Int,
    val name: String,
    val posterUrl: String?,
    val type: String, // örn. "series"
    val category: String?,
    val plot: String?,
    val playbackUrl: String?,
    val containerExtension: String?,
    val addedTimestamp: Long = 0L // Eklenme zamanı
)
