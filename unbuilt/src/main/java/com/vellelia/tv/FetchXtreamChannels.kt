/*
 * Fetches an Xtream provider's live categories and live streams, parses them into channels, and
 * hands the result or an error message to showChannels on the main thread. A failed category
 * request only yields an empty category map. A failed or non-array stream response leaves the
 * channel list null and sets a message. Results are shown no sooner than two seconds after
 * startTime, even on failure.
 */
package com.vellelia.tv

import android.util.Log
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun fetchXtreamChannels(
    provider: MainActivity.Provider,
    activity: MainActivity,
    userEnteredHeaders: LinkedHashMap<String, String>,
    startTime: Long,
    listFragment: IListFragment,
    headersToPassToFragment: HashMap<String, String>
) {
    var finalChannels: List<*>? = null
    var finalMessage = "Xtream listesi alınamadı."
    try {
        // A non-Xtream provider throws ClassCastException here, and the outer catch turns it into
        // a null list with the exception text in the message.
        val xtreamProvider = (provider as MainActivity.Provider.Xtream).xtreamProvider
        val username = xtreamProvider.username
        val password = xtreamProvider.password
        val serverUrl = xtreamProvider.serverUrl
        val categoryMap: Map<String, String> = try {
            val categoryUrl = "$serverUrl/player_api.php?username=$username&password=$password&action=get_live_categories"
            val categoryJson = executeCronetRequest(activity, categoryUrl, userEnteredHeaders)
            val parsedCategories = parseXtreamCategories(activity, categoryJson)
            Log.d("MainActivity", "Xtream API'den (Sadece Canlı) ${parsedCategories.size} kategori ayrıştırıldı")
            parsedCategories
        } catch (e: Exception) {
            Log.e("MainActivity", "Xtream kategorileri getirilirken hata: ${e.message}", e)
            emptyMap()
        }
        val streamUrl = "$serverUrl/player_api.php?username=$username&password=$password&action=get_live_streams"

        // Yayın listesini çek
        val streamJson: String? = try {
            executeCronetRequest(activity, streamUrl, userEnteredHeaders)
        } catch (e: Exception) {
            Log.e("MainActivity", "Xtream yayınları getirilirken hata: ${e.message}", e)
            null
        }

        // Yanıtın bir JSON dizisi olup olmadığını kontrol et
        var isJsonArray = false
        if (streamJson != null) {
            try {
                // Only the leading character is checked, so a JSON object or an empty reply fails
                // the test and falls to the else branch below.
                isJsonArray = streamJson.trim().startsWith("[")
            } catch (e: Exception) {
                Log.e("MainActivity", "Xtream yayınları getirilirken hata: ${e.message}", e)
            }
        }
        if (isJsonArray && streamJson != null) {
            val parsedChannels = parseXtreamAllStreams(activity, streamJson, xtreamProvider, categoryMap, userEnteredHeaders)
            if (parsedChannels.isNotEmpty()) {
                finalChannels = parsedChannels
            } else {
                finalMessage = "Xtream listesi (canlı) boş veya ayrıştırılamadı."
            }
        } else if (finalMessage == "Xtream listesi alınamadı.") {
            finalMessage = "Xtream sunucusuna bağlanılamadı veya yayınlar alınamadı. Giriş bilgilerini kontrol edin."
        }
    } catch (e: Exception) {
        Log.e("MainActivity", "Xtream verileri çekilemedi: ${e.message}", e)
        finalMessage = "Xtream listesi alınamadı: ${e.message}"
        finalChannels = null
    }

    // Minimum bekleme süresini uygula
    val elapsed = System.currentTimeMillis() - startTime
    // For example, if 700 ms have passed since startTime, the code waits another 1300 ms; at 2000
    // ms or more it does not wait.
    if (elapsed < 2000) {
        delay(2000 - elapsed)
    }

    // Sonuçları ana iş parçacığında işle
    withContext(Dispatchers.Main) {
        // finalChannels is null on every failure path, so showChannels gets only the message in
        // those cases.
        showChannels(finalChannels, activity, listFragment, headersToPassToFragment, finalMessage)
    }
}
