/*
 * Room query result that pairs a vod_items row with the VodSource whose id equals its source_id.
 */
package com.vellelia.tv

import androidx.room.Embedded
import androidx.room.Relation

data class VodItemWithSource(
    @Embedded
    val item: VodItem,
    @Relation(
        parentColumn = "source_id",
        entityColumn = "id"
    )
    val source: VodSource
)
