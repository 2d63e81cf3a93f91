package com.vellelia.tv

/**
 * The channel list is mutable and can be changed in place.
 */
data class Category(
    val name: String,
    val channels: MutableList<com.vellelia.tv.Channel<*>>
)
