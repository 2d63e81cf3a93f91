package com.vellelia.tv

/**
 * Finds the address to play for a saved VOD item. An episode's stream id is
 * "<series stream id>_e_<episode id>", and its series is saved under the part before "_e_".
 */
class VodRepository(private val vodDao: VodDao) {
    /** Null when the source or the item is not saved, or an M3U8 item has no URL. */
    suspend fun getVodStreamUrl(sourceId: Int, streamId: String, ext: String): String? {
        val itemWithSource = vodDao.getItemWithSourceByStreamId(streamId.substringBefore("_e_"), sourceId) ?: return null
        return vodStreamUrl(itemWithSource.item, itemWithSource.source, streamId, ext)
    }
}
