/*
 * Loads VOD content and detail info by delegating to MainActivity. fetchVodContentSuccess looks
 * the source up in the DAO and dispatches on its type. loadMovieInfo and loadSeriesInfo fetch
 * details and pass the result to the fragment on the main thread.
 */
package com.vellelia.tv

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns false when the source is missing, its type is null, or any exception is thrown;
 * otherwise it returns the chosen fetch function's own result.
 */
suspend fun fetchVodContentSuccess(vodDao: VodDao_Impl, sourceId: Int, activity: MainActivity): Boolean {
    var success = false
    try {
        val source = vodDao.getSourceById(sourceId)
        if (source != null) {
            // Kaynak türüne göre uygun fonksiyonu çağır
            success = when (source.sourceType) {
                VodSource.SourceType.XTREAM -> activity.fetchXtreamVod(source, vodDao)
                VodSource.SourceType.M3U8 -> activity.fetchM3u8Vod(source, vodDao)
                null -> false
            }
        } else {
            Log.e("MainActivity", "fetchVodContent: Geçersiz kaynak ID: $sourceId")
        }
    } catch (e: Exception) {
        Log.e("MainActivity", "VOD içeriği çekilirken hata: ${e.message}", e)
    }
    return success
}

suspend fun loadMovieInfo(fragment: VodDetailFragment, source: VodSource, contentId: Int) {
    // If mainActivity is null, movieInfo is null and showMovieInfo still receives that null.
    val movieInfo = fragment.mainActivity?.fetchMovieInfo(source, contentId)

    // UI thread'inde sonucu göster
    withContext(Dispatchers.Main) {
        fragment.showMovieInfo(movieInfo)
    }
}

suspend fun loadSeriesInfo(fragment: VodDetailFragment, source: VodSource, seriesId: Int) {
    val seriesData = fragment.mainActivity?.fetchSeriesInfo(source, seriesId)

    // UI thread'inde sonucu göster
    withContext(Dispatchers.Main) {
        fragment.showSeriesInfo(seriesData)
    }
}
