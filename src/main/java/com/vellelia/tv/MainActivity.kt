/*
 * Hosts the app's single screen. It loads the saved channel-list providers and fetches and parses
 * their lists, which can be JSON services, M3U/M3U8 playlists, HTML pages or Xtream-style APIs,
 * then hands the channels to the list fragment currently on screen. It also fills the VOD database
 * with movies and series. Every network read goes through executeCronetRequest, and its body text
 * is parsed into Channel, VodItem, MovieInfo or ParsedSeriesData values. onCreate sets up the
 * window, the notification channel, the media session, ads and back handling, then runs
 * MainActivityOnCreateSuspend on the IO dispatcher; that class rebuilds the providers list from
 * SharedPreferences and calls onProvidersLoaded on the main thread. A persisted click counter ties
 * channel playback to interstitial ads, and saveProviders writes the same four preference keys
 * that the loader reads.
 */
package com.vellelia.tv

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.fragment.app.Fragment
import app.intra.sys.IntraVpnService
import app.intra.sys.VpnController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max

/**
 * Implements the Unity Ads initialization listener so that UnityAds.initialize in onCreate can
 * report back through onInitializationComplete and onInitializationFailed; on TV devices this path
 * is used instead of AdMob.
 */
@UnstableApi
class MainActivity : AppCompatActivity(), IUnityAdsInitializationListener {

    // Bir kanal listesi sağlayıcısı; source "TV" ya da "Radio" olur.
    sealed class Provider {
        abstract val name: String
        abstract val source: String
        // Listenin adresinden türetilir; ekranlar sağlayıcıyı bu kimlikle bulur.
        abstract val id: String

        /**
         * The source defaults to TV. The built-in radio service passes Radio explicitly, and the
         * loader uses the source to tell the two built-ins apart when it checks whether they are
         * already present.
         */
        data class Service(val serviceProvider: ServiceProvider, override val source: String = "TV") : Provider() {
            override val name get() = serviceProvider.name
            /**
             * The id is the hash of the list URL alone, so two Service entries with the same URL
             * share an id whatever their names or headers are.
             */
            override val id get() = serviceProvider.url.hashCode().toString()
        }
        data class M3u8(val m3u8Provider: M3u8Provider, override val source: String) : Provider() {
            override val name get() = m3u8Provider.name
            override val id get() = m3u8Provider.path.hashCode().toString()
        }
        data class Html(val htmlProvider: HtmlProvider, override val source: String) : Provider() {
            override val name get() = htmlProvider.name
            override val id get() = htmlProvider.path.hashCode().toString()
        }
        data class Xtream(val xtreamProvider: XtreamProvider, override val source: String) : Provider() {
            override val name get() = xtreamProvider.name
            override val id get() = (xtreamProvider.serverUrl + xtreamProvider.username).hashCode().toString()
        }
    }

    /**
     * Every header is nullable. fetchChannels copies only the non-null ones into the request map,
     * and Gson fills these fields by name when the provider is restored from preferences.
     */
    data class ServiceProvider(val name: String, val url: String, val userAgent: String?, val referer: String?, val origin: String?)

    data class M3u8Provider(
        val name: String,
        val path: String,
        val isFile: Boolean = false,
        val userAgent: String? = null,
        val referer: String? = null,
        val origin: String? = null
    )

    data class HtmlProvider(val name: String, val path: String, val isFile: Boolean, val userAgent: String?, val referer: String?, val origin: String?)

    /**
     * Each field is null when the server omits it or sends a blank value, and posterUrl is kept
     * only when it starts with http.
     */
    data class MovieInfo(val plot: String?, val posterUrl: String?, val cast: String?, val director: String?, val rating: String?)

    /**
     * Filled by fetchSeriesInfo from the series info block. cast comes from the actors field
     * there, not from a cast field.
     */
    data class SeriesInfo(val plot: String?, val posterUrl: String?, val cast: String?, val director: String?, val rating: String?)

    /**
     * seasons is sorted by season number and holds only seasons with at least one accepted
     * episode. It is empty, not null, when the response has no episodes object.
     */
    data class ParsedSeriesData(val seriesInfo: SeriesInfo?, val seasons: List<Season>)

    companion object {
        /**
         * Delegates to PlayerFragment so the activity and the player share one TV check.
         */
        fun isTvDevice(context: Context): Boolean = PlayerFragment.isTvDevice(context)

        /**
         * Built-in TV service. MainActivityOnCreateSuspend adds it with source TV whenever no
         * stored Service entry has the same URL and that source.
         */
        val TR_ULUSAL_SERVICE = ServiceProvider(
            "Tr Ulusal",
            "https://channels.example/channels_turkey.json",
            null,
            null,
            null
        )
        /**
         * Built-in radio service, added with source Radio under the same URL-and-source check as
         * the TV service.
         */
        val TR_ULUSAL_RADIO_SERVICE = ServiceProvider(
            "TR Ulusal Radyo",
            "https://channels.example/radio_turkey.json",
            null,
            null,
            null
        )

        /**
         * Bridges Cronet's callback API to a suspend call. It starts one request, collects the
         * whole body in memory and resumes with that body decoded as UTF-8. It throws an
         * IOException for HTTP status 400 and above, and the CronetException when the request
         * fails.
         */
        internal suspend fun executeCronetRequest(context: Context, url: String, headers: Map<String, String>): String =
            suspendCancellableCoroutine { continuation ->
                val cronetEngine = CronetManager.getCronetEngine(context)
                // Cronet runs every callback for this request on this single thread, so the output
                // stream below is only touched from one thread at a time.
                val executor = Executors.newSingleThreadExecutor()

                // Yanıt gövdesini toplayıp coroutine'i sonuçla sürdürür
                val requestCallback = object : UrlRequest.Callback() {
                    // Accumulates the body. The channel wraps the stream so that Cronet's
                    // ByteBuffers can be written straight in without copying to a byte array
                    // first.
                    private val outputStream = ByteArrayOutputStream()
                    private val channel = Channels.newChannel(outputStream)

                    // Redirects are always followed, so the body returned is the one from the
                    // final location.
                    override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo, newLocationUrl: String) {
                        request.followRedirect()
                    }

                    override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
                        val responseCode = info.httpStatusCode
                        // Any 4xx or 5xx status ends the request before the body is read. The
                        // isActive check keeps a second resume from throwing if the coroutine has
                        // already been cancelled or resumed.
                        if (responseCode >= 400) {
                            request.cancel()
                            if (continuation.isActive) {
                                continuation.resumeWithException(IOException("HTTP Hatası: $responseCode ($url)"))
                            }
                        } else {
                            // Starts the read loop with one 8 KiB direct buffer, which
                            // onReadCompleted reuses for every chunk.
                            request.read(ByteBuffer.allocateDirect(8 * 1024))
                        }
                    }

                    override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
                        // Cronet leaves the buffer positioned after the data it wrote. flip makes
                        // the received bytes readable for the write, and clear then resets the
                        // buffer for the next read.
                        byteBuffer.flip()
                        try {
                            channel.write(byteBuffer)
                            byteBuffer.clear()
                            request.read(byteBuffer)
                        } catch (e: IOException) {
                            request.cancel()
                            if (continuation.isActive) continuation.resumeWithException(e)
                        }
                    }

                    // Called once the whole body has been read. For example, a 300 KiB response
                    // arrives as about 38 reads of 8 KiB before it is decoded here in one piece.
                    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
                        if (continuation.isActive) continuation.resume(outputStream.toString("UTF-8"))
                    }

                    // info can be null when the failure happens before any response arrives, such
                    // as on a connection error.
                    override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException) {
                        if (continuation.isActive) continuation.resumeWithException(error)
                    }
                }

                // Caller headers are added first. The defaults below are added only for names the
                // caller did not pass, matched by exact key spelling.
                val builder = cronetEngine?.newUrlRequestBuilder(url, requestCallback, executor)
                headers.forEach { (key, value) -> builder?.addHeader(key, value) }

                // These defaults make the request look like a browser page navigation. Each one is
                // skipped when the caller supplies a header with the same name.
                if (!headers.containsKey("Accept")) builder?.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8")
                if (!headers.containsKey("Accept-Language")) builder?.addHeader("Accept-Language", "")
                if (!headers.containsKey("Cache-Control")) builder?.addHeader("Cache-Control", "no-cache")
                if (!headers.containsKey("Pragma")) builder?.addHeader("Pragma", "no-cache")
                if (!headers.containsKey("Sec-Fetch-Dest")) builder?.addHeader("Sec-Fetch-Dest", "document")
                if (!headers.containsKey("Sec-Fetch-Mode")) builder?.addHeader("Sec-Fetch-Mode", "navigate")
                if (!headers.containsKey("Sec-Fetch-Site")) builder?.addHeader("Sec-Fetch-Site", "none")
                if (!headers.containsKey("Sec-Fetch-User")) builder?.addHeader("Sec-Fetch-User", "?1")
                if (!headers.containsKey("Upgrade-Insecure-Requests")) builder?.addHeader("Upgrade-Insecure-Requests", "1")

                val request = builder?.build()
                request?.start()

                // Cancelling the coroutine, for example when lifecycleScope is cancelled, also
                // cancels the network request.
                continuation.invokeOnCancellation {
                    request?.cancel()
                }
            }

        // İlk sürüm ikinciden büyükse true döner
        fun isNewerVersion(remote: String, current: String): Boolean {
            // Blank input on either side means no update. Parts are compared left to right as
            // integers, a non-numeric part counts as 0, and a missing trailing part also counts as
            // 0.
            if (remote.isBlank() || current.isBlank()) return false
            return try {
                val remoteParts = remote.split(*charArrayOf()).map { it.toIntOrNull() ?: 0 }
                val currentParts = current.split(*charArrayOf()).map { it.toIntOrNull() ?: 0 }
                val maxLength = max(remoteParts.size, currentParts.size)

                // Worked example: for part lists [1,2] and [1,1,5], index 0 is equal and then 2 >
                // 1 at index 1 returns true. For [1,0] against [1], the 0 is compared with a
                // padded 0, so the loop ends equal and returns false.
                for (i in 0 until maxLength) {
                    val remotePart = remoteParts.getOrElse(i) { 0 }
                    val currentPart = currentParts.getOrElse(i) { 0 }
                    if (remotePart > currentPart) return true
                    if (remotePart < currentPart) return false
                }
                false
            } catch (e: NumberFormatException) {
                Log.e("VersionCheck", "Sürüm numarası ayrıştırılamadı", e)
                false
            }
        }

        /**
         * Parses a service JSON array into channels. The whole parse sits in one try, so a single
         * malformed element makes the function return an empty list rather than the channels read
         * so far.
         */
        internal fun parseChannels(json: String, sourceUrl: String, headers: LinkedHashMap<String, String>): List<Channel> {
            try {
                val iptvJsonArrayStr = json.replace(Regex(""), "]")

                val jsonArray = JSONArray(iptvJsonArrayStr)
                val channelList = mutableListOf<Channel>()
                val baseUrl = sourceUrl.substringBeforeLast('/', "").ifEmpty { sourceUrl.substringBeforeLast('?', sourceUrl) }

                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val idAttr = obj.optString("").takeIf { it.isNotBlank() } ?: obj.optString("", "").trim()
                    val nameAttr = obj.optString("").takeIf { it.isNotBlank() } ?: obj.optString("name", "İsimsiz Json Kanalı").trim()
                    // Logos are kept only when they start with http, so relative paths become
                    // null.
                    val logoAttr = (obj.optString("").takeIf { it.isNotBlank() } ?: obj.optString("logo")).takeIf { it.startsWith("http") }
                    // Playlist-style keys such as tvg-country and group-title are preferred over
                    // plain keys. A channel with no country gets Diğer, and a channel with no
                    // category falls back to its country.
                    val countryNameAttr = obj.optString("tvg-country").takeIf { it.isNotBlank() } ?: obj.optString("country", "Diğer").trim()
                    val categoryNameAttr = obj.optString("group-title").takeIf { it.isNotBlank() } ?: obj.optString("category", countryNameAttr).trim()
                    val channelUrl = obj.optString("url", "").trim()

                    val streamType = obj.optString("stream_type", null)
                    val youtubeChannelId = obj.optString("youtube_channel_id", null)

                    // URL boş olsa bile YouTube kanalları eklenir
                    if (channelUrl.isNotEmpty() || (streamType == "youtube" && !youtubeChannelId.isNullOrEmpty())) {
                        // A YouTube entry with a channel id but no URL is still added, with an
                        // empty url. onChannelClicked later sends such entries to
                        // fetchAndPlayYouTubeLiveStream instead of the player. The id falls back
                        // to the name when no id is found.
                        val channel = Channel(
                            idAttr.takeIf { it.isNotEmpty() } ?: nameAttr,
                            nameAttr,
                            channelUrl,
                            countryNameAttr,
                            obj.optInt("", channelList.size + 1),
                            logoAttr,
                            categoryNameAttr,
                            headers["User-Agent"],
                            headers["Referer"],
                            headers["Origin"],
                            streamType,
                            youtubeChannelId
                        )
                        channelList.add(channel)
                    } else {
                        Log.w("MainActivity", "JSON ayrıştırmada URL ve YouTube bilgisi boş geldi: $nameAttr")
                    }
                }
                // Sorted by p. The sort is stable, so entries with equal p keep their array order.
                return channelList.sortedWith(compareBy { it.p })
            } catch (e: Exception) {
                Log.e("MainActivity", "JSON ayrıştırma hatası: ${e.message}", e)
            }
            return emptyList()
        }

        /**
         * Scrapes channels from an HTML page. It looks for anchors whose href mentions m3u8 or
         * .ts, and for li, div or item elements that carry a data-url or url attribute. Any error
         * returns an empty list.
         */
        internal fun parseHtmlChannels(htmlString: String?, providerName: String, headers: LinkedHashMap<String, String>): List<Channel> {
            try {
                val doc = Jsoup.parse(htmlString ?: "")
                val channelList = mutableListOf<Channel>()
                val channelElementSelector = "a[href*='m3u8'], a[href*='.ts'], li[data-url], div[data-url], item[url]"
                // Elements are visited in document order, and the running count used below turns
                // that order into a 1-based index.
                val potentialElements = doc.select(channelElementSelector).toList()

                Log.d("MainActivity", "${potentialElements.size} potansiyel öğe bulundu.")

                potentialElements.forEach { element ->
                    val url = (element.attr("href").trim().takeIf { it.isNotBlank() && (it.contains("") || it.contains("") || it.contains("http")) }
                        ?: element.attr("data-url").trim().takeIf { it.isNotBlank() }
                        ?: element.attr("url").trim().takeIf { it.isNotBlank() })

                    // Yalnızca boş olmayan, akış olarak tanınan URL'leri al
                    if (url != null && url.isNotEmpty() && (url.contains("") || url.contains("") || url.startsWith("http"))) {
                        // The name falls back from data attributes to a child title or name
                        // element, then to the element's own text, and finally to a placeholder
                        // built from the provider name.
                        val name = (element.attr("data-tvg-name").takeIf { it.isNotBlank() }
                            ?: element.attr("data-name").takeIf { it.isNotBlank() }
                            ?: element.selectFirst("title")?.text()?.trim()
                            ?: element.selectFirst("name")?.text()?.trim()
                            ?: element.text().trim().ifEmpty { "İsimsiz ${providerName} Kanalı" })

                        // The id ends at the name when no id attribute exists. Two links without
                        // id attributes but with the same text therefore share an id, which
                        // matters wherever ids are compared, such as the recently watched list.
                        val streamId = (element.attr("").takeIf { it.isNotBlank() }
                            ?: element.attr("data-id").takeIf { it.isNotBlank() }
                            ?: name) // Ultimate fallback

                        // abs:src asks Jsoup to resolve the img src against the document base URI.
                        // With no base URI, a relative src yields an empty string, which the http
                        // check then drops.
                        val logo = (element.attr("data-tvg-logo").takeIf { it.isNotBlank() }
                            ?: element.attr("data-logo").takeIf { it.isNotBlank() }
                            ?: element.selectFirst("img")?.attr("abs:src")
                            ?: element.selectFirst("logo")?.text()?.trim())
                            ?.takeIf { it.startsWith("http") }

                        val country = (element.attr("data-tvg-country").takeIf { it.isNotBlank() }
                            ?: element.attr("data-country").takeIf { it.isNotBlank() }
                            ?: "Diğer")

                        val groupTitle = (element.attr("data-group-title").takeIf { it.isNotBlank() }
                            ?: element.attr("data-category").takeIf { it.isNotBlank() }
                            ?: "Diğer")

                        val type = when {
                            url.lowercase(Locale.ROOT).endsWith("") -> "movie"
                            url.lowercase(Locale.ROOT).endsWith(".mkv") -> "movie"
                            else -> "live" // Varsayılan olarak "live" ata
                        }

                        // Every channel carries the provider's User-Agent, Referer and Origin so
                        // they can travel with the stream to the player.
                        channelList.add(Channel(streamId, name, url, country, channelList.size + 1, logo, groupTitle, headers["User-Agent"], headers["Referer"], headers["Origin"],
                            type,
                            null
                        ))
                    }
                }

                Log.d("MainActivity", "${channelList.size}")
                return channelList.sortedWith(compareBy { it.p })
            } catch (e: Exception) {
                Log.e("MainActivity", "HTML ayrıştırma hatası: ${e.message}", e)
            }
            return emptyList()
        }
    }

    /**
     * onCreate registers the notification channel under this id.
     */
    private val CHANNEL_ID = "playback_channel"
    /**
     * Request code sent with the notification permission request in showPlaybackNotification.
     */
    private val REQUEST_CODE_POST_NOTIFICATIONS = 1001
    /**
     * Created in onCreate and released in onDestroy. It is lateinit, so it must not be touched
     * before onCreate.
     */
    private lateinit var mediaSession: MediaSessionCompat
    // ---- Reklam ve Sayaç Değişkenleri ----
    private lateinit var adPrefs: SharedPreferences

    /**
     * Counts channel plays toward the interstitial ad. It is saved under clickCount in AdPrefs
     * after every change so the count survives restarts, but onCreate reloads it only on non-TV
     * devices.
     */
    private var clickCount = 0
    /**
     * Assigned in onCreate after setContentView. It also serves as the Handler for the double-back
     * timeout.
     */
    internal lateinit var bottomNavigation: BottomNavigationView
    /**
     * Plays per ad cycle: the ad is preloaded at play 6 and shown at play 7.
     */
    private val CLICK_THRESHOLD = 7
    /**
     * Shared, mutable provider list. MainActivityOnCreateSuspend rebuilds it at start,
     * saveProviders persists it, and Provider.id values identify entries within it.
     */
    val providers = arrayListOf<Provider>()
    /**
     * Holds the last channel list that fetchChannels loaded successfully.
     */
    private var allChannels: List<Channel>? = null
    /**
     * Non-null only between a successful load and the ad being shown or failing to show.
     * loadInterstitialAd uses the null check to avoid requesting a second ad while one is held.
     */
    private var interstitialAd: InterstitialAd? = null
    private val INTERSTITIAL_AD_UNIT_ID = ""

    // Reklam ile özellik açma için UNIT ID'leri
    private val REWARDED_AD_UNIT_ID_FOR_SUPPORT = ""
    private val REWARDED_AD_UNIT_ID_FOR_DISABLE_ADS = ""

    /**
     * Loaded rewarded ads. Each is null until loaded and is set back to null on dismissal so its
     * loader requests a fresh one.
     */
    internal var rewardedAdForSupport: RewardedAd? = null
    internal var rewardedAdForDisableAds: RewardedAd? = null

    // Geri Ekranina tıkla çık için değişkenler
    private var doubleBackToExitPressedOnce = false
    /**
     * Created once in onCreate and reused, so the second back press can cancel the same toast
     * before finishing.
     */
    private var doubleBackToast: Toast? = null
    /**
     * Read from AdPrefs in onCreate and set by the disable-ads reward. The three AdMob loaders and
     * onChannelPlayed all return early while it is true.
     */
    private var isAdsDisabled = false

    // ---- VPN & Ayarlar ----
    private val vpnController: VpnController by lazy { VpnController.getInstance() }
    /**
     * Preference file whose vpn_enabled flag makes onCreate restart the VPN service.
     */
    private val PREFS_NAME = "app_settings"
    private val VPN_ENABLED_KEY = "vpn_enabled"

    // ---- Unity Ads Değişken ve Sabitleri ----
    private val UNITY_GAME_ID = ""
    private val UNITY_REWARDED_AD_UNIT_ID = ""
    internal val playerViewModel: PlayerViewModel by viewModels()
    // Favorisi değiştirilen listenin sağlayıcısı
    var providerId: String? = null
    /**
     * Opened lazily on first access rather than in onCreate.
     */
    internal val vodDatabase: VodDatabase by lazy { VodDatabase.getInstance(this) }

    /**
     * Loads a VOD source stored as an M3U/M3U8 playlist and replaces that source's rows in the
     * database. It returns false only when fetching or parsing throws, and in that case the
     * existing rows stay untouched.
     */
    internal suspend fun fetchM3u8Vod(source: VodSource, vodDao: VodDao): Boolean {
        Log.d("MainActivity", "[${source.name}${source.serverUrl}")
        return try {
            // Yerel dosya yolu mu yoksa URL mi kontrolü
            val isLocalFile = !source.serverUrl.startsWith("http://") && !source.serverUrl.startsWith("https://")

            Log.d("MainActivity", "[${source.name}] M3U8 source determined: isFile = $isLocalFile (Path: ${source.serverUrl})")

            // M3U8 içeriğini çek
            val parsedData = withContext(Dispatchers.IO) {
                parseM3u8(
                    isFileInput = isLocalFile,
                    input = source.serverUrl,
                    context = this@MainActivity
                )
            }

            // An empty playlist still counts as success and clears the source's earlier items, so
            // the VOD screen shows nothing rather than stale entries.
            if (parsedData.channels.isEmpty()) {
                Log.w("MainActivity", "[${source.name}")
                vodDao.deleteItemsBySourceId(source.id) // Eski verileri temizle
                return true // Başarılı ama içerik boş
            }

            // Ayrıştırılan Channel verisini VodItem'a dönüştür
            val vodItems = parsedData.channels.map { channel ->
                VodItem(
                    0,
                    source.id,
                    channel.url.hashCode().toString(), // Benzersiz bir ID için URL'nin hash'i
                    0,
                    channel.name,
                    channel.logo,
                    "movie",
                    channel.category,
                    "M3U8 kaynağından eklendi.",
                    channel.url, // Doğrudan akış URL'si
                    channel.url.substringAfterLast('.', channel.url).takeIf { it.length <= 4 }
                )
            }

            vodDao.deleteItemsBySourceId(source.id) // Eski verileri temizle
            vodDao.insertItems(vodItems) // Yeni verileri ekle
            Log.d("MainActivity", "[${source.name}] ${vodItems.size} M3U8 VOD öğesi veritabanına eklendi.")
            true // Başarılı
        } catch (e: Exception) {
            Log.e("MainActivity", "", e)
            false // Başarısız
        }
    }

    /**
     * Loads movies and series for an Xtream-style source through player_api.php and replaces the
     * source's rows. It fetches categories first, then VOD streams, then series, one after
     * another. Each step catches its own errors, so one failing endpoint does not stop the others.
     */
    internal suspend fun fetchXtreamVod(source: VodSource, vodDao: VodDao): Boolean {
        val TAG = "VOD_FETCH_DEBUG"
        val username = source.username
        val password = source.password
        val dbUserAgent = source.userAgent

        // Both credentials are required because every endpoint URL carries them as query
        // parameters.
        if (username == null || password == null) {
            Log.e(TAG, "Xtream VOD için kullanıcı adı/şifre eksik.")
            return false
        }

        // --- BAŞLIK YÖNETİMİ ---
        val headers = mutableMapOf<String, String>()

        // 1. User-Agent'ı ayarla: Veritabanından gelen değeri kullan.
        if (dbUserAgent != null) {
            headers["User-Agent"] = dbUserAgent
            Log.d(TAG, "Veritabanından User-Agent yüklendi: $dbUserAgent")
        } else {
            // DB'den null gelirse bile varsayılan değer ata
            headers["User-Agent"] = "IPTVSmartersPlayer"
            Log.d(TAG, "User-Agent DB'de null, varsayılan kullanılıyor: IPTVSmartersPlayer")
        }

        // 2. Referer ve Origin başlıklarını ayarla
        val referer = source.referer
        if (referer != null) {
            headers["Referer"] = referer
        }
        val origin = source.origin
        if (origin != null) {
            headers["Origin"] = origin
        }

        Log.d(TAG, "fetchXtreamVod için kullanılacak SON başlıklar: $headers")

        val sourceName = source.name
        // Shared by the movie and series lookups. VOD and series category ids go into the same
        // map, so a series category with the same id as a movie category replaces that movie
        // category's name.
        val categoryMap = mutableMapOf<String, String>()
        // Set only by the two stream fetches once a response arrives, never by the category
        // fetches. It decides whether an empty result may overwrite the stored rows.
        var atLeastOneEndpointSucceeded = false

        // Fills categoryMap. A body that is not a JSON array, such as an error object, is ignored
        // and leaves the map as it was.
        suspend fun fetchVodCategories() {
            try {
                val vodCatApiUrl = "${source.serverUrl}/player_api.php?username=$username&password=$password&action=get_vod_categories"
                // The URL is logged with the password replaced by asterisks.
                Log.d(TAG, "[$sourceName] Kategori API'si çağrılıyor: ${vodCatApiUrl.replace("password=$password", "password=***")}")
                val vodCatResponse = executeCronetRequest(this@MainActivity, vodCatApiUrl, headers)
                vodCatResponse.let { responseBody ->
                    if (responseBody.trim().startsWith("[")) {
                        val categoriesJson = JSONArray(responseBody)
                        for (i in 0 until categoriesJson.length()) {
                            val catObj = categoriesJson.getJSONObject(i)
                            val catId = catObj.optString("category_id", null)
                            val catName = catObj.optString("category_name", null)?.trim()
                            if (catId != null && catName != null) categoryMap[catId] = catName
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "[$sourceName] Xtream VOD Kategorileri çekilemedi (devam ediliyor): ${e.message}", e)
            }
        }

        suspend fun fetchSeriesCategories() {
            try {
                val seriesCatApiUrl = "${source.serverUrl}/player_api.php?username=${source.username}&password=${source.password}&action=get_series_categories"
                Log.d(TAG, "[$sourceName] Dizi Kategori API'si çağrılıyor: ${seriesCatApiUrl.replace("password=$password", "password=***")}")
                val seriesCatResponse = executeCronetRequest(this@MainActivity, seriesCatApiUrl, headers)
                seriesCatResponse.let { responseBody ->
                    if (responseBody.trim().startsWith("[")) {
                        val categoriesJson = JSONArray(responseBody)
                        for (i in 0 until categoriesJson.length()) {
                            val catObj = categoriesJson.getJSONObject(i)
                            val catId = catObj.optString("category_id", null)
                            val catName = catObj.optString("category_name", null)?.trim()
                            if (catId != null && catName != null) categoryMap["$catId"] = catName
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "[$sourceName] Xtream Dizi Kategorileri çekilemedi (devam ediliyor): ${e.message}", e)
            }
        }

        // Builds movie items. Entries without a stream_id are skipped, and a category id that is
        // not in the map falls back to Filmler.
        suspend fun fetchVodStreams(): List<VodItem> {
            val vodList = mutableListOf<VodItem>()
            try {
                val vodApiUrl = "${source.serverUrl}/player_api.php?username=${source.username}&password=${source.password}&action=get_vod_streams"
                Log.d(TAG, "[$sourceName] VOD (Film) API'si çağrılıyor: ${vodApiUrl.replace("password=$password", "password=***")}")
                val vodResponse = executeCronetRequest(this@MainActivity, vodApiUrl, headers)
                // Yanıt alındıysa uç nokta başarılı sayılır
                atLeastOneEndpointSucceeded = true
                vodResponse.let { responseBody ->
                    if (responseBody.trim().startsWith("[")) {
                        val jsonArray = JSONArray(responseBody)
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            // A missing or non-numeric stream_id reads as the default -1, and the
                            // entry is skipped.
                            val streamId = jsonObject.optInt("stream_id", -1)
                            if (streamId == -1) continue
                            val vodName = jsonObject.optString("name", "İsimsiz Film").trim()
                            val logoUrl = jsonObject.optString("stream_icon", null)?.takeIf { it.startsWith("http") }
                            val plot = jsonObject.optString("plot", null)
                            val categoryId = jsonObject.optString("category_id", "0")
                            val containerExtension = jsonObject.optString("container_extension", "")
                            val categoryName = categoryMap[categoryId] ?: "Filmler"
                            // The stream id is stored both as a string and as a number. The URL
                            // field is left null; only the container extension is kept.
                            vodList.add(VodItem(0, source.id, "$streamId", streamId, vodName, logoUrl, "movie", categoryName, plot, null, containerExtension))
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "[$sourceName] Xtream VOD çekilemedi: ${e.message}", e)
            }
            return vodList
        }

        // Follows the same pattern for series, using cover as the logo and Diziler as the category
        // fallback. Series items store no URL or extension; their episodes come from
        // fetchSeriesInfo.
        suspend fun fetchSeriesStreams(): List<VodItem> {
            val seriesList = mutableListOf<VodItem>()
            try {
                val seriesApiUrl = "${source.serverUrl}/player_api.php?username=${source.username}&password=${source.password}&action=get_series"
                Log.d(TAG, "[$sourceName] Dizi API'si çağrılıyor: ${seriesApiUrl.replace("password=$password", "password=***")}")
                val seriesResponse = executeCronetRequest(this@MainActivity, seriesApiUrl, headers)
                // Yanıt alındıysa uç nokta başarılı sayılır
                atLeastOneEndpointSucceeded = true
                seriesResponse.let { responseBody ->
                    if (responseBody.trim().startsWith("[")) {
                        val jsonArray = JSONArray(responseBody)
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val seriesIdInt = jsonObject.optInt("series_id", -1)
                            if (seriesIdInt == -1) continue
                            val seriesName = jsonObject.optString("name", "İsimsiz Dizi").trim()
                            val logoUrl = jsonObject.optString("cover", null)?.takeIf { it.startsWith("http") }
                            val plot = jsonObject.optString("plot", null)
                            val categoryId = jsonObject.optString("category_id", "0")
                            val categoryName = categoryMap["$categoryId"] ?: "Diziler"
                            seriesList.add(VodItem(0, source.id, "$seriesIdInt", seriesIdInt, seriesName, logoUrl, "series", categoryName, plot, null, null))
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "[$sourceName] Xtream Dizileri çekilemedi: ${e.message}", e)
            }
            return seriesList
        }

        try {
            // Categories must load before streams, because the stream parsers look names up in
            // categoryMap as they go.
            fetchVodCategories()
            fetchSeriesCategories()

            val vodList = fetchVodStreams()
            val seriesList = fetchSeriesStreams()

            val finalList = vodList + seriesList

            // Example: if both stream calls throw, the lists are empty and the flag is false, so
            // false is returned and the old rows stay. If a call returns an empty array, the flag
            // is true and the source's rows are cleared.
            if (finalList.isEmpty() && !atLeastOneEndpointSucceeded) {
                Log.e(TAG, "[$sourceName] TÜM API istekleri başarısız oldu. 'fetchSuccess' false.")
                return false
            }

            vodDao.deleteItemsBySourceId(source.id)
            vodDao.insertItems(finalList)
            Log.d(TAG, "[$sourceName] ${finalList.size} VOD/Dizi öğesi eklendi.")
            return true

        } catch (e: Exception) {
            Log.e(TAG, "fetchXtreamVod genel hata", e)
            return false
        }
    }

    /**
     * Turns the get_live_streams array into live channels. Non-array input is only logged, and a
     * parse error returns whatever was collected before it.
     */
    private fun parseXtreamAllStreams(
        jsonString: String?,
        provider: XtreamProvider,
        categoryMap: Map<String, String>,
        headers: Map<String, String>
    ): List<Channel> {
        val channelList = mutableListOf<Channel>()

        if (jsonString != null && jsonString.trim().startsWith("[")) {
            try {
                val jsonArray = JSONArray(jsonString)
                var currentStreamCount = 0

                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val name = obj.optString("name", "İsimsiz Kanal").trim()
                    val streamId = obj.optInt("stream_id", -1)
                    val categoryId = obj.optString("category_id", null)
                    val streamIcon = obj.optString("stream_icon", null)
                    val streamType = obj.optString("stream_type", "live")

                    if (streamId == -1) continue // Stream ID olmadan akış URL'si oluşturulamaz

                    // Sadece 'live' veya 'stream_type' boş olanlar (genellikle canlı yayınlar) eklenir.
                    // VOD, Dizi, Radyo tipindekiler eklenmez.
                    if (streamType != "live" && streamType.isNotEmpty()) continue

                    // Akış URL'sini oluştur
                    val streamUrl = "${provider.serverUrl}/live/${provider.username}/${provider.password}/${streamId}"

                    // Grup adını kategori haritasından al veya varsayılan 'Diğer' ata
                    val groupName = if (categoryId != null) categoryMap[categoryId] ?: "Diğer" else "Diğer"

                    // The array index i is passed here, not a running count, so skipped entries
                    // leave gaps. The stream URL above is built from server, username, password
                    // and stream id, for example server/live/u/p/42.
                    val channel = Channel(
                        streamId.toString(),
                        name,
                        streamUrl,
                        "Xtream Live",
                        i, // orijinal indexi koru
                        streamIcon?.takeIf { it.startsWith("http") },
                        groupName,
                        headers["User-Agent"],
                        headers["Referer"],
                        headers["Origin"],
                        "live",
                        null
                    )
                    channelList.add(channel)
                    currentStreamCount++
                }
                Log.d("MainActivity", "Xtream Canlı Yayın JSON'dan $currentStreamCount")

            } catch (e: Exception) {
                Log.e("MainActivity", "Xtream Canlı Yayın JSON ayrıştırma hatası: ${e.message}", e)
            }
        } else if (jsonString != null) {
            Log.w("MainActivity", "Xtream Canlı Yayın yanıtı JSON array değil: ${jsonString.take(100)}")
        }

        Log.d("MainActivity", "Toplam ${channelList.size} Xtream öğesi (SADECE CANLI) ayrıştırıldı.")
        // Sorted by category, then name, then p, so the list comes out grouped by category and
        // alphabetical inside each group.
        return channelList.sortedWith(compareBy<Channel> { it.category }.thenBy { it.name }.thenBy { it.p })
    }

    /**
     * Maps category_id to the trimmed category_name. Entries with a missing or blank name are
     * dropped, and on a parse error the entries read so far are returned.
     */
    private fun parseXtreamCategories(jsonString: String?): Map<String, String> {
        val categoryMap = mutableMapOf<String, String>()
        if (jsonString != null && jsonString.trim().startsWith("[")) {
            try {
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val catId = obj.optString("category_id", null)
                    val catName = obj.optString("category_name", null)?.trim()

                    if (catId != null && catName != null && catName.isNotEmpty()) {
                        categoryMap[catId] = catName
                    }
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "Xtream Canlı Kategori JSON ayrıştırma hatası: ${e.message}", e)
            }
        } else if (jsonString != null) {
            Log.w("MainActivity", "Xtream Canlı Kategori yanıtı JSON array değil: ${jsonString.take(100)}")
        }
        Log.d("MainActivity", "${categoryMap.size} kategori (Canlı + VOD + Dizi): $categoryMap")
        return categoryMap
    }

    /**
     * Copies a picked document into filesDir under newFileName, replacing any file with that name.
     * It returns null when the URI cannot be opened or the copy throws.
     */
    internal fun copyUriToInternalStorage(uri: Uri, newFileName: String): File? {
        return try {
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            val outputFile = File(filesDir, newFileName)
            // use closes both streams even if copyTo throws.
            inputStream.use { input ->
                FileOutputStream(outputFile).use { fileOut -> input.copyTo(fileOut) }
            }
            outputFile
        } catch (e: Exception) {
            Log.e("MainActivity", "Dosya kopyalanamadı", e)
            null
        }
    }

    /**
     * Finds a channel's current video through the YouTube Data API search endpoint and opens it in
     * YouTubePlayerFragment. The first search item's id.videoId is taken, and a missing one shows
     * a toast instead.
     */
    fun fetchAndPlayYouTubeLiveStream(channelId: String, channelName: String) {
        // API isteğini başlat
        val apiUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&channelId=$channelId"

        // Network and JSON work run on IO, and the fragment and toast work switch to Main below.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = executeCronetRequest(this@MainActivity, apiUrl, emptyMap())
                val videoId = JSONObject(response).optJSONArray("items")
                    ?.optJSONObject(0)
                    ?.optJSONObject("id")
                    ?.optString("videoId", null)
                withContext(Dispatchers.Main) {
                    if (videoId == null) {
                        Toast.makeText(this@MainActivity, "Canlı yayın bulunamadı veya kapalı", Toast.LENGTH_SHORT).show()
                    } else {
                        Log.d("MainActivity", "$channelName için canlı yayın bulundu: $videoId")
                        val youTubePlayerFragment = YouTubePlayerFragment().apply { arguments = Bundle().apply { putString("VIDEO_ID", videoId) } }
                        // Added on top of the current content and placed on the back stack, so the
                        // activity's back callback pops it.
                        supportFragmentManager.beginTransaction().add(R.id.main_content, youTubePlayerFragment).addToBackStack(null).commit()
                    }
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "YouTube canlı yayın URL'si çekilemedi", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@MainActivity, "Yayın başlatılamadı: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Loads the list for one provider into the fragment currently in main_content, which must
     * implement IListFragment. It shows loading, fetches by provider type on IO, waits so that
     * loading lasts at least 2 seconds, then calls updateChannels or showError on Main.
     */
    internal fun fetchChannels(provider: Provider) {
        // UI işlemleri için önce hedef fragment'ı bul
        val currentFragment = supportFragmentManager.findFragmentById(R.id.main_content)
        val listFragment = currentFragment as? IListFragment

        // Fragment'ın ve arayüzünün geçerli olduğundan emin ol.
        if (listFragment == null) {
            Log.e("MainActivity", "Hedef ListFragment bulunamadı veya IListFragment uygulamıyor!")
            Toast.makeText(applicationContext, "Liste açılamadı (Fragment hatası).", Toast.LENGTH_SHORT).show()
            return
        }
        listFragment.showLoading() // UI'ı bekleme moduna al

        val startTime = System.currentTimeMillis()

        // Hem URL hem de User-Agent gibi diğer başlıkları tutacak bir map oluştur.
        val headers = LinkedHashMap<String, String>()

        // Sağlayıcı türüne göre ilgili başlıkları map'e ekle.
        when (provider) {
            is Provider.Service -> {
                provider.serviceProvider.userAgent?.let { headers["User-Agent"] = it }
                provider.serviceProvider.referer?.let { headers["Referer"] = it }
                provider.serviceProvider.origin?.let { headers["Origin"] = it }
            }
            is Provider.M3u8 -> {
                provider.m3u8Provider.userAgent?.let { headers["User-Agent"] = it }
                provider.m3u8Provider.referer?.let { headers["Referer"] = it }
                provider.m3u8Provider.origin?.let { headers["Origin"] = it }
            }
            is Provider.Html -> {
                provider.htmlProvider.userAgent?.let { headers["User-Agent"] = it }
                provider.htmlProvider.referer?.let { headers["Referer"] = it }
                provider.htmlProvider.origin?.let { headers["Origin"] = it }
            }
            is Provider.Xtream -> {
                provider.xtreamProvider.userAgent?.let { headers["User-Agent"] = it }
                provider.xtreamProvider.referer?.let { headers["Referer"] = it }
                provider.xtreamProvider.origin?.let { headers["Origin"] = it }
            }
        }

        Log.d("MainActivity", "${provider.name} sağlayıcısı için kullanıcı tarafından girilen başlıklar: $headers")

        // Eğer hiç başlık varsa, bunu bir HashMap olarak al, yoksa null geç.
        val finalHeaders = if (headers.isNotEmpty()) HashMap(headers) else null

        if (provider is Provider.Xtream) {
            Log.d("MainActivity", "Xtream sağlayıcısı (SADECE Canlı/Radyo) getiriliyor: ${provider.xtreamProvider.name}")
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // categoryMap is filled only on the Xtream path.
            var categoryMap: Map<String, String> = emptyMap()
            var channels: List<Channel>? = null

            try {
                when (provider) {
                    is Provider.M3u8 -> {
                        val m3uSource = provider.m3u8Provider.path!!
                        val isLocalFile = !m3uSource.startsWith("http://") && !m3uSource.startsWith("https://")
                        val parsedData = withContext(Dispatchers.IO) {
                            parseM3u8(
                                isFileInput = isLocalFile,
                                input = m3uSource,
                                context = this@MainActivity,
                                headers = headers
                            )
                        }
                        channels = parsedData.channels
                    }
                    is Provider.Service -> {
                        // The request takes finalHeaders or an empty map, while the parser takes
                        // headers. Both hold the same entries, so channels get the same values
                        // either way.
                        channels = withContext(Dispatchers.IO) {
                            val jsonString = executeCronetRequest(
                                this@MainActivity,
                                provider.serviceProvider.url,
                                finalHeaders ?: emptyMap()
                            )
                            parseChannels(jsonString, provider.serviceProvider.url, headers)
                        }
                    }
                    is Provider.Xtream -> coroutineScope {
                        // Kategoriler ve canlı yayınlar paralel olarak çekilir.
                        val categoriesDeferred = async {
                            // Both requests start at once inside coroutineScope. If either throws,
                            // the other is cancelled and the exception reaches the catch below,
                            // which shows the error.
                            val liveCatUrl = "${provider.xtreamProvider.serverUrl}/player_api.php?username=${provider.xtreamProvider.username}&password=${provider.xtreamProvider.password}&action=get_live_categories"
                            executeCronetRequest(this@MainActivity, liveCatUrl, finalHeaders ?: emptyMap())
                        }
                        val streamsDeferred = async {
                            val allStreamsUrl = "${provider.xtreamProvider.serverUrl}/player_api.php?username=${provider.xtreamProvider.username}&password=${provider.xtreamProvider.password}&action=get_live_streams"
                            executeCronetRequest(this@MainActivity, allStreamsUrl, finalHeaders ?: emptyMap())
                        }
                        val liveCatJson = categoriesDeferred.await()
                        val allStreamsJson = streamsDeferred.await()

                        // Categories are parsed first because parseXtreamAllStreams looks each
                        // category id up in this map.
                        categoryMap = parseXtreamCategories(liveCatJson)
                        channels = parseXtreamAllStreams(allStreamsJson, provider.xtreamProvider, categoryMap, headers)
                    }
                    is Provider.Html -> {
                        channels = withContext(Dispatchers.IO) {
                            // Dosya olarak kaydedilen listeler (file:// ya da content://) ağdan değil, cihazdan okunur.
                            val path = provider.htmlProvider.path
                            val htmlString = when {
                                !provider.htmlProvider.isFile -> executeCronetRequest(this@MainActivity, path, finalHeaders ?: emptyMap())
                                // A content URI that the resolver cannot open yields null, which
                                // parseHtmlChannels treats as an empty page, so it returns no
                                // channels.
                                path.startsWith("content://") -> contentResolver.openInputStream(Uri.parse(path))?.bufferedReader()?.use { it.readText() }
                                else -> File(Uri.parse(path).path ?: path).readText()
                            }
                            parseHtmlChannels(htmlString, provider.name, headers)
                        }
                    }
                }

                // Example: a fetch that took 500 ms waits another 1500 ms, so the loading state
                // shows for at least 2 s, while a 3 s fetch adds no delay.
                val elapsedTime = System.currentTimeMillis() - startTime
                val minDelay = 2000L
                if (elapsedTime < minDelay) {
                    delay(minDelay - elapsedTime)
                }

                // Parse failures inside the parsers return empty lists, so they reach
                // updateChannels as an empty list rather than an error. Only a thrown exception,
                // such as a network failure, reaches showError.
                if (channels != null) {
                    allChannels = channels
                    withContext(Dispatchers.Main) {
                        // finalHeaders is null when the provider has no custom headers.
                        listFragment.updateChannels(finalHeaders, channels!!)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        listFragment.showError("Kanallar yüklenemedi.")
                    }
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "fetchChannels error", e)
                withContext(Dispatchers.Main) {
                    listFragment.showError("Kanallar yüklenemedi.")
                }
            }
        }
    }

    /**
     * Bir film için detaylı bilgileri (sinopsis, oyuncular vb.) çeker.
     * @param source Xtream VOD kaynağı.
     * @param vodId Filmin ID'si.
     * @return Ayrıştırılmış film detayları veya null.
     */
    internal suspend fun fetchMovieInfo(source: VodSource, vodId: Int): MovieInfo? {
        val username = source.username
        val password = source.password

        if (username == null || password == null) {
            Log.e("MainActivity", "[fetchMovieInfo] Xtream VOD için kullanıcı adı/şifre eksik.")
            return null
        }

        // Requests get_vod_info for the given vodId using the source's credentials.
        val apiUrl = "${source.serverUrl}/player_api.php?username=$username&password=$password&action=get_vod_info&vod_id=$vodId"
        Log.d("MainActivity", "[fetchMovieInfo] Film bilgisi isteniyor: ${apiUrl.replace("password=$password", "password=***")}")

        val headers = mutableMapOf<String, String>()
        // Uses the same header rules as fetchXtreamVod: a fixed default User-Agent when the source
        // has none, and Referer and Origin only when they are set.
        headers["User-Agent"] = source.userAgent ?: "IPTVSmartersPlayer"
        val referer = source.referer
        if (referer != null) {
            headers["Referer"] = referer
        }
        val origin = source.origin
        if (origin != null) {
            headers["Origin"] = origin
        }

        return try {
            val responseBody = executeCronetRequest(this, apiUrl, headers)
            Log.d("VOD_DEBUG", "Full JSON Response for vod_id $vodId: $responseBody")

            val rootObject = JSONObject(responseBody)

            // 'info' objesi yoksa 'movie_data' içindeki açıklamaya bakılır.
            val infoObject = rootObject.optJSONObject("info") ?: run {
                // The return here leaves fetchMovieInfo itself, because run is inline. Only a plot
                // or description from movie_data survives, and every other field is null.
                Log.w("MainActivity", "[fetchMovieInfo] Yanıtta 'info' objesi bulunamadı.")
                val movieData = rootObject.optJSONObject("movie_data")
                val fallbackPlot = movieData?.optString("plot", null) ?: movieData?.optString("description", null)
                return if (fallbackPlot != null) MovieInfo(fallbackPlot, null, null, null, null) else null
            }

            val plot = infoObject.optString("plot", null)?.takeIf { it.isNotBlank() }
            val cover = infoObject.optString("cover", null)?.takeIf { it.startsWith("http") }
            val cast = infoObject.optString("cast", null)?.takeIf { it.isNotBlank() }
            val director = infoObject.optString("director", null)?.takeIf { it.isNotBlank() }
            val rating = infoObject.optString("rating", null)?.takeIf { it.isNotBlank() }

            Log.d("MainActivity", "[fetchMovieInfo] Plot: ${plot?.take(20)}, Poster: $cover, Cast: $cast")

            // Tüm bilgiler null ise, veri yok demektir.
            if (plot == null && cover == null && cast == null && director == null && rating == null) {
                Log.e("MainActivity", "[fetchMovieInfo] 'info' objesi bulundu ama tüm alanlar boş.")
                null
            } else {
                MovieInfo(plot, cover, cast, director, rating)
            }

        } catch (e: Exception) {
            Log.e("MainActivity", "[fetchMovieInfo] Film bilgisi ayrıştırma hatası", e)
            null
        }
    }

    /**
     * Bir dizi için detaylı bilgileri ve bölümlerini çeker.
     * @param source Xtream VOD kaynağı.
     * @param seriesId Dizinin ID'si.
     * @return Ayrıştırılmış dizi verileri veya null.
     */
    internal suspend fun fetchSeriesInfo(source: VodSource, seriesId: Int): ParsedSeriesData? {
        val username = source.username
        val password = source.password

        if (username == null || password == null) {
            Log.e("MainActivity", "[fetchSeriesInfo] Xtream VOD için kullanıcı adı/şifre eksik.")
            return null
        }

        // Response shape used: info holds the series details, seasons holds per-season metadata,
        // and episodes is an object keyed by season number, each key holding an episode array.
        val apiUrl = "${source.serverUrl}/player_api.php?username=$username&password=$password&action=get_series_info&series_id=$seriesId"
        Log.d("MainActivity", "[fetchSeriesInfo] Dizi bilgisi isteniyor: ${apiUrl.replace("password=$password", "password=***")}")

        val headers = mutableMapOf<String, String>()
        headers["User-Agent"] = source.userAgent ?: "IPTVSmartersPlayer"
        val referer = source.referer
        if (referer != null) {
            headers["Referer"] = referer
        }
        val origin = source.origin
        if (origin != null) {
            headers["Origin"] = origin
        }

        return try {
            val responseBody = executeCronetRequest(this, apiUrl, headers)

            Log.d("SERIES_DEBUG", "Full JSON Response for series_id $seriesId: $responseBody")
            val rootObject = JSONObject(responseBody)

            // 1. "info" bloğundan temel bilgileri ayrıştır
            val infoObject = rootObject.optJSONObject("info")
            val seriesInfo = infoObject?.let {
                SeriesInfo(
                    it.optString("plot", null)?.takeIf { p -> p.isNotBlank() },
                    it.optString("cover", null)?.takeIf { c -> c.startsWith("http") },
                    it.optString("actors", null)?.takeIf { c -> c.isNotBlank() },
                    it.optString("director", null)?.takeIf { d -> d.isNotBlank() },
                    it.optString("rating", null)?.takeIf { r -> r.isNotBlank() }
                )
            }

            // 2. "seasons" bloğundan sezon adı, posteri ve bölüm sayısını ayrıştır
            val seasonMetadataMap = mutableMapOf<Int, Triple<String, String?, String?>>() // Key: seasonNumber, Value: (name, cover, episode_count)
            // Season metadata is indexed by season_number, and entries without one are ignored.
            // The third value of the triple is the raw episode_count text.
            val seasonsArray = rootObject.optJSONArray("seasons")
            if (seasonsArray != null) {
                for (i in 0 until seasonsArray.length()) {
                    val seasonObj = seasonsArray.getJSONObject(i)
                    val seasonNumber = seasonObj.optInt("season_number", -1)
                    if (seasonNumber != -1) {
                        val name = seasonObj.optString("name", "Sezon $seasonNumber")
                        val cover = seasonObj.optString("cover", null)?.takeIf { it.startsWith("http") }
                        val plot = seasonObj.optString("episode_count", null)
                        seasonMetadataMap[seasonNumber] = Triple(name, cover, plot)
                    }
                }
            }

            // Without an episodes object the series still returns its info with an empty season
            // list, not null.
            val episodesObject = rootObject.optJSONObject("episodes")
            if (episodesObject == null) {
                Log.w("MainActivity", "[fetchSeriesInfo] JSON yanıtında 'episodes' objesi bulunamadı.")
                return ParsedSeriesData(seriesInfo, emptyList())
            }

            val parsedSeasons = mutableListOf<Season>()
            // JSON key order is not relied on, because the seasons are sorted at the end.
            val seasonNumbers = episodesObject.keys()

            while (seasonNumbers.hasNext()) {
                val seasonNumberStr = seasonNumbers.next()
                // Example: keys 2, 1 and extras produce seasons 2 and 1 in that visit order, with
                // extras skipped; sorting later yields 1, 2.
                val seasonNumberInt = seasonNumberStr.toIntOrNull() ?: continue
                val episodesArray = episodesObject.optJSONArray(seasonNumberStr) ?: continue

                val seasonEpisodesList = mutableListOf<Episode>()
                for (j in 0 until episodesArray.length()) {
                    val episodeObj = episodesArray.getJSONObject(j)
                    val episodeId = episodeObj.optString("", null)
                    // Sayısal ve sıfırdan farklı bir ID'si olmayan bölümleri atla.
                    val episodeIdInt = episodeId?.toIntOrNull()
                    // Episodes whose id is missing, non-numeric or 0 are skipped, so the string
                    // and integer ids stored below always agree.
                    if (episodeId == null || episodeIdInt == null || episodeIdInt == 0) {
                        continue
                    }

                    val episodeInfo = episodeObj.optJSONObject("info")
                    // The episode number defaults to the 1-based array position, so the third
                    // entry without episode_num becomes 3. The title defaults to that number as
                    // text.
                    val episodeNumber = episodeObj.optInt("episode_num", j + 1)

                    val title = episodeObj.optString("title", "$episodeNumber")
                    val containerExtension = episodeObj.optString("container_extension", "")

                    seasonEpisodesList.add(
                        Episode(
                            episodeId,
                            title.trim(),
                            episodeIdInt,
                            containerExtension,
                            episodeInfo?.optString("plot", null)?.takeIf { it.isNotBlank() },
                            episodeInfo?.optString("movie_image", null)?.takeIf { it.startsWith("http") },
                            episodeInfo?.optString("rating", null)?.takeIf { it.isNotBlank() },
                            episodeNumber,
                            episodeObj.optInt("season", seasonNumberInt)
                        )
                    )
                }

                // A season whose episodes were all skipped is dropped. The name falls back to
                // Sezon N when no seasons entry matched the number.
                if (seasonEpisodesList.isNotEmpty()) {
                    val metadata = seasonMetadataMap[seasonNumberInt]
                    parsedSeasons.add(Season(
                        seasonNumberInt,
                        metadata?.first ?: "Sezon $seasonNumberInt",
                        seasonEpisodesList,
                        metadata?.second,
                        metadata?.third
                    ))
                }
            }

            val sortedSeasons = parsedSeasons.sortedBy { it.seasonNumber }

            ParsedSeriesData(seriesInfo, sortedSeasons)

        } catch (e: Exception) {
            Log.e("MainActivity", "[fetchSeriesInfo] Dizi bilgisi ayrıştırma hatası", e)
            null
        }
    }

    /**
     * Kaynağın VOD içeriğini çeker ve en az 2 saniye sürmesini sağlar.
     * @return Çekme işleminin başarılı olup olmadığı.
     */
    internal suspend fun fetchVodContent(providerId: Int): Boolean {
        // The clock starts before the database lookup, so the lookup time counts toward the 2
        // second minimum.
        val startTime = System.currentTimeMillis()
        val vodDao = vodDatabase.vodDao()

        // Asıl veri çekme işlemini ayrı thread'de yap
        val fetchSuccess = withContext(Dispatchers.IO) {
            val source = vodDao.getSourceById(providerId) // Kaynağı buluyoruz.
            when {
                source == null -> false
                // A source with both username and password is treated as Xtream. Any other source
                // is read as an M3U8 playlist from serverUrl.
                source.username != null && source.password != null -> fetchXtreamVod(source, vodDao)
                else -> fetchM3u8Vod(source, vodDao)
            }
        }

        // Gecikme her zaman uygulansın
        val elapsedTime = System.currentTimeMillis() - startTime
        // Example: 600 ms of work waits another 1400 ms. The delay also applies when the fetch
        // failed, so a failure takes at least 2 s too.
        val minDelay = 2000L
        if (elapsedTime < minDelay) {
            val remainingDelay = minDelay - elapsedTime
            Log.d("MainActivity", "VOD fetch ${elapsedTime}ms sürdü. Kalan süre ${remainingDelay}ms bekleniyor.")
            delay(remainingDelay)
        }

        return fetchSuccess
    }

    /**
     * Requests one interstitial when none is held and ads are enabled. After a dismissal or a show
     * failure, the held ad is cleared and another is requested. A load failure leaves it null
     * until the next call.
     */
    fun loadInterstitialAd() {
        if (interstitialAd == null && !isAdsDisabled) {
            Log.d("", "Yeni Geçiş Reklamı isteği gönderiliyor...")
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this, INTERSTITIAL_AD_UNIT_ID, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("", "Geçiş reklamı başarıyla yüklendi ve gösterime hazır.")
                    interstitialAd = ad
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("", "Kullanıcı reklamı kapattı, yenisi hazırlanıyor.")
                            interstitialAd = null
                            loadInterstitialAd()
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.e("", "Reklam gösterilemedi: ${adError.message}")
                            interstitialAd = null
                            loadInterstitialAd()
                        }
                    })
                }
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("", "Geçiş reklamı yüklenemedi: ${adError.message}")
                    interstitialAd = null
                }
            })
        }
    }

    /**
     * Runs the same cycle for the disable-ads rewarded ad, reloading only after a dismissal. Once
     * ads are disabled, no further load starts.
     */
    internal fun loadRewardedAdForDisableAds() {
        if (rewardedAdForDisableAds == null && !isAdsDisabled) {
            Log.d("", "Yeni Reklam Kapatma Ödüllü Reklam isteği gönderiliyor...")
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(this, REWARDED_AD_UNIT_ID_FOR_DISABLE_ADS, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d("", "Reklam Kapatma Ödüllü Reklamı başarıyla yüklendi.")
                    rewardedAdForDisableAds = ad
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("", "Reklam kapatma ödüllü reklamı kapatıldı, yenisi hazırlanıyor.")
                            rewardedAdForDisableAds = null
                            loadRewardedAdForDisableAds()
                        }
                    })
                }
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("", "Reklam Kapatma Ödüllü Reklamı yüklenemedi: ${adError.message}")
                    rewardedAdForDisableAds = null
                }
            })
        }
    }

    /**
     * Runs the same cycle for the support rewarded ad. It also stops loading once ads are
     * disabled, so from then on showSupportRewardedAd has nothing to show.
     */
    internal fun loadRewardedAdForSupport() {
        if (rewardedAdForSupport == null && !isAdsDisabled) {
            Log.d("", "Yeni Destek Ödüllü Reklam isteği gönderiliyor...")
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(this, REWARDED_AD_UNIT_ID_FOR_SUPPORT, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d("", "Destek Ödüllü Reklamı başarıyla yüklendi.")
                    rewardedAdForSupport = ad
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("", "Destek ödüllü reklamı kapatıldı, yenisi hazırlanıyor.")
                            rewardedAdForSupport = null
                            loadRewardedAdForSupport()
                        }
                    })
                }
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("", "Destek ödüllü reklamı yüklenemedi: ${adError.message}")
                    rewardedAdForSupport = null
                }
            })
        }
    }

    /**
     * Asks Unity Ads to load the rewarded placement. Nothing is stored here; showUnityRewardedAd
     * shows the ad by placement id.
     */
    internal fun loadUnityRewardedAd() {
        Log.d("UnityAds", "Yeni Ödüllü Reklam isteği gönderiliyor...")
        UnityAds.load(UNITY_REWARDED_AD_UNIT_ID, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String) {
                Log.d("UnityAds", "Ödüllü Reklam başarıyla yüklendi: $placementId")
            }
            override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
                Log.e("UnityAds", "Reklam yüklenemedi. Hata: [$error] $message")
            }
        })
    }

    /**
     * KULLANICI KANAL DEĞİŞTİRDİĞİNDE çağrılacak genel fonksiyon.
     * Bu fonksiyon, sadece geçiş reklamı için kullanılır.
     */
    fun onChannelPlayed() {
        // With ads disabled, the counter is neither advanced nor saved.
        if (isAdsDisabled) return

        clickCount++
        adPrefs.edit().putInt("clickCount", clickCount).apply()
        Log.d("", "Kanal değiştirildi, sayaç: $clickCount")

        // Reklam için hazırlanma eşiğine ulaşıldıysa
        if (clickCount == CLICK_THRESHOLD - 1) {
            // One play before the threshold the interstitial is preloaded, on non-TV devices only,
            // so it can be ready for the next play.
            if (isTvDevice()) {
                Log.d("", "${CLICK_THRESHOLD - 1}")
            } else {
                Log.d("", "${CLICK_THRESHOLD - 1}")
                loadInterstitialAd()
            }
        }

        // Reklam gösterme eşiğine ulaşıldıysa
        if (clickCount >= CLICK_THRESHOLD) {
            Log.d("", "$CLICK_THRESHOLD oldu, reklam gösteriliyor.")

            // TV cihazlarda geçiş reklamı gösterilmez
            if (!isTvDevice()) {
                // Example: plays 1 to 5 only count, play 6 starts the load, and play 7 shows the
                // ad if it has loaded. The counter resets to 0 either way, so a slow load skips
                // this cycle; on TV the counter resets without any ad.
                if (interstitialAd != null) {
                    interstitialAd?.show(this)
                } else {
                    Log.d("", "AdMob reklamı gösterilmeye hazır değildi. Sayaç sıfırlanıyor.")
                }
            }

            clickCount = 0
            adPrefs.edit().putInt("clickCount", clickCount).apply()
        }
    }

    /**
     * The steps run in a fixed order: window flags and edge-to-edge first, then setContentView
     * before any findViewById, and the provider load last, because onProvidersLoaded needs
     * bottomNavigation in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate to request a window without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        enableEdgeToEdge()
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController?.apply {
            // Hem 'navigation bar'ı (ekranın altı) hem de 'status bar'ı (ekranın üstü) gizle.
            hide(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars())

            // Gizlendikten sonra, ekrana dokunulduğunda panelin şeffaf bir şekilde
            // geçici olarak görüneceği davranışı ayarla.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // Bu, ekranın açık kalmasını sağlar.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main) // This layout should host the fragments

        // Create Notification Channel
        val name = "Oynatma Kanalı"
        val descriptionText = "Medya oynatma bildirimleri için kanal"
        // Low importance with sound and vibration off keeps the playback notification silent.
        // Creating an existing channel again is harmless, so this runs on every start.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
            description = descriptionText
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            setSound(null, null) // Set sound to null (silent)
            enableVibration(false) // No vibration
        }
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)

        // MediaSessionCompat başlat
        mediaSession = MediaSessionCompat(this, "PlayerMediaSession")
        // Set active right away so the session stays live for the activity's lifetime, until
        // onDestroy releases it.
        mediaSession.isActive = true

        doubleBackToast = Toast.makeText(this, "Çıkmak için lütfen tekrar geri tuşuna basın", Toast.LENGTH_SHORT)
        adPrefs = getSharedPreferences("AdPrefs", MODE_PRIVATE)
        isAdsDisabled = adPrefs.getBoolean("isAdsDisabled", false)

        // VPN servisini yeniden başlatma isteği (Uygulama başlatıldığında ve VPN aktifse)
        val sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // Restarts the VPN only when the user left it enabled. A failure to start is logged, and
        // the app continues without it.
        if (sharedPreferences.getBoolean(VPN_ENABLED_KEY, false)) {
            try {
                // Servis başlatma niyeti oluşturuluyor
                val intent = Intent(this, IntraVpnService::class.java)
                intent.putExtra("", "DNS_ONLY")
                // Started as a foreground service, which Android expects to call startForeground
                // shortly after starting.
                startForegroundService(intent)
                Log.d("MainActivity", "VPN servisi başlatıldı.")
            } catch (e: Exception) {
                Log.e("MainActivity", "VPN servisi başlatılamadı", e)
            }
        }

        // TV devices use Unity Ads, with the volume metadata set to 0 before initializing. Other
        // devices use AdMob muted, restore the saved click count and preload ads. On TV the click
        // count is not restored, so it starts from 0 on each launch.
        if (isTvDevice()) {
            try {
                val metaData = MetaData(this)
                metaData.set("volume", 0) // 0 = sessiz
                metaData.commit() // Değişiklikleri Unity'ye uygula
                Log.d("UnityAds", "Unity Ads 'audio.volume' MetaData 0 olarak ayarlandı (sessiz).")
            } catch (e: Exception) {
                Log.e("UnityAds", "Unity Ads MetaData sesi ayarlanamadı.", e)
            }
            UnityAds.initialize(applicationContext, UNITY_GAME_ID, false, this)
        } else {
            MobileAds.initialize(this) { _ ->
                Log.d("", "AdMob SDK initialized.")
            }

            MobileAds.setAppMuted(true) // Tüm uygulamayı başlangıçta sessize al
            clickCount = adPrefs.getInt("clickCount", 0)
            if (!isAdsDisabled) {
                // If the saved count is already one short of the threshold, the interstitial is
                // preloaded now so the next play can show it.
                if (clickCount >= CLICK_THRESHOLD - 1) {
                    Log.d("", "${CLICK_THRESHOLD - 1}")
                    loadInterstitialAd()
                }
                loadRewardedAdForSupport()
                loadRewardedAdForDisableAds()
            }
        }

        bottomNavigation = findViewById(R.id.bottom_navigation)

        // Alt menü öğe seçimlerini yönet
        bottomNavigation.setOnItemSelectedListener { item ->
            val screen: Fragment? = when (item.itemId) {
                R.id.nav_home -> HomeFragment()
                R.id.nav_live_tv -> LiveTvFragment()
                R.id.nav_movies_series -> MoviesSeriesFragment()
                R.id.nav_radio -> RadioFragment()
                R.id.nav_settings -> SettingsFragment()
                else -> null
            }
            // Each tab creates a new fragment and replaces main_content without a back stack
            // entry. Returning true marks the item as selected, and false for an unknown id leaves
            // the selection unchanged.
            screen?.let { supportFragmentManager.beginTransaction().replace(R.id.main_content, it).commit() }
            screen != null
        }
        // Çift geri basışla çıkış
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first pops stacked screens such as the player or the YouTube view. Only
                // with an empty back stack does the double-press exit apply.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                    return
                }
                if (doubleBackToExitPressedOnce) {
                    doubleBackToast?.cancel()
                    finish()
                    return
                }
                doubleBackToExitPressedOnce = true
                doubleBackToast?.show()
                // Example: a second press within 2 seconds finishes the activity. After 2 seconds
                // the flag resets, and the next press shows the toast again.
                bottomNavigation.postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
            }
        })
        lifecycleScope.launch(Dispatchers.IO) {
            // Provider loading runs on IO, and MainActivityOnCreateSuspend switches to Main before
            // it calls onProvidersLoaded.
            MainActivityOnCreateSuspend(this@MainActivity, savedInstanceState).invokeSuspend()
        }
    }

    // Sağlayıcılar yüklendikten sonra ana thread'de çalışır.
    internal fun onProvidersLoaded(savedInstanceState: Bundle?) {
        // Requests a remote config fetch at most once an hour. Only on a fresh start does it show
        // HomeFragment and select the home tab; after a configuration change the restored
        // fragments are left as they are.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // ADIM 2: Ayarları yapılandır (Özellikle fetch aralığını artır)
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // ADIM 4: GÜNCELLEMELERİ ÇEK: Uzak sunucudan en güncel değerleri al
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, OnCompleteListener { })
        if (savedInstanceState == null) {
            val homeFragment = HomeFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_content, homeFragment)
            transaction.commit()
            bottomNavigation.selectedItemId = R.id.nav_home
        }
    }

    fun isTvDevice(): Boolean = isTvDevice(this)

    // Kanal listesinde bir kanala tıklanınca: son izlenenler, sayaç, bildirim ve oynatıcı.
    fun onChannelClicked(channel: Channel, position: Int) {
        // Acts only when ChannelListFragment is the current screen, so a click from any other
        // screen is ignored.
        val fragment = supportFragmentManager.findFragmentById(R.id.main_content) as? ChannelListFragment ?: return
        val youtubeChannelId = channel.youtube_channel_id
        val name = channel.name
        Log.d("ChannelListFragment", name + " için onChannelClick.")
        val gson: Gson = fragment.gson
        val sharedPreferences: SharedPreferences = fragment.requireContext()
            .getSharedPreferences("recently_watched", MODE_PRIVATE)
        val key = fragment.RECENTLY_WATCHED_KEY
        // Recently watched channels are stored as a Gson JSON list, and a missing or unreadable
        // value starts a new list.
        val json = sharedPreferences.getString(key, null)
        var list: MutableList<Channel>
        if (json != null) {
            list = try {
                gson.fromJson<MutableList<Channel>>(
                    json,
                    object : TypeToken<MutableList<Channel>>() {}.type
                ) ?: ArrayList()
            } catch (e: Exception) {
                ArrayList()
            }
        } else {
            list = ArrayList()
        }
        // Example: stored [A, B, C] and a click on B give [B, A, C]. If MAX_RECENT_CHANNELS were
        // 3, a click on a new channel D would give [D, A, B] and drop C.
        list.removeAll { it.id == channel.id }
        list.add(0, channel)
        val updatedList = list.take(fragment.MAX_RECENT_CHANNELS)
        sharedPreferences.edit().putString(key, gson.toJson(updatedList)).apply()
        // Counts the play toward the interstitial cycle before either playback path starts.
        onChannelPlayed()
        // Anything that is not a YouTube entry with a usable channel id is played directly.
        // YouTube entries skip the notification and go to fetchAndPlayYouTubeLiveStream at the
        // end.
        if (channel.stream_type != "youtube" || youtubeChannelId == null
            || youtubeChannelId.length == 0
        ) {
            showPlaybackNotification(name, channel.url)
            val categories = fragment.categoryAdapter.categories
            var category: Category? = null
            // Playback uses the first category that contains the clicked channel, so the generator
            // moves only within that category. If no category contains it, the fragment's full
            // list is used.
            for (c in categories) {
                if (c.channels.isEmpty()) continue
                if (c.channels.any { it.id == channel.id }) {
                    category = c
                    break
                }
            }
            val channels: List<Channel> = category?.channels ?: fragment.allChannels
            // A channel that cannot be found falls back to index 0 rather than -1.
            val index = channels.indexOfFirst { it.id == channel.id }.let { if (it == -1) 0 else it }
            val generator = ChannelGenerator(index, ArrayList(channels))
            fragment.playerViewModel.load(generator, fragment.customHeaders, false)
            val playerFragment = PlayerFragment()
            val bundle = Bundle()
            bundle.putString("playback_mode", "live")
            playerFragment.setArguments(bundle)
            // The list is hidden, not removed, so popping the back stack shows it again with its
            // state intact.
            fragment.parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
                hide(fragment)
                add(R.id.main_content, playerFragment)
                addToBackStack(null)
                commit()
            }
            return
        }
        fetchAndPlayYouTubeLiveStream(youtubeChannelId, name)
    }

    // Favori TV kanallarını kalıcı olarak kaydeder.
    fun saveFavorites(favorites: List<Channel>) {
        // Replaces all stored favourites with the given list as one value, so callers must pass
        // the complete list.
        getSharedPreferences("favorites", MODE_PRIVATE).edit()
            .putString("global_tv_favorites", Gson().toJson(favorites))
            .apply()
    }

    internal fun showSupportRewardedAd() {
        // Does nothing when no support ad is loaded. The reward only sets the supporter badge flag
        // in AdPrefs.
        rewardedAdForSupport?.show(this) { _ ->
            adPrefs.edit().putBoolean("hasSupporterBadge", true).apply()
            Toast.makeText(this, "Teşekkürler! Desteğiniz için çok minnettarız.", Toast.LENGTH_LONG).show()
        }
    }

    internal fun showDisableAdsRewardedAd() {
        // The reward turns ads off at once, both in memory and in AdPrefs. The loaders and
        // onChannelPlayed stop from this point, and later launches read the saved flag.
        rewardedAdForDisableAds?.show(this) { _ ->
            isAdsDisabled = true
            adPrefs.edit().putBoolean("isAdsDisabled", true).apply()
            Toast.makeText(this, "Teşekkürler! Reklamlar devre dışı bırakıldı.", Toast.LENGTH_LONG).show()
        }
    }

    // Unity ödüllü reklamını gösterir; izleme tamamlanınca onRewarded çağrılır.
    internal fun showUnityRewardedAd(onRewarded: (String) -> Unit) {
        // onRewarded runs only when the show state is COMPLETED, so a skipped show gets no reward.
        // Every completed show or failure triggers a new load for the next show.
        UnityAds.show(this, UNITY_REWARDED_AD_UNIT_ID, object : IUnityAdsShowListener {
            override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
                Log.e("UnityAds", "Reklam gösterilemedi. Hata: [$error] $message")
                Toast.makeText(this@MainActivity, "Ödüllü reklam henüz hazır değil. Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_SHORT).show()
                loadUnityRewardedAd()
            }
            override fun onUnityAdsShowStart(placementId: String) {}
            override fun onUnityAdsShowClick(placementId: String) {}
            override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) onRewarded(placementId)
                loadUnityRewardedAd()
            }
        })
    }

    /**
     * Bir M3U/M3U8 çalma listesini (dosya yolu ya da URL) kanallara ayırır. #EXTINF satırındaki
     * tvg-id, tvg-logo, tvg-country ve group-title özellikleri ile #EXTVLCOPT http-user-agent /
     * http-referrer satırları okunur; listede ilk görülen başlıklar headers içinde döner.
     */
    internal suspend fun parseM3u8(isFileInput: Boolean, input: String, context: Context, headers: Map<String, String> = emptyMap()): M3u8Data {
        // Reads a local file, or fetches the URL with the given headers, then drops a leading byte
        // order mark so the first tag line is matched by its prefix.
        val text = (if (isFileInput) File(input).readText() else executeCronetRequest(context, input, headers)).removePrefix("\uFEFF")
        val channels = mutableListOf<Channel>()
        val playlistHeaders = HashMap<String, String>()
        // Matches key="value" pairs. Values may contain commas but not double quotes.
        val attr = Regex("""([\w-]+)="([^"]*)"""")
        var info: String? = null
        val options = HashMap<String, String>()
        text.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.forEach { line ->
            when {
                // A new #EXTINF starts a new entry and forgets the previous entry's #EXTVLCOPT
                // headers.
                line.startsWith("#EXTINF", ignoreCase = true) -> { info = line; options.clear() }
                line.startsWith("#EXTVLCOPT:", ignoreCase = true) -> {
                    val key = line.substringAfter(':').substringBefore('=').lowercase(Locale.ROOT)
                    // The value is everything after the first =, so a User-Agent that itself
                    // contains = stays whole. For example, http-user-agent=Player/1.0 maps to
                    // User-Agent with the value Player/1.0.
                    val value = line.substringAfter('=', "").trim()
                    val header = when (key) { "http-user-agent" -> "User-Agent"; "http-referrer" -> "Referer"; "http-origin" -> "Origin"; else -> null }
                    // Each option applies to the next stream URL. putIfAbsent keeps only the first
                    // value of each header for the whole playlist.
                    if (header != null && value.isNotEmpty()) { options[header] = value; playlistHeaders.putIfAbsent(header, value) }
                }
                // Other tags, such as #EXTM3U or #EXTGRP, are skipped.
                line.startsWith("#") -> Unit
                else -> {
                    // A URL line with no #EXTINF before it gets an empty description, so its name
                    // and id both fall back to the URL itself.
                    val extinf = info ?: "#EXTINF:-1,"
                    val found = attr.findAll(extinf).toList()
                    val attrs = found.associate { it.groupValues[1].lowercase(Locale.ROOT) to it.groupValues[2] }
                    // Ad, son özellikten sonraki ilk virgülden sonra gelir (adın içinde tırnak olabilir).
                    val comma = extinf.indexOf(',', (found.lastOrNull()?.range?.last ?: 0) + 1)
                    // Example: in #EXTINF:-1 tvg-id="k1" group-title="News, World",Kanal 1 the
                    // last attribute ends at the quote after World. The comma search therefore
                    // starts past the comma inside the group value, finds the one before Kanal 1,
                    // and the name becomes Kanal 1.
                    val name = (if (comma >= 0) extinf.substring(comma + 1).trim() else "").ifEmpty { attrs["tvg-name"] ?: line }
                    val country = attrs["tvg-country"]?.takeIf { it.isNotBlank() } ?: "Diğer"
                    // Per-entry #EXTVLCOPT values win over the headers passed in, and the group
                    // falls back to the country.
                    channels.add(Channel(
                        attrs["tvg-id"]?.takeIf { it.isNotBlank() } ?: line,
                        name,
                        line,
                        country,
                        channels.size + 1,
                        attrs["tvg-logo"]?.takeIf { it.startsWith("http") },
                        attrs["group-title"]?.takeIf { it.isNotBlank() } ?: country,
                        options["User-Agent"] ?: headers["User-Agent"],
                        options["Referer"] ?: headers["Referer"],
                        options["Origin"] ?: headers["Origin"],
                        null,
                        null
                    ))
                    // Resetting info stops one #EXTINF from labelling a later bare URL. Options
                    // set before it still carry over until the next #EXTINF.
                    info = null
                }
            }
        }
        // playlistHeaders holds the first header of each kind seen anywhere in the file.
        return M3u8Data(channels, playlistHeaders)
    }

    // Kayıtlı sağlayıcıları SharedPreferences'tan yükler.
    private suspend fun loadInitialProviders(savedInstanceState: Bundle?) {
        // Loads only on a fresh start. It clears providers first, then reads Xtream, M3U8, HTML
        // and plain service entries in that order, and adds the Tr Ulusal service when nothing was
        // stored.
        if (savedInstanceState == null) {
            val sharedPreferences = getSharedPreferences("ServicePrefs", MODE_PRIVATE)
            val gson = Gson()

            // Mevcut listeleri temizlemiş olalım ki yinelenme olmasın
            providers.clear()

            // Xtream servisleri yükle
            val xtreamTypeToken = object : TypeToken<List<Map<String, Any>>>() {}.type
            sharedPreferences.getString("xtreamProviders", null)?.let { json ->
                val xtreamList: List<Map<String, Any>>? = gson.fromJson(json, xtreamTypeToken)
                xtreamList?.forEach { item ->
                    item["provider"]?.let {
                        val tempJson = gson.toJson(it)
                        val xtreamProvider = gson.fromJson(tempJson, XtreamProvider::class.java)
                        providers.add(Provider.Xtream(xtreamProvider, item["source"].toString()))
                    }
                }
            }

            // M3U8 servisleri yükle
            val m3u8TypeToken = object : TypeToken<List<Map<String, Any>>>() {}.type
            sharedPreferences.getString("m3u8Providers", null)?.let { json ->
                val m3u8List: List<Map<String, Any>>? = gson.fromJson(json, m3u8TypeToken)
                m3u8List?.forEach { item ->
                    item["provider"]?.let {
                        val tempJson = gson.toJson(it)
                        val m3u8Provider = gson.fromJson(tempJson, M3u8Provider::class.java)
                        providers.add(Provider.M3u8(m3u8Provider, item["source"].toString()))
                    }
                }
            }

            // HTML servisleri yükle
            val htmlTypeToken = object : TypeToken<List<Map<String, Any>>>() {}.type
            sharedPreferences.getString("htmlProviders", null)?.let { json ->
                val htmlList: List<Map<String, Any>>? = gson.fromJson(json, htmlTypeToken)
                htmlList?.forEach { item ->
                    item["provider"]?.let {
                        val tempJson = gson.toJson(it)
                        val htmlProvider = gson.fromJson(tempJson, HtmlProvider::class.java)
                        providers.add(Provider.Html(htmlProvider, item["source"].toString()))
                    }
                }
            }

            // Normal servisleri yükle
            val serviceTypeToken = object : TypeToken<List<Map<String, Any>>>() {}.type
            sharedPreferences.getString("serviceProviders", null)?.let { json ->
                val serviceList: List<Map<String, Any>>? = gson.fromJson(json, serviceTypeToken)
                serviceList?.forEach { item ->
                    item["provider"]?.let {
                        val tempJson = gson.toJson(it)
                        val serviceProvider = gson.fromJson(tempJson, ServiceProvider::class.java)
                        providers.add(Provider.Service(serviceProvider, item["source"].toString()))
                    }
                }
            }

            // Eğer hiç sağlayıcı yoksa, varsayılanı ekle
            if (providers.isEmpty()) {
                // The default is a Service with source TV, and no radio service is added on this
                // path.
                providers.add(Provider.Service(TR_ULUSAL_SERVICE))
            }
        }
    }

    /**
     * Stops the playback service and the VPN, then releases mediaSession before calling super.
     */
    override fun onDestroy() {
        stopService(Intent(this, PlayerService::class.java))
        try {
            vpnController.stop(this)
            Log.d("MainActivity", "onDestroy içinde VPN servisi durdurma isteği gönderildi.")
        } catch (e: Exception) {
            Log.e("MainActivity", "onDestroy içinde VPN servisi durdurulurken hata.", e)
        }
        mediaSession.release()

        super.onDestroy()
    }

    /**
     * Only logs. Unlike the AdMob path, reaching the threshold starts no load here.
     */
    override fun onInitializationComplete() {
        Log.d("UnityAds", "Unity Ads başlatma tamamlandı.")
        if (clickCount >= CLICK_THRESHOLD - 1) {
            Log.d("UnityAds", "")
        }
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
        Log.e("UnityAds", "Unity Ads başlatma hatası: [$error] $message")
    }

    /**
     * Immersive mode can end when a dialog or another window takes focus, so the bars are hidden
     * again whenever focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Uygulama tekrar odaklandığında (örneğin bir menüden döndüğünde),
            // sistem çubuklarını tekrar gizle.
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            windowInsetsController?.apply {
                hide(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    // Alt menüdeki odağı ayarlayan yardımcı fonksiyon.
    fun requestBottomNavFocus() {
        // Get the currently selected item ID
        val currentSelectedItemId = bottomNavigation.selectedItemId

        // Set the selected item ID again to ensure it's active and can be focused.
        bottomNavigation.selectedItemId = currentSelectedItemId

        // Request focus on the BottomNavigationView itself.
        // This will allow the D-pad to navigate within the bottom navigation items.
        bottomNavigation.requestFocus()
    }

    // Bu fonksiyon, providers listesindeki tüm sağlayıcıları SharedPreferences'a persist eder.
    internal fun saveProviders() {
        // Writes one JSON list per provider type, each entry a map of provider and source, in the
        // same shape that MainActivityOnCreateSuspend reads. All four keys are written in one
        // apply, so a type with no providers is stored as an empty list rather than removed.
        val sharedPreferences = getSharedPreferences("ServicePrefs", MODE_PRIVATE) // "ServicePrefs" kullanılıyor
        val gson = Gson()

        val serviceProvidersList = providers.filterIsInstance<Provider.Service>().map {
            mapOf("provider" to it.serviceProvider, "source" to it.source)
        }
        val m3u8ProvidersList = providers.filterIsInstance<Provider.M3u8>().map {
            mapOf("provider" to it.m3u8Provider, "source" to it.source)
        }
        val htmlProvidersList = providers.filterIsInstance<Provider.Html>().map {
            mapOf("provider" to it.htmlProvider, "source" to it.source)
        }
        val xtreamProvidersList = providers.filterIsInstance<Provider.Xtream>().map {
            mapOf("provider" to it.xtreamProvider, "source" to it.source)
        }

        sharedPreferences.edit()
            .putString("serviceProviders", gson.toJson(serviceProvidersList))
            .putString("m3u8Providers", gson.toJson(m3u8ProvidersList))
            .putString("htmlProviders", gson.toJson(htmlProvidersList))
            .putString("xtreamProviders", gson.toJson(xtreamProvidersList))
            .apply()

        Log.d("MainActivity", "Sağlayıcılar kaydedildi. Servisler: ${serviceProvidersList.size}${m3u8ProvidersList.size}${htmlProvidersList.size}, Xtreamler: ${xtreamProvidersList.size}")
    }

    /**
     * On Android 13 and later without notification permission, it requests the permission and
     * returns. This play then gets no service or notification, even if the user grants the
     * permission.
     */
    internal fun showPlaybackNotification(channelName: String, playUrl: String) {
        // Android 13 (Tiramisu) ve sonrası için bildirim izni kontrolü
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // İzin yoksa, kullanıcıdan isteyin
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE_POST_NOTIFICATIONS)
                // İzin verilmediyse bildirim gönderme
                return
            }
        }

        // İzin varsa, servis başlatma işlemine devam et
        val serviceIntent = Intent(this, PlayerService::class.java).apply {
            putExtra("CHANNEL_NAME", channelName)
            putExtra("PLAY_URL", playUrl)
        }

        // Servisi ön plana al (Foreground Service)
        startForegroundService(serviceIntent)
    }

    /**
     * A forced update drops the Later button and blocks dismissal by back press or outside tap.
     * The Update button itself only shows a toast.
     */
    fun showUpdateDialog(isForceUpdate: Boolean) {
        val builder = AlertDialog.Builder(this)
            .setTitle("Yeni Sürüm Mevcut")
            .setMessage("Uygulamanın yeni bir sürümü mevcut. Daha iyi bir deneyim için lütfen güncelleyin.")
            .setPositiveButton("Güncelle") { _, _ ->
                Toast.makeText(this, "Lütfen gizli ayarlar menüsünden uygulamayı güncelleyin", Toast.LENGTH_LONG).show()
            }

        // Zorunlu güncelleme değilse "Daha Sonra" butonu ekle
        if (!isForceUpdate) {
            builder.setNegativeButton("Daha Sonra", null)
        }

        // Zorunlu güncellemede kullanıcı diyaloğu kapatamasın
        builder.setCancelable(!isForceUpdate)
        builder.show()
    }
}

/**
 * Loads the four stored provider lists into activity.providers off the main thread and makes sure
 * the built-in TV and radio services are present. It saves on a first launch, then hands over to
 * onProvidersLoaded on Main.
 */
class MainActivityOnCreateSuspend(
    private val activity: MainActivity,
    private val savedInstanceState: Bundle?
) {
    suspend fun invokeSuspend() {

        val gson = Gson()

        val sharedPrefs = activity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)

        with(activity) {
            // Clearing first keeps a recreated activity from piling up duplicate providers.
            providers.clear()
        }

        val serviceProviders = sharedPrefs.getString("serviceProviders", null)
        val m3u8Providers = sharedPrefs.getString("m3u8Providers", null)
        val htmlProviders = sharedPrefs.getString("htmlProviders", null)
        val xtreamProviders = sharedPrefs.getString("xtreamProviders", null)

        // Each stored entry is a map holding the serialized "provider" and an optional "source" (defaults to "TV").
        if (serviceProviders != null) {
            // Each type is parsed in its own try, so a corrupt value under one key is logged and
            // the other types still load.
            try {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                val parsed = gson.fromJson<List<Map<String, Any>>>(serviceProviders, type) ?: emptyList()
                // Entries without a provider object are skipped, and a missing or non-string
                // source becomes TV.
                val list = parsed.mapNotNull { map ->
                    val providerJson = map["provider"]?.let { gson.toJson(it) }
                    // The generic map is serialized back to JSON and parsed again so that Gson can
                    // build the typed provider class from it.
                    val provider = providerJson?.let { gson.fromJson(it, MainActivity.ServiceProvider::class.java) }
                    if (provider != null) {
                        MainActivity.Provider.Service(provider, map["source"] as? String ?: "TV")
                    } else {
                        null
                    }
                }
                activity.providers.addAll(list)
            } catch (e: Exception) {
                Log.e("MainActivity", "serviceProviders ayrıştırılamadı: ${e.message}", e)
            }
        }

        if (m3u8Providers != null) {
            try {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                val parsed = gson.fromJson<List<Map<String, Any>>>(m3u8Providers, type) ?: emptyList()
                val list = parsed.mapNotNull { map ->
                    val providerJson = map["provider"]?.let { gson.toJson(it) }
                    val provider = providerJson?.let { gson.fromJson(it, MainActivity.M3u8Provider::class.java) }
                    if (provider != null) {
                        MainActivity.Provider.M3u8(provider, map["source"] as? String ?: "TV")
                    } else {
                        null
                    }
                }
                activity.providers.addAll(list)
            } catch (e: Exception) {
                Log.e("MainActivity", "m3u8Providers ayrıştırılamadı: ${e.message}", e)
            }
        }

        if (htmlProviders != null) {
            try {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                val parsed = gson.fromJson<List<Map<String, Any>>>(htmlProviders, type) ?: emptyList()
                val list = parsed.mapNotNull { map ->
                    val providerJson = map["provider"]?.let { gson.toJson(it) }
                    val provider = providerJson?.let { gson.fromJson(it, MainActivity.HtmlProvider::class.java) }
                    if (provider != null) {
                        MainActivity.Provider.Html(provider, map["source"] as? String ?: "TV")
                    } else {
                        null
                    }
                }
                activity.providers.addAll(list)
            } catch (e: Exception) {
                Log.e("MainActivity", "htmlProviders ayrıştırılamadı: ${e.message}", e)
            }
        }

        if (xtreamProviders != null) {
            try {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                val parsed = gson.fromJson<List<Map<String, Any>>>(xtreamProviders, type) ?: emptyList()
                val list = parsed.mapNotNull { map ->
                    val providerJson = map["provider"]?.let { gson.toJson(it) }
                    val provider = providerJson?.let { gson.fromJson(it, XtreamProvider::class.java) }
                    if (provider != null) {
                        MainActivity.Provider.Xtream(provider, map["source"] as? String ?: "TV")
                    } else {
                        null
                    }
                }
                activity.providers.addAll(list)
            } catch (e: Exception) {
                Log.e("MainActivity", "xtreamProviders ayrıştırılamadı: ${e.message}", e)
            }
        }

        // The built-in national TV and radio services are always present.
        val tvService = MainActivity.TR_ULUSAL_SERVICE
        // The check compares URL and source, not name, so a renamed copy of the built-in URL still
        // counts as present.
        if (activity.providers.none {
                it is MainActivity.Provider.Service && it.serviceProvider.url == tvService.url && it.source == "TV"
            }) {
            activity.providers.add(MainActivity.Provider.Service(tvService, "TV"))
        }

        val radioService = MainActivity.TR_ULUSAL_RADIO_SERVICE
        if (activity.providers.none {
                it is MainActivity.Provider.Service && it.serviceProvider.url == radioService.url && it.source == "Radio"
            }) {
            activity.providers.add(MainActivity.Provider.Service(radioService, "Radio"))
        }

        Log.d("MainActivity", "Sağlayıcılar yüklendi. Toplam: ${activity.providers.size}")

        // Saving only when no key existed at all writes the built-ins on the first launch; on
        // later launches the stored data is not rewritten here.
        if (serviceProviders == null && m3u8Providers == null &&
            htmlProviders == null && xtreamProviders == null
        ) {
            activity.saveProviders()
        }

        // onProvidersLoaded touches fragments and views, so it must run on the main thread.
        withContext(Dispatchers.Main) {
            activity.onProvidersLoaded(savedInstanceState)
        }
    }
}
