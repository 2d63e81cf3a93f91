/*
 * Three suspend loaders fetch a channel list from a service, an HTML source or an M3U8 playlist,
 * and hand the result to showChannels on the main thread. Each one casts the Provider to the
 * subtype it expects and collects either a result or a Turkish error message. An empty result
 * becomes null with an error message. Each then pads the time since startTime up to two seconds
 * before dispatching. The cast sits outside the try block, so passing the wrong Provider subtype
 * throws to the caller.
 */
package com.vellelia.tv

import android.net.Uri
import android.util.Log
import com.vellelia.tv.MainActivity.Provider
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// SUSPEND FUNCTIONS FOR CHANNELS FETCHING

internal suspend fun fetchServiceChannels(
    provider: Provider,
    activity: MainActivity,
    userEnteredHeaders: LinkedHashMap<String, String>?,
    startTime: Long,
    listFragment: IListFragment,
    headersToPassToFragment: HashMap<String, String>?
) {
    val serviceProvider = (provider as Provider.Service).serviceProvider
    var channels: List<Channel>? = null
    var errorMessage: String? = null

    try {
        val serviceUrl = serviceProvider.url
        // The service request is sent with no headers; userEnteredHeaders only reach the parser.
        val jsonData = MainActivity.executeCronetRequest(activity, serviceUrl, emptyMap())
        if (jsonData.isNotBlank()) {
            channels = MainActivity.parseChannels(jsonData, serviceProvider.url, userEnteredHeaders)
            // Turning an empty list into null plus a message means showChannels receives either
            // channels or an error, never an empty list.
            if (channels.isEmpty()) {
                errorMessage = "Kanal listesi boş."
                channels = null
            }
        } else {
            errorMessage = "Sunucudan boş yanıt alındı."
        }
    } catch (e: Exception) {
        Log.e("MainActivity", "Service kanalları getirilirken hata: ${e.message}", e)
        errorMessage = "Kanallar yüklenemedi: ${e.message}"
    }

    // Keep the loading screen visible for at least two seconds
    val processingTime = System.currentTimeMillis() - startTime
    // For example, if startTime was 500 ms ago the coroutine waits another 1500 ms; past 2000 ms
    // it does not wait at all.
    if (processingTime < 2000) {
        delay(2000 - processingTime)
    }

    // These read-only snapshots are what the main-thread block receives.
    val finalChannels = channels
    val finalError = errorMessage

    withContext(Dispatchers.Main) {
        showChannels(finalChannels, activity, listFragment, headersToPassToFragment, finalError)
    }
}

internal suspend fun fetchHtmlChannels(
    provider: Provider,
    activity: MainActivity,
    userEnteredHeaders: LinkedHashMap<String, String>,
    startTime: Long,
    listFragment: IListFragment,
    headersToPassToFragment: HashMap<String, String>?
) {
    val htmlProvider = (provider as Provider.Html).htmlProvider
    val source = htmlProvider.source
    var channels: List<Channel>? = null
    var errorMessage: String? = null

    try {
        // A network source is requested with the user's headers. A plain path is read as a file. A
        // content URI is read through the ContentResolver as UTF-8, and a null stream leaves
        // htmlContent null.
        val htmlContent = if (!htmlProvider.isFile) {
            MainActivity.executeCronetRequest(activity, source, userEnteredHeaders)
        } else if (!source.startsWith("content://")) {
            File(source).readText()
        } else {
            activity.contentResolver.openInputStream(Uri.parse(source))?.let { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader -> reader.readText() }
            }
        }

        channels = if (htmlContent != null) {
            MainActivity.parseHtmlChannels(htmlContent, htmlProvider.name, userEnteredHeaders)
        } else {
            emptyList()
        }

        // A readable but unparseable page is reported differently from a source that could not be
        // read. For an unread source, the message depends on isFile.
        if (channels.isEmpty() && htmlContent != null) {
            errorMessage = "HTML listesi boş veya bozuk."
            channels = null
        } else if (htmlContent == null) {
            errorMessage = if (htmlProvider.isFile) "HTML dosyası okunamadı." else "HTML kaynağına ulaşılamadı."
            channels = null
        }
    } catch (e: Exception) {
        Log.e("MainActivity", "HTML getirilirken/ayrıştırılırken hata: ${e.message}", e)
        errorMessage = "HTML listesi alınamadı: ${e.message}"
        channels = null
    }

    // Keep the loading screen visible for at least two seconds
    val processingTime = System.currentTimeMillis() - startTime
    if (processingTime < 2000) {
        delay(2000 - processingTime)
    }

    val finalChannels = channels
    val finalError = errorMessage

    withContext(Dispatchers.Main) {
        // The HTML path passes listType 2, where the service path leaves the default.
        showChannels(finalChannels, activity, listFragment, headersToPassToFragment, finalError, listType = 2)
    }
}

internal suspend fun fetchM3u8Channels(
    provider: Provider,
    activity: MainActivity,
    startTime: Long,
    listFragment: IListFragment,
    headersToPassToFragment: HashMap<String, String>?
) {
    val m3u8Provider = (provider as Provider.M3u8).m3u8Provider
    var m3u8Data: M3u8Data? = null
    var errorMessage: String? = null

    try {
        // A header is added only when the matching provider field is non-null.
        val headers = HashMap<String, String>()
        m3u8Provider.userAgent?.let { headers["User-Agent"] = it }
        m3u8Provider.referer?.let { headers["Referer"] = it }
        m3u8Provider.origin?.let { headers["Origin"] = it }

        val source = m3u8Provider.source
        val isFile = m3u8Provider.isFile

        // Parsing runs on the IO dispatcher. The other two loaders do not switch dispatcher here.
        m3u8Data = withContext(Dispatchers.IO) {
            parseM3u8Body(isFile, source, activity, headers)
        }

        if (m3u8Data.channels.isEmpty()) {
            errorMessage = "M3U8 listesi boş veya bozuk."
            m3u8Data = null
        }
    } catch (e: Exception) {
        Log.e("MainActivity", "M3U8 ayrıştırılırken hata: ${e.message}", e)
        errorMessage = "M3U8 ayrıştırılamadı: ${e.message}"
    }

    // Headers passed in take precedence over the ones parsed from the playlist
    val finalHeaders = HashMap<String, String>()
    headersToPassToFragment?.let { finalHeaders.putAll(it) }

    m3u8Data?.headers?.let { parsedHeaders ->
        for ((key, value) in parsedHeaders) {
            // Parsed headers only fill gaps. For example, a passed User-Agent "A" and a parsed
            // User-Agent "B" send "A".
            finalHeaders.putIfAbsent(key, value)
        }
    }

    Log.d("MainActivity", "Fragment'a iletilen son M3U8 Başlıkları: $finalHeaders")
    // With no headers from either source, null is sent instead of an empty map.
    val headersToSend = finalHeaders.takeIf { it.isNotEmpty() }

    // Keep the loading screen visible for at least two seconds
    val processingTime = System.currentTimeMillis() - startTime
    if (processingTime < 2000) {
        delay(2000 - processingTime)
    }

    val finalM3u8Data = m3u8Data
    val finalError = errorMessage

    withContext(Dispatchers.Main) {
        // This path hands over the whole M3u8Data rather than a channel list, along with the
        // merged headers.
        showChannels(finalM3u8Data, activity, listFragment, headersToSend, finalError, listType = 1)
    }
}
