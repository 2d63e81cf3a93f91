/*
 * Bundles unrelated callback, factory and helper behaviours behind one class. Each instance wraps
 * a single value in zza. Each interface method casts that value to the type it expects and works
 * on it, and classId picks between branches where one method serves several uses. The constructors
 * choose the wrapped value: a Lottie cache (id 1), a lazy holder (id 5), a fresh AtomicReference,
 * ArrayList or MutableStateFlow chosen by classId, or any object the caller passes. A method whose
 * cast does not match the wrapped value throws ClassCastException, so an instance must only be
 * used through the interface it was built for. The companion object pairs the creation of a
 * WorkManager Room schema with a check of an opened database against the same definitions.
 */
package com.google.android.gms.tasks

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.ContentFrameLayout
import androidx.compose.runtime.ValueHolder
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.core.os.castToSuppLibClass
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import androidx.emoji2.text.MetadataRepo
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.viewpager2.widget.ViewPager2
import androidx.webkit.internal.WebViewProviderFactory
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import com.airbnb.lottie.utils.Logger
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UriLoader
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.zzk
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.zzaq
import com.google.android.gms.cast.zzau
import com.google.android.gms.cast.zzbd
import com.google.android.gms.cast.zzbu
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.internal.zacn
import com.google.android.gms.common.internal.zzae
import com.google.android.gms.common.internal.zzs
import com.google.android.gms.internal.ads.zzdhk
import com.google.android.gms.internal.ads.zzena
import com.google.android.gms.internal.ads.zzer
import com.google.android.gms.internal.ads.zzfsq
import com.google.android.gms.internal.ads.zzguf
import com.google.android.gms.internal.cast.zzcn
import com.google.android.gms.internal.cast.zzj
import com.google.android.gms.internal.cast.zzpm
import com.google.android.gms.internal.cast.zzr
import com.google.android.gms.internal.cast.zzu
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.measurement.internal.zzic
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.jsoup.nodes.Node
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.NoWhenBranchMatchedException
import kotlin.math.forException
import kotlin.math.forResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlowImpl

/**
 * The primary constructor stores the value and the selector as given, and nothing checks that they
 * fit together. The caller must therefore pass a classId whose branches cast zza to the type it
 * actually holds.
 */
class zzz(value: Any?, classId: Int) :
    ContentFrameLayout.OnAttachListener, MenuBuilder.Callback, MenuPresenter.Callback, ValueHolder<Any?>,
    AccessibilityViewCommand, WebViewProviderFactory, ModelLoaderFactory<Any?, Any?>,
    AssetUriLoader.AssetFetcherFactory<Any?>, UriLoader.LocalUriFetcherFactory<Any?>, DataRewinder<Any?>,
    Factory<Any?>, zzfsq, zzguf<Any?>, com.google.android.gms.cast.framework.media.internal.zza,
    OnSuccessListener<Any?>, Continuation<Any?, Any?> {

    /** Selects which of the merged behaviours this instance performs. */
    @JvmField
    val classId: Int = classId

    /**
     * The single piece of state, never reassigned after construction. Any later change happens
     * inside the object it refers to, such as the state flow that tryUpdate writes.
     */
    @JvmField
    val zza: Any? = value

    /**
     * Example: zzz(9) wraps an empty AtomicReference, zzz(18) an empty ArrayList, and zzz(3) a
     * MutableStateFlow starting at UnInitialized. That state flow is the form currentState and
     * tryUpdate expect.
     */
    constructor(classId: Int) : this(
        when (classId) {
            9 -> AtomicReference<Any?>(null)
            18 -> ArrayList<Any?>()
            else -> MutableStateFlow(UnInitialized)
        },
        classId
    )

    /**
     * Wraps the cache under id 1, and fromInputStream casts zza back to zzbd to write and name its
     * cache files.
     */
    constructor(cache: zzbd, fetcher: zzau) : this(cache, 1)

    /**
     * Wraps the function in Kotlin's lazy under id 5. readValue runs the function on its first
     * read and returns the stored result afterwards; the default lazy mode synchronizes that first
     * call.
     */
    constructor(function: () -> Any?) : this(lazy(function), 5)

    /** Builds the model loader selected by [classId]. */
    @Suppress("UNCHECKED_CAST")
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any?, Any?> {
        // Id 14 yields an asset loader that takes this instance as its fetcher factory, so
        // buildFetcher below creates its fetchers. Id 15 wraps zza as Resources around a
        // Uri-to-InputStream loader taken from multiFactory. Any other id yields a UriLoader that
        // calls back into build(uri) for each local Uri.
        when (classId) {
            14 -> return AssetUriLoader(zza as AssetManager, this, 0) as ModelLoader<Any?, Any?>
            15 -> return AssetUriLoader(
                zza as Resources,
                multiFactory.build(Uri::class.java, InputStream::class.java)
            ) as ModelLoader<Any?, Any?>
        }
        return UriLoader(this) as ModelLoader<Any?, Any?>
    }

    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(data: String, assetManager: AssetManager): DataFetcher<Any?> {
        // A new fetcher is made for each request, and the asset manager comes from the caller
        // rather than from zza.
        return StreamAssetPathFetcher(assetManager, data, 1) as DataFetcher<Any?>
    }

    /**
     * The factory holds nothing open, so there is nothing to release.
     */
    override fun cleanup() {}

    /**
     * Creates a WebView provider through the wrapped boundary factory and casts it to its
     * support-library interface.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        // Precondition: zza holds the boundary factory. Every WebView provider method in this
        // class makes the same cast and fails in the same way if it does not.
        val factory = zza as WebViewProviderFactoryBoundaryInterface
        val instance = factory.createWebView(webView)
        return castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java, instance
        )
    }

    /**
     * @param contentType content type of the response; JSON is assumed when it is null.
     * @param cacheKey when non-null, the stream is first written to a temporary cache file,
     * which is renamed to its final name once it has been parsed successfully.
     */
    @Throws(IOException::class)
    fun fromInputStream(
        context: Context?,
        url: String,
        inputStream: InputStream,
        contentType: String?,
        cacheKey: String?,
    ): LottieResult<*> {
        val cache = zza as zzbd
        var contentType = contentType
        // A null type falls back to JSON, but the URL suffix tests below still run. So a null type
        // with a URL ending in .tgs is read as gzip, and one ending in .lottie as zip.
        if (contentType == null) {
            contentType = "application/json"
        }
        var result: LottieResult<*>
        // The chosen extension is kept because the cache file name derived after parsing must
        // match the one writeTempCacheFile used.
        var extension: FileExtension?
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")
        ) {
            // Reached when the content type names a zip variant, or when the URL with its query
            // removed ends in .lottie. Example: anim.lottie?v=2 splits to anim.lottie and matches
            // even with a JSON content type. Zip is tested first, so it wins over a .tgs URL. The
            // url needs some text before its first '?', because an all-empty split leaves no
            // element at index 0.
            Logger.debug()
            extension = FileExtension.ZIP
            // With a cache key, the body is first copied to a temporary file and parsed from that
            // file, and url becomes the composition's cache key. Without a key, the network stream
            // is parsed directly and nothing is written.
            result = if (cacheKey != null) {
                LottieCompositionFactory.fromZipStreamSync(
                    context, ZipInputStream(cache.writeTempCacheFile(url, inputStream, extension)
                            .inputStream()), url
                )
            } else {
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(inputStream), null)
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs")
        ) {
            // Gzip is chosen only when the zip test failed, and the decompressed stream is then
            // parsed as Lottie JSON.
            Logger.debug()
            extension = FileExtension.GZIP
            result = if (cacheKey != null) {
                LottieCompositionFactory.fromJsonInputStreamSync(
                    GZIPInputStream(
                        cache.writeTempCacheFile(url, inputStream, extension).inputStream()
                    ), url
                )
            } else {
                LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(inputStream), null)
            }
        } else {
            // Every other content type, including an unknown one, is parsed as plain JSON.
            Logger.debug()
            extension = FileExtension.JSON
            result = if (cacheKey != null) {
                LottieCompositionFactory.fromJsonInputStreamSync(
                    cache.writeTempCacheFile(url, inputStream, extension).inputStream(),
                    url
                )
            } else {
                LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null)
            }
        }
        // The temporary file is promoted only after a successful parse, so a failed parse never
        // leaves a file under the final name.
        if (cacheKey != null && result.value != null) {
            // filenameForUrl with true gives the temporary name that writeTempCacheFile wrote. The
            // final name is that absolute path with every occurrence of .temp removed.
            val tempOutputFile = File(
                cache.parentDir(),
                zzbd.filenameForUrl(url, extension, true)
            )
            val renamed = File(tempOutputFile.absolutePath.replace(".temp", ""))
            val renamedSuccessfully = tempOutputFile.renameTo(renamed)
            Logger.debug()
            // A failed rename is only logged. The parsed result is still returned, and the file
            // keeps its temporary name.
            if (!renamedSuccessfully) {
                Logger.warning("Unable to rename cache file " + tempOutputFile.absolutePath + " to " + renamed.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * Returns the wrapped object itself, so callers share it with this instance.
     */
    override fun get(): Any? {
        return zza
    }

    val currentState: State<*>
        get() {
            // Valid only when zza is the state flow made by the classId constructor. It reads the
            // latest value without suspending.
            val state = zza as StateFlowImpl<*>
            return state.value as State<*>
        }

    /**
     * Returns the profile store of the wrapped boundary factory, cast to its support-library
     * interface.
     */
    override fun getProfileStore(): ProfileStoreBoundaryInterface? {
        val factory = zza as WebViewProviderFactoryBoundaryInterface
        val instance = factory.getProfileStore()
        return castToSuppLibClass(
            ProfileStoreBoundaryInterface::class.java, instance
        )
    }

    /**
     * Returns the statics of the wrapped boundary factory, cast to their support-library
     * interface.
     */
    override fun getStatics(): StaticsBoundaryInterface? {
        val factory = zza as WebViewProviderFactoryBoundaryInterface
        val instance = factory.getStatics()
        return castToSuppLibClass(
            StaticsBoundaryInterface::class.java, instance
        )
    }

    /** Returns the features supported by the wrapped WebView provider. */
    override fun getWebViewFeatures(): Array<String?> {
        // The feature names are returned exactly as the boundary reports them, with no cast or
        // filtering.
        val factory = zza as WebViewProviderFactoryBoundaryInterface
        return factory.getSupportedFeatures()
    }

    /**
     * Returns the converter of the wrapped boundary factory, cast to its support-library
     * interface.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        val factory = zza as WebViewProviderFactoryBoundaryInterface
        val instance = factory.getWebkitToCompatConverter()
        return castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java, instance
        )
    }

    /** Hides the soft keyboard for the wrapped view, if there is one. */
    fun hide() {
        // A null view makes this call a no-op.
        val view = zza as View?
        if (view == null) {
            return
        }
        val publicContext: Context = view.getContext()
        val systemService: Any = publicContext.getSystemService(Context.INPUT_METHOD_SERVICE)
        val inputMethodManager = systemService as InputMethodManager
        // Flags 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS. The window token ties the
        // request to the window the view is attached to.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        // Closing a submenu closes the whole menu from its root, with false passed as the close
        // flag.
        if (menu is SubMenuBuilder) {
            val parentMenu = menu.mParentMenu.getRootMenu()
            parentMenu.close(false)
        }
        val presenter = zza as ActionMenuPresenter
        val cb = presenter.mCallback
        // The presenter's callback is optional. When none is set, the close is not reported any
        // further.
        if (cb != null) {
            cb.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Always reports the selection as not handled here, which leaves item handling to the
        // other callbacks.
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val action = zza as ToolbarActionBar
        val cb = action.mWindowCallback
        // While the toolbar's overflow menu is showing, the change is reported as the panel
        // closing. Otherwise the window callback is asked to prepare the panel and is told it
        // opened only if preparation returns true. The same feature id 108 is passed to both
        // calls.
        if (action.mDecorToolbar.mToolbar.isOverflowMenuShowing) cb.onPanelClosed(
            108,
            menu
        )
        else if (cb.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) cb.onMenuOpened(
            108,
            menu
        )
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        val presenter = zza as ActionMenuPresenter
        // The presenter's own root menu is not treated as a submenu, so false is returned and the
        // callback is not called.
        if (subMenu === presenter.mMenu) {
            return false
        }
        // Any other menu reaching this point must be a SubMenuBuilder, or the cast throws. The id
        // of the item that owns the submenu is recorded as the open submenu.
        presenter.mOpenSubMenuId = (subMenu as SubMenuBuilder).mItem.mId
        var result = false
        val cb = presenter.mCallback
        if (cb != null) {
            result = cb.onOpenSubMenu(subMenu)
        }
        // Returns the callback's answer, or false when no callback is set.
        return result
    }

    /**
     * Handles the cast options Bundle delivered to this listener, with zza as the CastContext. The
     * static zzj.zza flag gates entry. It is then rewritten from the bundle's client analytics
     * flag and checked again at the end before zzu is created.
     */
    override fun onSuccess(result: Any?) {
        val context = zza as CastContext
        val bundle = result as Bundle
        // Nothing is set up while the static flag is false.
        if (!zzj.zza) {
            return
        }
        val appContext: Context = context.zze
        val castClient = context.zzl
        // The object built here is configured step by step below and then passed to the session
        // listener and to zzr.
        val appLoggingEnabled = zzj(
            appContext, castClient, context.zzg,
            context.zzp, context.zza
        )
        val clientSessionAnalyticsMode: Int
        // An explicit mode integer takes priority. Otherwise the older boolean maps true to 1, and
        // false or a missing key to 0. Example: a bundle holding only the boolean set to true
        // gives mode 1.
        if (bundle.containsKey(
                "com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE"
            )
        ) {
            clientSessionAnalyticsMode = bundle.getInt(
                "com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE",
                0
            )
        } else clientSessionAnalyticsMode =
            if (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED") &&
                bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED", false)
            ) 1
            else 0
        val featureUsageAnalyticsEnabled = bundle.getBoolean(
            "com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED", false
        )
        val clientAnalyticsEnabled =
            bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_ANALYTICS_ENABLED", false)
        // The flag is replaced before the early return below. A bundle with client analytics off
        // therefore leaves it false for later calls and for the final check.
        zzj.zza = clientAnalyticsEnabled
        // With all three switches off, no transport, preferences or listeners are set up.
        if (clientSessionAnalyticsMode == 0 && !featureUsageAnalyticsEnabled && !clientAnalyticsEnabled) {
            return
        }
        // The consent timeout defaults to 5 when the key is absent.
        val analyticsConsentTimeoutSeconds = bundle.getLong(
            "com.google.android.gms.cast.FLAG_ANALYTICS_CONSENT_TIMEOUT_SECONDS", 5L
        )
        appLoggingEnabled.zzl = zzcn(appContext, analyticsConsentTimeoutSeconds)
        val packageName: String = appContext.getPackageName()
        // The preferences file name is the package name, a dot, then client_cast_analytics_data.
        // Locale.ROOT keeps the formatting independent of the device locale.
        val prefsName = String.format(
            Locale.ROOT,
            "%s.%s", packageName, "client_cast_analytics_data"
        )
        // A missing upload-mode key reads as 0 and gives 1; any non-zero value gives 2.
        appLoggingEnabled.zzm =
            if (bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") == 0L) {
                1
            } else {
                2
            }
        // initialize must run before getInstance, which has no runtime to return until it has been
        // called.
        TransportRuntime.initialize(appContext)
        val transportFactory = TransportRuntime.getInstance()
            .newFactory(CCTDestination.INSTANCE)
        appLoggingEnabled.zzb = transportFactory.getTransport(
            "CAST_SENDER_SDK", Encoding("proto"),
            com.google.android.gms.internal.cast.zzf.zza
        )
        // The bucket size is overwritten only when the key is present. Otherwise zzj keeps the
        // value it already had.
        if (bundle.containsKey(
                "com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE"
            )
        ) {
            appLoggingEnabled.zzj =
                bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")
        }
        // Mode 0 is Context.MODE_PRIVATE. The file is opened through the application context.
        val sharedPrefs: SharedPreferences =
            appContext.getApplicationContext().getSharedPreferences(prefsName, 0)
        // Session analytics send a request to castClient carrying the two dictionary keys. When
        // that task succeeds, its listener receives the logger, package name, mode and
        // preferences.
        if (clientSessionAnalyticsMode != 0) {
            val selectedStatusCodesKeys = arrayOf(
                "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR",
                "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"
            )
            val requestBuilder = zacn.builder()
            requestBuilder.zaa = com.google.android.gms.cast.internal.zzj(castClient, selectedStatusCodesKeys, 1)
            requestBuilder.`zaa$1` = arrayOf<Feature>(zzaq.zzg)
            requestBuilder.zab = false
            requestBuilder.zac = 8426
            val updateOptionsTask = castClient.zae(0, requestBuilder.build())
            updateOptionsTask.addOnSuccessListener(
                AdError(
                    appLoggingEnabled, packageName,
                    clientSessionAnalyticsMode, sharedPrefs
                )
            )
        }
        if (featureUsageAnalyticsEnabled) {
            zzae.checkNotNull(sharedPrefs)
            // zzr is a process-wide singleton, created on first use under the class lock. Later
            // calls reuse it, even if they pass a different preferences object or logger.
            val localAnalytics = synchronized(zzr::class.java) {
                if (zzr.zzc == null) {
                    zzr.zzc = zzr(sharedPrefs, appLoggingEnabled, packageName)
                }
                zzr.zzc
            }
            val castContextMd5 = localAnalytics.zzf
            val sharedPreferences = localAnalytics.zze
            val deprecatedApis = localAnalytics.zzi
            // The stored SDK version and stored package value decide, below, whether earlier
            // timestamp records are still valid.
            val lastSdkVersion = sharedPreferences.getString("feature_usage_sdk_version", null)
            val lastPackageName = sharedPreferences.getString("feature_usage_package_name", null)
            // Both sets and the last report time are reset before either branch fills them again,
            // so repeated calls do not pile up entries.
            deprecatedApis.clear()
            val reportedFeatures = localAnalytics.zzj_2
            reportedFeatures.clear()
            localAnalytics.zzl = 0L
            val sdkVersion = zzr.zzb
            // Earlier records are kept only when both stored values equal the current zzr.zzb and
            // zzf values.
            if (sdkVersion == lastSdkVersion && castContextMd5 == lastPackageName) {
                localAnalytics.zzl = sharedPreferences.getLong(
                    "feature_usage_last_report_time",
                    0L
                )
                val now = System.currentTimeMillis()
                val oldKeys = HashSet<String>()
                // Scans every preference key; only keys with the timestamp prefix are considered.
                for (key in sharedPreferences.getAll().keys) {
                    if (!key.startsWith("feature_usage_timestamp_")) continue
                    val timestamp = sharedPreferences.getLong(key, 0L)
                    val age = now - timestamp
                    // A non-zero timestamp older than 1,209,600,000 ms, that is 14 days, marks the
                    // key stale. Example: now 2,000,000,000,000 and timestamp 1,998,700,000,000
                    // give an age of 1,300,000,000, which is stale. A timestamp of 0 is never
                    // stale.
                    if (timestamp != 0L && age > 1209600000L) {
                        oldKeys.add(key)
                    } else if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                        val feature = zzr.zzj(
                            key.substring(41)
                        )
                        if (feature != null) {
                            reportedFeatures.add(feature)
                            deprecatedApis.add(feature)
                        }
                    } else if (key.startsWith("feature_usage_timestamp_detected_feature_")) {
                        val feature = zzr.zzj(
                            key.substring(41)
                        )
                        if (feature != null) {
                            deprecatedApis.add(feature)
                        }
                    }
                }
                // The stale keys are handed to zzf before the post. zzh and zzg must both be
                // non-null, or checkNotNull throws.
                localAnalytics.zzf(oldKeys)
                zzae.checkNotNull(localAnalytics.zzh)
                zzae.checkNotNull(localAnalytics.zzg)
                localAnalytics.zzh!!.post(localAnalytics.zzg!!)
            } else {
                // After a version or package change, every timestamp key and the last report time
                // are handed to zzf. The current values are then stored; apply writes them
                // asynchronously.
                val oldKeys = HashSet<String>()
                for (key in sharedPreferences.getAll().keys) {
                    if (key.startsWith("feature_usage_timestamp_")) {
                        oldKeys.add(key)
                    }
                }
                oldKeys.add("feature_usage_last_report_time")
                localAnalytics.zzf(oldKeys)
                sharedPreferences.edit().putString("feature_usage_sdk_version", sdkVersion)
                    .putString("feature_usage_package_name", castContextMd5).apply()
            }
            // Runs in both branches, after the stored records have been reconciled.
            zzr.zzb(zzpm.CAST_CONTEXT)
        }
        // Checks the flag as it was rewritten from the bundle above.
        if (!zzj.zza) {
            return
        }
        // zzu is created at most once per process. Callers that take the class lock after it
        // exists return early.
        synchronized(zzu::class.java) {
            if (zzu.zza != null) {
                return
            }
            val instance = zzu()
            ConcurrentHashMap<Any, Any>()
            zzu.zza = instance
        }
    }

    /**
     * The page index comes from the view passed in, but the change is applied to the ViewPager2
     * held in the wrapped repo's mTypeface, and only when that pager accepts user input. Example:
     * a current item of 2 moves the target to 3. Always returns true, even when the page did not
     * change.
     */
    override fun perform(view: View): Boolean {
        val viewPager = view as ViewPager2
        val adapter = zza as MetadataRepo
        val nextItem: Int = viewPager.getCurrentItem() + 1
        val target = adapter.mTypeface as ViewPager2
        if (target.mUserInputEnabled) {
            target.setCurrentItemInternal(nextItem)
        }
        return true
    }

    /**
     * The composition locals are not consulted. The value comes only from the lazy built by the
     * function constructor and is computed on its first read.
     */
    override fun readValue(compositionLocals: PersistentCompositionLocalHashMap): Any? {
        return (zza as Lazy<*>).value
    }

    /**
     * Resets the position of the same buffer to 0 and returns it, so the next reader starts from
     * the beginning; limit and contents stay as they were. Calling position through Buffer binds
     * to the method every Java version has, because later versions add a ByteBuffer override with
     * a different return type.
     */
    override fun rewindAndGet(): Any? {
        val buffer = zza as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    override fun then(task: Task<Any?>): Any? {
        when (classId) {
            0 -> {
                // Id 0 copies the wrapped list into a new ArrayList, so later changes to either
                // list do not affect the other. It returns forResult of the copy whatever the
                // incoming task holds.
                val clone = ArrayList<Any?>()
                clone.addAll(zza as List<*>)
                return forResult(clone)
            }
            else -> {
                val visitor = zza as Node.OuterHtmlVisitor
                // The zzw cast is evaluated only for a failed task, because the condition
                // short-circuits. A successful task, zzd set to true, a non-ApiException or an
                // unlisted status code all fall through and return the task unchanged.
                if (!task.isSuccessful() && !(task as zzw<*>).zzd) {
                    val exception = task.getException()
                    if (exception is ApiException) {
                        val statusCode: Int = exception.mStatus.zza
                        // These four codes are answered with a fresh getAppSetIdInfo call on the
                        // zzbu held in visitor.out, and that call's task is returned in place of
                        // the failed one.
                        if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                            return (visitor.out as zzbu).getAppSetIdInfo()
                        } else if (statusCode == 43000) {
                            return forException(
                                Exception(
                                    "Failed to get app set ID due to an internal error. Please try again later."
                                )
                            )
                        } else if (statusCode == 15) {
                            return forException(
                                Exception(
                                    "The operation to get app set ID timed out. Please try again later."
                                )
                            )
                        }
                    }
                }
            }
        }
        return task
    }

    override fun toString(): String {
        when (classId) {
            10 -> {
                val component = zza as ComponentName
                // Only id 10 has a custom form. Example: a component whose class is p.X in package
                // p prints as ProviderMetadata{ componentName=p/.X }.
                return "ProviderMetadata{ componentName=" + component.flattenToShortString() + " }"
            }
        }
        // Other ids use Object's default form.
        return super.toString()
    }

    /**
     * Replaces the current state with [newState] unless the current state is final or holds
     * data of the same or a newer version.
     */
    @Suppress("UNCHECKED_CAST")
    fun tryUpdate(newState: State<*>) {
        // The loop rereads the value and compare-and-sets until no other writer has changed it in
        // between.
        val state = zza as StateFlowImpl<State<*>>
        var currentValue: State<*>
        var curValue: State<*>
        do {
            currentValue = state.value
            curValue = currentValue
            // ReadException and UnInitialized are always replaced by newState.
            if (curValue !is ReadException<*> && curValue != UnInitialized) {
                if (curValue !is Data<*>) {
                    // Any current state other than the four handled kinds throws.
                    if (curValue !is Final<*>) {
                        throw NoWhenBranchMatchedException()
                    }
                    // A Final state is kept. continue jumps to the loop test with curValue still
                    // equal to currentValue, and compareAndSet of a value with itself succeeds, so
                    // the loop ends without a change.
                    continue
                }
                // Data is kept unless newState has a higher version, through the same no-change
                // exit as Final. Example: current version 3 keeps out a new version 3 but not
                // version 4.
                if (newState.version <= curValue.version) {
                    continue
                }
            }
            // Reached only for replaceable states. If compareAndSet fails because another writer
            // changed the value, the loop starts over with the new current value.
            curValue = newState
        } while (!state.compareAndSet(currentValue, curValue))
    }

    override fun zza(apiId: Int, startTimestamp: Long) {
        val ads = zza as zzk
        // Elapsed time is wall-clock milliseconds since startTimestamp. Example: a start of 1,000
        // and a current time of 1,250 report 250.
        val elapsedTime = System.currentTimeMillis() - startTimestamp
        ads.zzj.zzb(apiId, elapsedTime)
    }

    override fun zzb(apiId: Int, name: String?, startTimestamp: Long) {
        val ads = zza as zzk
        val elapsedTime = System.currentTimeMillis() - startTimestamp
        // Uses the same timing as zza and forwards the name through zzh, with two null arguments.
        ads.zzj.zzh(apiId, elapsedTime, null, null, name)
    }

    /**
     * True only when zze finds a stored time and more milliseconds have passed since it than the
     * limit zzf.zzl returns for zzfy.zzaj. Example: stored 10,000, now 70,000 and limit 30,000
     * give 60,000 > 30,000, so true.
     */
    fun zzd(): Boolean {
        if (zze()) {
            val context = zza as zzic
            val now = System.currentTimeMillis()
            val prefs = context.zzg_2
            // zzN is called on the preferences before each read, here and in zze.
            zzic.zzN(prefs)
            val lastDeepLinkTime: Long = prefs.zzs.zza()
            return now - lastDeepLinkTime > context.zzf.zzl(null, zzfy.zzaj)
        }
        return false
    }

    /**
     * True when the time read through prefs.zzs is positive; 0 or a negative value gives false.
     * zzb below is one writer of that time.
     */
    fun zze(): Boolean {
        val prefs = (zza as zzic).zzg_2
        zzic.zzN(prefs)
        val lastDeepLinkTime: Long = prefs.zzs.zza()
        return lastDeepLinkTime > 0L
    }

    /** Returns a [FileDescriptorLocalUriFetcher] for the given local [Uri]. */
    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): DataFetcher<Any?> {
        // Each local Uri gets its own fetcher, which reads through the wrapped ContentResolver.
        return FileDescriptorLocalUriFetcher(zza as ContentResolver, uri, 1) as DataFetcher<Any?>
    }

    override fun zza(bitmap: Bitmap?) {
        val impl = zza as com.google.android.gms.cast.framework.media.internal.zzs
        // The bitmap, which may be null, is forwarded with the fixed argument 3.
        impl.zze(bitmap, 3)
    }

    /**
     * Builds a relative URI from the bundle and stores it, with the current time, in the
     * preferences that zzd and zze read.
     */
    fun zzb(params: Bundle, type: String) {
        val context = zza as zzic
        val schedulerPair = context.zzi
        val prefs = context.zzg_2
        // The scheduler is checked and zzg is called before anything else. If zzB() returns true,
        // nothing is stored.
        zzic.zzP(schedulerPair)
        schedulerPair.zzg()
        if (context.zzB()) return
        var uri: String? = null
        // An empty bundle leaves uri null, and TextUtils.isEmpty then ends the call without
        // writing.
        if (!params.isEmpty()) {
            // An empty type becomes the path auto. Example: an empty type and the bundle {a=1}
            // give auto?a=1; type open with the same bundle gives open?a=1.
            val path = if (type.isEmpty()) "auto" else type
            val builder = Uri.Builder()
            builder.path(path)
            for (key in params.keySet()) {
                // Values are read with getString, so each key is expected to map to a String.
                builder.appendQueryParameter(key, params.getString(key))
            }
            uri = builder.build().toString()
        }
        if (TextUtils.isEmpty(uri)) {
            return
        }
        zzic.zzN(prefs)
        // The URI is written first and its time after it, each through its own preference field.
        prefs.zzr.zzb(uri)
        prefs.zzs.zzb(System.currentTimeMillis())
    }

    /**
     * The message may be null and is wrapped with the fixed code 7. The call runs under the
     * target's lock, so it is serialized with zzb below.
     */
    override fun zza(th: Throwable) {
        val target = zza as zzdhk
        val message = th.message
        synchronized(target) { target.zzs(zzer(message, 7)) }
    }

    /**
     * Precondition: r is a zzbj. It is wrapped with the fixed code 20 under the same lock as zza.
     */
    override fun zzb(r: Any?) {
        val target = zza as zzdhk
        val signal = r as zzbj
        synchronized(target) { target.zzs(zzena(signal, 20)) }
    }

    /**
     * createAllTables builds the schema and onValidateSchema checks an opened database against the
     * same definitions. A change to one must be mirrored in the other.
     */
    companion object {
        @JvmStatic
        fun createAllTables(db: FrameworkSQLiteDatabase) {
            // Every table and index uses IF NOT EXISTS, so running this on a database that already
            // has them leaves them untouched. Dependency is created before WorkSpec, which its
            // foreign keys name; SQLite resolves foreign key targets when rows change, not when a
            // table is created.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, " +
                    "`prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, " +
                    "`prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) " +
                    "ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) " +
                    "REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
            )
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON " +
                    "`Dependency` (`work_spec_id`)"
            )
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON " +
                    "`Dependency` (`prerequisite_id`)"
            )
            // The columns without NOT NULL here (input_merger_class_name, required_network_type
            // and content_uri_triggers) are exactly the ones onValidateSchema marks as nullable.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` " +
                    "INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, " +
                    "`input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` " +
                    "BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` " +
                    "INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` " +
                    "INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, " +
                    "`backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER " +
                    "NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, " +
                    "`schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` " +
                    "INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, " +
                    "`required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL," +
                    " `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` " +
                    "INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, " +
                    "`trigger_content_update_delay` INTEGER NOT NULL, " +
                    "`trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` " +
                    "BLOB, PRIMARY KEY(`id`))"
            )
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` " +
                    "ON `WorkSpec` (`schedule_requested_at`)"
            )
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON " +
                    "`WorkSpec` (`period_start_time`)"
            )
            // WorkTag, WorkName, SystemIdInfo and WorkProgress all cascade updates and deletes
            // from WorkSpec.id. When the connection enforces foreign keys, removing a spec removes
            // its rows in those tables too.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, " +
                    "`work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), " +
                    "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE " +
                    "ON DELETE CASCADE )"
            )
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` " +
                    "(`work_spec_id`)"
            )
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, " +
                    "`system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY" +
                    "(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE" +
                    " CASCADE )"
            )
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, " +
                    "`work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), " +
                    "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE " +
                    "ON DELETE CASCADE )"
            )
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` " +
                    "(`work_spec_id`)"
            )
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, " +
                    "`progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY" +
                    "(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE" +
                    " CASCADE )"
            )
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, " +
                    "`long_value` INTEGER, PRIMARY KEY(`key`))"
            )
            // room_master_table keeps one row under the fixed id 42. INSERT OR REPLACE overwrites
            // that row, so repeated calls leave a single identity hash.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT)"
            )
            db.execSQL(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) " +
                    "VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')"
            )
        }

        /**
         * Checks the tables in a fixed order and returns at the first mismatch. The returned
         * message names that table and shows both the expected TableInfo and the one read from
         * disk. zzs(true, null) means all seven tables match.
         */
        @JvmStatic
        fun onValidateSchema(db: FrameworkSQLiteDatabase): zzs {
            val columnsDependency = HashMap<String, Column>(2)
            // Column's first argument is the position in the primary key: 1 or 2 for key columns
            // in key order, 0 otherwise. The boolean is the NOT NULL flag. Both match the PRIMARY
            // KEY and NOT NULL clauses in createAllTables.
            columnsDependency.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            columnsDependency.put(
                "prerequisite_id",
                Column(2, "prerequisite_id", "TEXT", null, true, 1)
            )
            // Foreign keys and indices are held in sets, so their order does not affect the
            // comparison.
            val foreignKeysDependency = HashSet<ForeignKey>(2)
            foreignKeysDependency.add(
                ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf<String>("work_spec_id"),
                    listOf<String>("id")
                )
            )
            foreignKeysDependency.add(
                ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf<String>("prerequisite_id"),
                    listOf<String>("id")
                )
            )
            val indicesDependency = HashSet<Index>(2)
            indicesDependency.add(
                Index(
                    "index_Dependency_work_spec_id",
                    listOf<String>("work_spec_id")
                )
            )
            indicesDependency.add(
                Index(
                    "index_Dependency_prerequisite_id",
                    listOf<String>("prerequisite_id")
                )
            )
            val infoDependency = TableInfo(
                "Dependency", columnsDependency, foreignKeysDependency,
                indicesDependency
            )
            // TableInfo.read describes the table as it exists in the database, and TableInfo's
            // equals decides the outcome.
            val existingDependency: TableInfo = TableInfo.read(db, "Dependency")
            if (infoDependency != existingDependency) {
                return zzs(
                    false, ("Dependency(androidx.work.impl.model.Dependency).\n"
                        + " Expected:\n" + infoDependency + "\n"
                        + " Found:\n" + existingDependency)
                )
            }
            // The capacity of 25 matches the 25 WorkSpec columns and only sizes the map.
            val columnsWorkSpec = HashMap<String, Column>(25)
            columnsWorkSpec.put("id", Column(1, "id", "TEXT", null, true, 1))
            columnsWorkSpec.put("state", Column(0, "state", "INTEGER", null, true, 1))
            columnsWorkSpec.put(
                "worker_class_name", Column(
                    0, "worker_class_name", "TEXT", null, true,
                    1
                )
            )
            columnsWorkSpec.put(
                "input_merger_class_name", Column(
                    0, "input_merger_class_name",
                    "TEXT", null, false, 1
                )
            )
            columnsWorkSpec.put(
                "input",
                Column(0, "input", "BLOB", null, true, 1)
            )
            columnsWorkSpec.put(
                "output",
                Column(0, "output", "BLOB", null, true, 1)
            )
            columnsWorkSpec.put(
                "initial_delay", Column(
                    0, "initial_delay", "INTEGER", null, true,
                    1
                )
            )
            columnsWorkSpec.put(
                "interval_duration", Column(
                    0, "interval_duration", "INTEGER", null,
                    true, 1
                )
            )
            columnsWorkSpec.put(
                "flex_duration", Column(
                    0, "flex_duration", "INTEGER", null, true,
                    1
                )
            )
            columnsWorkSpec.put(
                "run_attempt_count", Column(
                    0, "run_attempt_count", "INTEGER", null,
                    true, 1
                )
            )
            columnsWorkSpec.put(
                "backoff_policy", Column(
                    0, "backoff_policy", "INTEGER", null, true,
                    1
                )
            )
            columnsWorkSpec.put(
                "backoff_delay_duration", Column(
                    0, "backoff_delay_duration",
                    "INTEGER", null, true, 1
                )
            )
            columnsWorkSpec.put(
                "period_start_time", Column(
                    0, "period_start_time", "INTEGER", null, true,
                    1
                )
            )
            columnsWorkSpec.put(
                "minimum_retention_duration", Column(
                    0, "minimum_retention_duration",
                    "INTEGER", null, true, 1
                )
            )
            columnsWorkSpec.put(
                "schedule_requested_at", Column(
                    0, "schedule_requested_at", "INTEGER", null,
                    true, 1
                )
            )
            columnsWorkSpec.put(
                "run_in_foreground", Column(
                    0, "run_in_foreground", "INTEGER", null, true,
                    1
                )
            )
            columnsWorkSpec.put(
                "out_of_quota_policy", Column(
                    0, "out_of_quota_policy",
                    "INTEGER", null, true, 1
                )
            )
            columnsWorkSpec.put(
                "required_network_type", Column(
                    0, "required_network_type",
                    "INTEGER", null, false, 1
                )
            )
            columnsWorkSpec.put(
                "requires_charging", Column(
                    0, "requires_charging", "INTEGER", null, true,
                    1
                )
            )
            columnsWorkSpec.put(
                "requires_device_idle", Column(
                    0, "requires_device_idle", "INTEGER", null,
                    true, 1
                )
            )
            columnsWorkSpec.put(
                "requires_battery_not_low", Column(
                    0, "requires_battery_not_low",
                    "INTEGER", null, true, 1
                )
            )
            columnsWorkSpec.put(
                "requires_storage_not_low", Column(
                    0, "requires_storage_not_low",
                    "INTEGER", null, true, 1
                )
            )
            columnsWorkSpec.put(
                "trigger_content_update_delay", Column(
                    0, "trigger_content_update_delay",
                    "INTEGER", null, true, 1
                )
            )
            columnsWorkSpec.put(
                "trigger_max_content_delay", Column(
                    0, "trigger_max_content_delay",
                    "INTEGER", null, true, 1
                )
            )
            columnsWorkSpec.put(
                "content_uri_triggers", Column(
                    0, "content_uri_triggers", "BLOB", null, false,
                    1
                )
            )
            // WorkSpec has no foreign keys of its own; the other tables point to it.
            val foreignKeysWorkSpec = HashSet<ForeignKey>(0)
            val indicesWorkSpec = HashSet<Index>(2)
            indicesWorkSpec.add(
                Index(
                    "index_WorkSpec_schedule_requested_at", listOf<String>(
                        "schedule_requested_at"
                    )
                )
            )
            indicesWorkSpec.add(
                Index(
                    "index_WorkSpec_period_start_time",
                    listOf<String>("period_start_time")
                )
            )
            val infoWorkSpec = TableInfo(
                "WorkSpec", columnsWorkSpec, foreignKeysWorkSpec,
                indicesWorkSpec
            )
            val existingWorkSpec: TableInfo = TableInfo.read(db, "WorkSpec")
            if (infoWorkSpec != existingWorkSpec) {
                return zzs(
                    false, ("WorkSpec(androidx.work.impl.model.WorkSpec).\n"
                        + " Expected:\n" + infoWorkSpec + "\n"
                        + " Found:\n" + existingWorkSpec)
                )
            }
            val columnsWorkTag = HashMap<String, Column>(2)
            columnsWorkTag.put("tag", Column(1, "tag", "TEXT", null, true, 1))
            columnsWorkTag.put("work_spec_id", Column(2, "work_spec_id", "TEXT", null, true, 1))
            val foreignKeysWorkTag = HashSet<ForeignKey>(1)
            foreignKeysWorkTag.add(
                ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf<String>("work_spec_id"),
                    listOf<String>("id")
                )
            )
            val indicesWorkTag = HashSet<Index>(1)
            indicesWorkTag.add(
                Index(
                    "index_WorkTag_work_spec_id",
                    listOf<String>("work_spec_id")
                )
            )
            val infoWorkTag = TableInfo("WorkTag", columnsWorkTag, foreignKeysWorkTag, indicesWorkTag)
            val existingWorkTag: TableInfo = TableInfo.read(db, "WorkTag")
            if (infoWorkTag != existingWorkTag) {
                return zzs(
                    false, ("WorkTag(androidx.work.impl.model.WorkTag).\n"
                        + " Expected:\n" + infoWorkTag + "\n"
                        + " Found:\n" + existingWorkTag)
                )
            }
            val columnsSystemIdInfo = HashMap<String, Column>(2)
            columnsSystemIdInfo.put(
                "work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1)
            )
            columnsSystemIdInfo.put(
                "system_id", Column(0, "system_id", "INTEGER", null, true, 1)
            )
            val foreignKeysSystemIdInfo = HashSet<ForeignKey>(1)
            foreignKeysSystemIdInfo.add(
                ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf<String>("work_spec_id"),
                    listOf<String>("id")
                )
            )
            // SystemIdInfo and WorkProgress have no indices besides their primary keys.
            val indicesSystemIdInfo = HashSet<Index>(0)
            val infoSystemIdInfo = TableInfo(
                "SystemIdInfo", columnsSystemIdInfo,
                foreignKeysSystemIdInfo, indicesSystemIdInfo
            )
            val existingSystemIdInfo: TableInfo = TableInfo.read(db, "SystemIdInfo")
            if (infoSystemIdInfo != existingSystemIdInfo) {
                return zzs(
                    false, ("SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
                        + " Expected:\n" + infoSystemIdInfo + "\n"
                        + " Found:\n" + existingSystemIdInfo)
                )
            }
            val columnsWorkName = HashMap<String, Column>(2)
            columnsWorkName.put("name", Column(1, "name", "TEXT", null, true, 1))
            columnsWorkName.put("work_spec_id", Column(2, "work_spec_id", "TEXT", null, true, 1))
            val foreignKeysWorkName = HashSet<ForeignKey>(1)
            foreignKeysWorkName.add(
                ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf<String>("work_spec_id"),
                    listOf<String>("id")
                )
            )
            val indicesWorkName = HashSet<Index>(1)
            indicesWorkName.add(
                Index(
                    "index_WorkName_work_spec_id",
                    listOf<String>("work_spec_id")
                )
            )
            val infoWorkName = TableInfo("WorkName", columnsWorkName, foreignKeysWorkName, indicesWorkName)
            val existingWorkName: TableInfo = TableInfo.read(db, "WorkName")
            if (infoWorkName != existingWorkName) {
                return zzs(
                    false, ("WorkName(androidx.work.impl.model.WorkName).\n"
                        + " Expected:\n" + infoWorkName + "\n"
                        + " Found:\n" + existingWorkName)
                )
            }
            val columnsWorkProgress = HashMap<String, Column>(2)
            columnsWorkProgress.put(
                "work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1)
            )
            columnsWorkProgress.put("progress", Column(0, "progress", "BLOB", null, true, 1))
            val foreignKeysWorkProgress = HashSet<ForeignKey>(1)
            foreignKeysWorkProgress.add(
                ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf<String>("work_spec_id"),
                    listOf<String>("id")
                )
            )
            val indicesWorkProgress = HashSet<Index>(0)
            val infoWorkProgress = TableInfo(
                "WorkProgress", columnsWorkProgress, foreignKeysWorkProgress,
                indicesWorkProgress
            )
            val existingWorkProgress: TableInfo = TableInfo.read(db, "WorkProgress")
            if (infoWorkProgress != existingWorkProgress) {
                return zzs(
                    false, ("WorkProgress(androidx.work.impl.model.WorkProgress).\n"
                        + " Expected:\n" + infoWorkProgress + "\n"
                        + " Found:\n" + existingWorkProgress)
                )
            }
            // Preference is the last table checked. It has no foreign keys or indices, and
            // long_value is nullable.
            val columnsPreference = HashMap<String, Column>(2)
            columnsPreference.put("key", Column(1, "key", "TEXT", null, true, 1))
            columnsPreference.put("long_value", Column(0, "long_value", "INTEGER", null, false, 1))
            val foreignKeysPreference = HashSet<ForeignKey>(0)
            val indicesPreference = HashSet<Index>(0)
            val infoPreference = TableInfo(
                "Preference", columnsPreference, foreignKeysPreference,
                indicesPreference
            )
            val existingPreference: TableInfo = TableInfo.read(db, "Preference")
            if (infoPreference != existingPreference) {
                return zzs(
                    false, ("Preference(androidx.work.impl.model.Preference).\n"
                        + " Expected:\n" + infoPreference + "\n"
                        + " Found:\n" + existingPreference)
                )
            }
            // Reached only when every table matched its expected description.
            return zzs(true, null)
        }
    }
}
