package com.vellelia.tv

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved VOD source: an Xtream server or an M3U8 list (URL or local file path). id 0 lets Room
 * assign the key on insert.
 */
@Entity(tableName = "vod_sources")
data class VodSource(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    // Stored by constant name; VodDao_Impl reads a name that matches no constant as null.
    @ColumnInfo(name = "source_type") val sourceType: SourceType?,
    val serverUrl: String,
    val userAgent: String? = null,
    val referer: String? = null,
    val origin: String? = null,
    val username: String? = null,
    val password: String? = null
) {
    enum class SourceType { XTREAM, M3U8 }
}
