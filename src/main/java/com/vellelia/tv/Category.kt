package com.vellelia.tv

/**
 * The channel list is read-only; callers pass a new list.
 */
data class Category(
    val name: String,
    val channels: List<Channel>
)
