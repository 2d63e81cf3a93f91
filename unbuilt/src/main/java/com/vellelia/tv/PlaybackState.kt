package com.vellelia.tv

/**
 * Equality covers every field, lastUpdated included, as in any data class.
 */
data class PlaybackState(
    val streamId: String,
    val lastPositionMs: Long,
    val durationMs: Long,
    val episodeNumber: Int?,
    val episodeTitle: String?,
    val lastUpdated: Long
)
