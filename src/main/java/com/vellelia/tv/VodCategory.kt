/*
 * Pairs a category name with the VodItem entries listed under it.
 */
package com.vellelia.tv

data class VodCategory(
    val name: String,
    val items: List<VodItem>
)
