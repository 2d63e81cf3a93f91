/*
 * Serializable holder for one episode's metadata, with nullable optional details.
 */
package com.vellelia.tv

import java.io.Serializable

data class Episode(
    val id: String,
    val title: String,
    val streamIdInternal: Int,
    val containerExtension: String?,
    val plot: String?,
    val icon: String?,
    val rating: String?,
    val episodeNumber: Int,
    val seasonNumber: Int
) : Serializable
