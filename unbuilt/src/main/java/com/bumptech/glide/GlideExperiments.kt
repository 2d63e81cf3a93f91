/*
 * Wraps one untyped value and an integer key and implements many unrelated callback, factory and
 * reader interfaces. Each method casts experiments to the one type it needs, so an instance only
 * works for the methods that match what its constructor stored; any other method fails with
 * ClassCastException. The secondary constructors choose both the stored value and classId. classId
 * is read only by the ModelLoaderFactory build, to pick a loader. The ByteBuffer methods
 * (getUInt8, getUInt16, read, skip) share and advance that buffer's position, so their calls must
 * follow the order of the bytes.
 */
package com.bumptech.glide

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.collection.MutableLongList
import androidx.core.view.SoftwareKeyboardControllerCompat.Impl30
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import androidx.emoji2.text.MetadataRepo
import androidx.recyclerview.widget.ChildHelper
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Data
import androidx.work.impl.OperationImpl
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.engine.Jobs
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.MediaStoreFileLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UnitModelLoader
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.gms.ads.internal.overlay.zzv
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.zzay
import com.google.android.gms.cast.framework.media.zzbc
import com.google.android.gms.cast.internal.zzat
import com.google.android.gms.cast.zzax
import com.google.android.gms.cast.zzbd
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzapy
import com.google.android.gms.internal.ads.zzaqd
import com.google.android.gms.internal.ads.zzcb
import com.google.android.gms.internal.ads.zzcca
import com.google.android.gms.internal.ads.zzciu
import com.google.android.gms.internal.cast.zzfr
import com.google.android.gms.internal.measurement.zzdi
import com.google.android.gms.internal.measurement.zzes
import com.google.android.gms.internal.measurement.zzfb
import com.google.android.gms.measurement.internal.zzht
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.zzz
import com.google.firebase.analytics.connector.internal.zzd
import com.vellelia.tv.R
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider

/**
 * experiments is a public var, so replacing it changes which interface methods can succeed.
 * Nothing here checks it against classId.
 */
class GlideExperiments(@JvmField var experiments: Any?, @JvmField val classId: Int) :
    ActionBarDrawerToggle.Delegate,
    MenuBuilder.Callback,
    CorruptionHandler<Any?>,
    AccessibilityViewCommand<AccessibilityViewCommand.CommandArguments>,
    ModelLoaderFactory<Any, Any>,
    AssetUriLoader.AssetFetcherFactory<Any>,
    UriLoader.LocalUriFetcherFactory<Any>,
    DefaultImageHeaderParser.Reader,
    Factory<Any>,
    zzciu,
    zzapy,
    zzat,
    OnSuccessListener<Any?> {

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: GlideExperiments? = null

        /**
         * Example: classId 11 stores null, and 24 stores the string from zzcb, failing if that
         * value is not a String. Any other id, such as 3, stores a new empty HashSet.
         */
        private fun initialExperiments(classId: Int): Any? =
            when (classId) {
                11 -> null
                24 -> zzcb.zza_4.zze() as String
                else -> HashSet<Any>()
            }

        /**
         * Both branches are built with the same view and the value 6. The API level only decides
         * which of the two types is stored.
         */
        private fun keyboardController(view: View): Any =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Impl30(view, 6).apply { mView = view }
            } else {
                zzz(view, 6)
            }

        /**
         * A non-null array is copied into a list sized to match it, so later writes to the array
         * do not reach the list.
         */
        private fun longList(array: LongArray?): MutableLongList =
            array?.let {
                MutableLongList(it.size).apply { addAll(it) }
            } ?: MutableLongList(16) // Default capacity if array is null
    }

    /**
     * childView is not used. Only mainView is stored, under classId 27.
     */
    constructor(mainView: ChildHelper, childView: ListenerHolder.ListenerKey<*>) : this(
        mainView,
        27,
    )

    /**
     * HashMap copies jobs.jobs before the read-only wrapper is applied, so later changes to the
     * Jobs map do not show here.
     */
    constructor(jobs: Jobs) : this(Collections.unmodifiableMap(HashMap(jobs.jobs)), 0)
    /**
     * The same int both picks the starting value through initialExperiments and becomes classId.
     */
    constructor(activity: Int) : this(initialExperiments(activity), activity)
    constructor(ctx: View) : this(keyboardController(ctx), 6)
    constructor(context: EditText) : this(OperationImpl(context), 9)
    constructor(reactContext: LongArray?) : this(longList(reactContext), 5)
    constructor(popWindowManager: ByteBuffer) : this(popWindowManager, 19) {
        // This changes the caller's buffer object itself. getUInt16 builds its value from single
        // bytes, so its result does not depend on this order.
        popWindowManager.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * experiments must be a ContentResolver. The else branch of build(multiFactory) hands this
     * object to UriLoader as its fetcher factory.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(model: Uri): DataFetcher<Any> =
        FileDescriptorLocalUriFetcher(experiments as ContentResolver, model, 0) as DataFetcher<Any>

    /**
     * experiments is not read here; the asset manager comes from the argument. For classId 15,
     * this object is passed to AssetUriLoader as its fetcher factory.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(model: String, parameters: AssetManager): DataFetcher<Any> {
        return StreamAssetPathFetcher(parameters, model, 0) as DataFetcher<Any>
    }

    /**
     * experiments must be the base URL string. Entries are appended in the map's iteration order,
     * after any query the base already has. Keys and values must be Strings or the cast throws.
     * Example: base "a?b=1" with {c="2"} gives "a?b=1&c=2".
     */
    fun generateUrl(parameters: Map<*, *>): String {
        val builder = Uri.parse(experiments as String).buildUpon()
        for (entry in parameters.entries) {
            builder.appendQueryParameter(
                entry.key as String,
                entry.value as String,
            )
        }
        return builder.build().toString()
    }

    /**
     * experiments must be a Provider whose get returns a Context. A null package name is turned
     * into a NullPointerException instead of being returned.
     */
    override fun get(): Any =
        ((experiments as Provider<*>).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    override fun getActionBarThemedContext(): Context {
        return (experiments as AppCompatDelegateImpl).actionBarThemedContext
    }

    /**
     * The styled attributes are read from the delegate's themed context. The drawable is null when
     * the theme does not set the attribute.
     */
    override fun getThemeUpIndicator(): Drawable? {
        val drawableAttr = zzax.obtainStyledAttributes(
            (experiments as AppCompatDelegateImpl).actionBarThemedContext,
            null,
            intArrayOf(R.attr.homeAsUpIndicator),
        )
        val drawable = drawableAttr.getDrawable(0)
        // The drawable is taken before recycle, because the typed array must not be read after it
        // is recycled.
        drawableAttr.recycle()
        return drawable
    }

    /**
     * Kotlin evaluates the operands left to right, so the first byte is the high one. Example:
     * bytes 0x12, 0x34 give 0x1234 = 4660. With only one byte left, that byte is used up and
     * EndOfFileException is thrown.
     */
    override fun getUInt16(): Int = (getUInt8().toInt() shl 8) or getUInt8().toInt()
    /**
     * The 0xFF mask turns a signed byte into 0..255, so byte 0xFF reads as 255, not -1.
     */
    override fun getUInt8(): Short = when {
        (experiments as ByteBuffer).remaining() < 1 -> throw EndOfFileException()
        else -> ((experiments as ByteBuffer).get().toInt() and 0xFF).toShort()
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleCorruption(it: CorruptionException): Any? {
        // Whatever the stored function returns becomes the replacement value. Anything it throws
        // passes straight through.
        return (experiments as Function1<CorruptionException, Any?>).invoke(it)
    }

    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem,
    ): Boolean {
        // No click listener on the menu view means the item is reported as not handled.
        val itemClick =
            (experiments as ActionMenuView).mOnMenuItemClickListener ?: return false
        val toolbar: Toolbar =
            (itemClick as Data.Builder).mValues as Toolbar
        // The menu host helper is asked first. The window callback, with feature id 0, is asked
        // only when the helper declines and the toolbar has a listener. Otherwise the result is
        // false.
        return toolbar.mMenuHostHelper.onMenuItemSelected(item) ||
            toolbar.mOnMenuItemClickListener?.let {
                ((it as zzbd).zza as ToolbarActionBar).mWindowCallback.onMenuItemSelected(0, item)
            } ?: false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        (experiments as ActionMenuView).mMenuBuilderCallback?.onMenuModeChange(menu)
    }

    override fun onSuccess(parameters: Any?) {
        // This cast only checks the type and throws if it does not match; its value is not used.
        experiments as CastContext
        val bundle = parameters as Bundle
        zzfr.zza(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES")
    }

    /**
     * The target index comes from the argument view's current item, but the pager that moves is
     * the one held in the repo's mTypeface. Example: currentItem 3 asks for item 2.
     */
    override fun perform(delegate: View): Boolean {
        val mRecyclerView = delegate as ViewPager2
        val mAdapterHelper = experiments as MetadataRepo

        return with(mAdapterHelper) {
            val mLayoutManager = this.mTypeface as ViewPager2
            mLayoutManager.run {
                val mAdapter = mRecyclerView.currentItem - 1
                if (mLayoutManager.mUserInputEnabled) {
                    mLayoutManager.setCurrentItemInternal(mAdapter)
                }
                // true is returned even when user input is disabled and nothing moved.
                true
            }
        }
    }

    override fun read(i: Int, buffer: ByteArray): Int {
        // The count is limited by both the request and the bytes left. Example: asking for 8 with
        // 5 left copies 5 bytes into buffer[0..4].
        val bytesRead = minOf(i, (experiments as ByteBuffer).remaining())
        // -1 marks end of input. It is also returned when i is 0, because the check tests the
        // limited count.
        if (bytesRead == 0) return -1
        (experiments as ByteBuffer).get(buffer, 0, bytesRead)
        return bytesRead
    }

    fun registerOnMeasurementEventListener(listenable: zzd) {
        val callback = experiments as zzfb

        val instance = callback.zzf
        val listeners: zzes
        // The scan and the add happen under one lock on the list, so two calls with the same
        // listener cannot both add it.
        synchronized(instance) {
            for (i in 0..<instance.size) {
                // Duplicates are found with equals on the first item of each stored pair. A
                // duplicate is logged and nothing changes.
                if (listenable.equals((instance[i] as Pair<*, *>).first)) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }

            listeners = zzes(listenable)
            instance.add(Pair(listenable, listeners))
        }

        // A direct registration is tried only when zzj exists. If it succeeds, the method returns
        // without the fallback.
        if (callback.zzj != null) {
            try {
                callback.zzj.registerOnMeasurementEventListener(listeners)

                // Only the exception types caught below fall through to the fallback; any other
                // exception leaves the pair already added to the list.
                return
            } catch (e: RemoteException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (e: BadParcelableException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (e: IllegalArgumentException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (e: IllegalStateException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (e: NetworkOnMainThreadException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (e: NullPointerException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (e: SecurityException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (e: UnsupportedOperationException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            }
        }

        // Reached when zzj is null or the direct call failed with a caught exception. The same
        // wrapper is handed off with the value 3.
        callback.zzS(zzdi(callback, listeners, 3))
    }

    override fun skip(n: Long): Long {
        val buffer = experiments as ByteBuffer
        // Example: n=10 with 4 bytes left moves 4 and returns 4.
        val toSkip = minOf(n, buffer.remaining().toLong()).toInt()
        (buffer as Buffer).position(buffer.position() + toSkip)
        return toSkip.toLong()
    }

    /**
     * All arguments are ignored. The call happens only when zzd is non-null.
     */
    override fun zza(i: Int, first: String, second: String, b: Boolean) {
        ((experiments as zzv).zzd)?.`zzI$1`()
    }

    @Suppress("UNCHECKED_CAST")
    override fun zzb(
        mediaId: String,
        internalId: Long,
        id: Int,
        customData: Any?,
        positionMs: Long,
        startTimeMs: Long,
    ) {
        val mediaClient = experiments as zzbc
        try {
            // setResult throws IllegalStateException if a result is already set. That case is
            // logged, and the listeners below are still notified.
            mediaClient.setResult(zzay(Status(id, null, null, null)))
        } catch (ise: IllegalStateException) {
            val logger = RemoteMediaClient.zza
            Log.e(
                logger.zza,
                logger.zzc("Result already set when calling onRequestCompleted"),
                ise,
            )
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // the loop do not affect this pass. customData is not passed on.
        for (listener in mediaClient.zzg.zzj as CopyOnWriteArrayList<RemoteMediaClient.Callback>) {
            listener.zza(mediaId, internalId, id, positionMs, startTimeMs)
        }
    }

    fun setScaleType(scaleType: ImageView.ScaleType?) {
        val media = (experiments as NativeAdView).zzb
        // A missing media delegate or a null scale type makes this a silent no-op.
        if (media == null || scaleType == null) return
        try {
            media.zzdG(ObjectWrapper(scaleType))
        } catch (e: RemoteException) {
            // The remote failure is logged and not rethrown.
            zzo.zzg("Unable to call setMediaViewImageScaleType on delegate", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Any> =
        when (classId) {
            15 -> AssetUriLoader(experiments as AssetManager, this, 0)

            16 -> MediaStoreFileLoader(experiments as Context, 0)

            17 -> AssetUriLoader(experiments as Resources, UnitModelLoader.INSTANCE)

            else -> UriLoader(this)
        } as ModelLoader<Any, Any>

    override fun zza(bundle: zzaqd) {
        (experiments as zzcca).zzd(bundle)
    }

    @Suppress("UNCHECKED_CAST")
    override fun zza(
        mediaId: String,
        internalId: Long,
        startTimeMs: Long,
        endTimeMs: Long,
    ) {
        val mediaClient = experiments as zzbc
        try {
            // The same fixed code 2103 goes into the result status and to every listener below.
            val status = Status(2103, null, null, null)
            val result = zzay(mediaClient, status)
            mediaClient.setResult(result)
        } catch (ise: IllegalStateException) {
            val logger = RemoteMediaClient.zza
            Log.e(
                logger.zza,
                logger.zzc("Result already set when calling onRequestReplaced"),
                ise,
            )
        }
        // The listeners get startTimeMs and endTimeMs where the completion path passes position
        // and start time.
        for (listener in mediaClient.zzg.zzj as CopyOnWriteArrayList<RemoteMediaClient.Callback>) {
            listener.zza(mediaId, internalId, 2103, startTimeMs, endTimeMs)
        }
    }

    fun logEvent(
        origin: Int,
        msg: String,
        tag: List<*>,
        fromCache: Boolean,
        isBootstrap: Boolean,
    ) {
        val context = experiments as zzht
        // origin is shifted down by one. Example: origin 1 uses zzk, and origin 5 with fromCache
        // false and isBootstrap true uses zzg. origin 3 and values outside 1..5 fall to zzj.
        when (origin - 1) {
            0 -> {
                // Every branch runs zzic.zzP on the same object before reading the field it picks.
                val logs = (context.zza as zzic).zzh
                zzic.zzP(logs)
                logs.zzk
            }

            // fromCache is checked before isBootstrap, so a cached call never reaches the
            // bootstrap split.
            1 -> when {
                fromCache -> {
                    val logs = (context.zza as zzic).zzh
                    zzic.zzP(logs)
                    logs.zze
                }

                !isBootstrap -> {
                    val logs = (context.zza as zzic).zzh
                    zzic.zzP(logs)
                    logs.zzf
                }

                else -> {
                    val logs = (context.zza as zzic).zzh
                    zzic.zzP(logs)
                    logs.zzd
                }
            }

            3 -> {
                val logs = (context.zza as zzic).zzh
                zzic.zzP(logs)
                logs.zzl
            }

            4 -> when {
                fromCache -> {
                    val logs = (context.zza as zzic).zzh
                    zzic.zzP(logs)
                    logs.zzh
                }

                !isBootstrap -> {
                    val logs = (context.zza as zzic).zzh
                    zzic.zzP(logs)
                    logs.zzi
                }

                else -> {
                    val logs = (context.zza as zzic).zzh
                    zzic.zzP(logs)
                    logs.zzg
                }
            }

            else -> {
                val logs = (context.zza as zzic).zzh
                zzic.zzP(logs)
                logs.zzj
            }
        }.also { sink ->
            when (tag.size) {
                // With one tag, the tag comes before the message; with two or three, the message
                // comes first. An empty list or more than three tags logs only the message.
                1 -> sink.zzb(tag[0], msg)
                2 -> sink.zzc(msg, tag[0], tag[1])
                3 -> sink.zzd(msg, tag[0], tag[1], tag[2])
                else -> sink.zza(msg)
            }
        }
    }
}
