package com.vellelia.tv

import java.io.Serializable

// Sezon veri modeli
data class Season(
    val seasonNumber: Int,
    val name: String,
    val episodes: List<Episode>,
    val cover: String?,
    val episodeCount: String?
) : Serializable
