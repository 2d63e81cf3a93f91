package com.vellelia.tv

/**
 * durationMs of zero or less hides the progress bar on the card.
 */
data class VodItemWithProgress(
    val vodItem: VodItem,
    val playbackStreamId: String, // The stream_id used for playback; contains "_e_" for series episodes
    val lastPositionMs: Long,
    val durationMs: Long,
    val episodeNumber: Int?,
    val episodeTitle: String?
)
