/*
 * Packs many small deferred actions into one Runnable class, where first and second are the
 * captured values and kind picks the action. Kinds 0, 24, 25, 26 and 28 and the final branch act
 * on this app's screens. They show a toast, append channels to a row adapter, scroll a category
 * list to a channel before posting a focus step, focus the first VOD row, and pass a video id to
 * YouTube player listeners. The other kinds hand work to library types: transaction executors,
 * lazy dependency providers, thread setup, future completion, and metrics or preference calls,
 * several through static helpers on the named classes. Nothing is returned, so every effect leaves
 * through the captured objects.
 */
package com.vellelia.tv

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.StrictMode
import android.util.Log
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.res.CamUtils
import androidx.core.view.`MenuHostHelper$$ExternalSyntheticLambda1`
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.TransactionExecutor

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.zzaa
import com.google.common.collect.ImmutableCollection
import com.google.common.util.concurrent.CombinedFuture
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.LazySet
import com.google.firebase.components.OptionalProvider
import com.google.firebase.concurrent.CustomThreadFactory
import com.google.firebase.concurrent.DelegatingScheduledFuture
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.inject.Provider
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.transport.PendingPerfEvent
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

import java.util.concurrent.Callable

/**
 * Carries two untyped payloads, and kind picks the branch. Each branch casts first and second to
 * the types it needs, so a mismatched pair throws ClassCastException when run. Kind 27, every
 * kind above 28 and any negative kind take the final branch.
 */
class PlayerFragmentRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = first as PlayerFragment
                val message = second as String
                // Shows the captured message as a short toast over the fragment's context.
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val activity = first as ComponentActivity
                val dispatcher = second as OnBackPressedDispatcher
                // Registers a lifecycle observer built from the dispatcher and the activity, so it
                // is attached to this activity's lifecycle at the moment the runnable runs.
                activity.lifecycle.addObserver(
                    `MenuHostHelper$$ExternalSyntheticLambda1`(
                        dispatcher,
                        activity,
                        1
                    )
                )
            }
            2 -> {
                val executor = first as TransactionExecutor
                val runnable = second as Runnable
                // scheduleNext is called even when the task throws; after that call, the exception
                // still propagates out of run().
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            3 -> {
                (first as CamUtils).onFontRetrieved(second as Typeface)
            }
            // Kinds 4 to 12 and 20 only cast both values and pass them to a static helper on the
            // named class. Any further behavior is decided by that helper.
            4 -> {
                SimpleBasePlayer.`$r8$lambda$2P2jjouMRMdWpi0dnIw5oSvP_oU`(
                    first as SimpleBasePlayer,
                    second as ListenableFuture<*>
                )
            }
            5 -> {
                AudioManagerCompat.`$r8$lambda$1DKwaorNyy5mIYtOpjykiqi6f7A`(
                    first as Context,
                    second as ConditionVariable
                )
            }
            6 -> {
                MediaMetricsListener.`$r8$lambda$bTOys6EHiq4ZkLBqYbkbW1ptmaY`(
                    first as MediaMetricsListener,
                    second as TrackChangeEvent
                )
            }
            7 -> {
                MediaMetricsListener.`$r8$lambda$Z90VT2CXYz5ZKj6hhHP5A_mdjkg`(
                    first as MediaMetricsListener,
                    second as NetworkEvent
                )
            }
            8 -> {
                MediaMetricsListener.`$r8$lambda$IgQl2PoRf4O5l7uPuXmlRgNkm8s`(
                    first as MediaMetricsListener,
                    second as PlaybackErrorEvent
                )
            }
            9 -> {
                MediaMetricsListener.`$r8$lambda$Ln4o32G_snHjxLveqPrb6nd4DFU`(
                    first as MediaMetricsListener,
                    second as PlaybackMetrics
                )
            }
            10 -> {
                MediaMetricsListener.`$r8$lambda$btN0ToBG2PTYruOL2GpGKQdslu8`(
                    first as MediaMetricsListener,
                    second as PlaybackStateEvent
                )
            }
            11 -> {
                SphericalGLSurfaceView.`$r8$lambda$mGlwrqEoWGz2nUYvIKhMzpgxISY`(
                    first as SphericalGLSurfaceView,
                    second as SurfaceTexture
                )
            }
            12 -> {
                PlayerView.`$r8$lambda$LV2d0rIanLI_hEb4XhvJMfhVggk`(
                    first as PlayerView,
                    second as Bitmap
                )
            }
            13 -> {
                val runnable = first as Runnable
                val executor = second as TransactionExecutor
                // Same as kind 2, but with the captured pair in the opposite order: the runnable
                // is first and the executor second.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            14 -> {
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                // The false second argument tells JobScheduler that this job does not need to be
                // rescheduled.
                service.jobFinished(params, false)
            }
            15 -> {
                (first as CombinedFuture<*>).decrementCountAndMaybeComplete(
                    second as ImmutableCollection<*>
                )
            }
            16 -> {
                val optionalProvider = first as OptionalProvider<Any?>
                val provider = second as Provider<Any?>

                // delegate holds EMPTY_PROVIDER until the first call. A second call therefore sees
                // the real provider and throws before touching the handler.
                if (optionalProvider.delegate !== OptionalProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is swapped out and the delegate set under the provider's lock, so
                // code holding the same lock sees either both changes or neither. The saved
                // handler is then called outside the lock with the provider.
                val handler = synchronized(optionalProvider) {
                    val pendingHandler = optionalProvider.handler
                    optionalProvider.handler = null
                    optionalProvider.delegate = provider
                    pendingHandler
                }
                handler!!.handle(provider)
            }
            17 -> {
                val set = first as LazySet<Any?>
                val provider = second as Provider<Any?>
                // Under the set's lock: before actualSet exists, the provider is queued without
                // being resolved; afterwards it is resolved at once with get() and its value is
                // added.
                synchronized(set) {
                    if (set.actualSet == null) {
                        set.providers.add(provider)
                    } else {
                        set.actualSet.add(provider.get())
                    }
                }
            }
            18 -> {
                val threadFactory = first as CustomThreadFactory
                val runnable = second as Runnable
                // Priority and StrictMode policy are applied to the current thread before the
                // wrapped task starts, so the task runs under them; a null policy leaves the
                // thread's existing policy in place.
                android.os.Process.setThreadPriority(threadFactory.priority)
                val threadPolicy = threadFactory.policy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            19 -> {
                val callable = first as Callable<*>
                val resolver = second as zzaa
                // The resolver's field is cast to the future that receives the callable's outcome.
                val future = resolver.zza as DelegatingScheduledFuture<Any?>

                // Any Exception thrown by the callable completes the future exceptionally instead
                // of leaving run(); Errors are not caught here.
                try {
                    val result = callable.call()
                    future.set(result)
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            20 -> {
                UserMetadata.`$r8$lambda$9WBO6JABCheg763bQqAim4lG_Rw`(
                    first as UserMetadata,
                    second as List<*>
                )
            }
            21 -> {
                val deviceCacheManager = first as DeviceCacheManager
                val context = second as Context?
                if (deviceCacheManager.sharedPref == null && context != null) {
                    deviceCacheManager.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            22 -> {
                val trace = first as AppStartTrace
                val metric = second as TraceMetric.Builder
                // The builder is built when this runs, so fields set on it earlier are included.
                // The metric is logged with the FOREGROUND_BACKGROUND state.
                trace.transportManager.log(metric.build(), ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            23 -> {
                val transportManager = first as TransportManager
                val pending = second as PendingPerfEvent
                // Sends a queued event through syncLog, using the metric builder and app state
                // stored with it.
                transportManager.syncLog(pending.perfMetricBuilder, pending.appState)
            }
            24 -> {
                // CategoryAdapter$CategoryViewHolder: yeni kanalları iç adaptere ekle
                val holder = first as CategoryAdapter.CategoryViewHolder
                val newChannels = second as List<Channel>

                // A holder without an inner adapter drops the new channels.
                val adapter = holder.channelAdapter
                if (adapter != null) {
                    val currentList = adapter.channels
                    // An empty list skips both the add and the notify, so no zero-length range is
                    // reported.
                    if (newChannels.isNotEmpty()) {
                        // The start position is taken before addAll, so the insert notice covers
                        // exactly the new rows. Example: 10 existing and 5 new channels ->
                        // notifyItemRangeInserted(10, 5), with 15 in total.
                        val startPosition = currentList.size
                        currentList.addAll(newChannels)
                        adapter.notifyItemRangeInserted(startPosition, newChannels.size)
                        Log.d("ChannelAdapter", "Added ${newChannels.size} channels. New total: ${currentList.size}")
                    }
                }
            }
            25 -> {
                // ChannelListFragment: kanalı ID'ye göre bul ve odakla
                val fragment = first as ChannelListFragment
                val channelId = second as String

                // Gerekli View durumlarını kontrol et
                if (fragment._binding == null || !fragment.isAdded || fragment._binding == null || !fragment.isAdded) return

                val adapter = fragment.categoryAdapter ?: return
                val categories = adapter.categories

                // --- ID'YE GÖRE KATEGORİYİ BULMA ---
                val categoryIndex = categories.indexOfFirst { category ->
                    category.channels.any { it.id == channelId }
                }

                if (categoryIndex != -1) {
                    // --- ID'YE GÖRE KANALI BULMA ---
                    val channelIndex = categories[categoryIndex].channels.indexOfFirst { it.id == channelId }

                    // The channel index is searched again within the chosen category, and both
                    // indexes go to the focus runnable.
                    if (channelIndex != -1) {

                        // Önce kategoriye kaydır
                        fragment._binding!!.recyclerView.scrollToPosition(categoryIndex)

                        // Post metodu kullanarak RecyclerView işlemini geciktir
                        fragment._binding!!.recyclerView.post(
                            ChannelListFragmentFocusRunnable(fragment, categoryIndex, channelIndex)
                        )
                    }
                }
            }
            26 -> {
                // RadioListFragment: radyoyu ID'ye göre bul ve odakla
                val fragment = first as RadioListFragment
                val channelId = second as String

                if (fragment._binding == null || !fragment.isAdded || fragment._binding == null || !fragment.isAdded) return

                // Follows the steps of kind 25, but also passes channelId to the focus runnable
                // and logs a warning at each point where it stops early.
                val adapter = fragment.categoryAdapter
                if (adapter == null) {
                    Log.w("RadioListFragment", "findAndFocusChannel: categoryAdapter ilklendirilmemiş!")
                    return
                }
                val categories = adapter.categories

                // ID'ye göre kategoriyi bul
                val categoryIndex = categories.indexOfFirst { category ->
                    category.channels.any { it.id == channelId }
                }

                if (categoryIndex != -1) {
                    // ID'ye göre kanalı bul
                    val channelIndex = categories[categoryIndex].channels.indexOfFirst { it.id == channelId }

                    if (channelIndex != -1) {

                        // 1. KATEGORİYE KAYDIR
                        fragment._binding!!.recyclerView.scrollToPosition(categoryIndex)

                        // 2. Kategori içindeki işlemi post ile geciktir
                        fragment._binding!!.recyclerView.post(
                            RadioListFragmentFocusRunnable(fragment, categoryIndex, channelIndex, channelId)
                        )

                    } else {
                        Log.w("RadioListFragment", "Radyo ID'si ($channelId) kategoride bulundu ama channelIndex -1 geldi.")
                    }
                } else {
                    Log.w("RadioListFragment", "Radyo ID'si ($channelId) hiçbir kategoride bulunamadı.")
                }
            }
            28 -> {
                // VodListFragment: TV için otomatik odak
                val fragment = first as VodListFragment
                val recyclerView = second as RecyclerView

                // Stops when the view is destroyed or the fragment is detached.
                if (fragment._binding == null || !fragment.isAdded) return

                // İlk kategorinin görünümünü al
                val firstCategoryView = recyclerView.layoutManager?.findViewByPosition(0)

                // En basit odaklamayı yapalım:
                firstCategoryView?.requestFocus()
            }
            else -> {
                // YouTube oynatıcı: video ID'sini tüm dinleyicilere bildir
                val bridge = first as YouTubePlayerBridge
                val channelId = second as String
                // Every listener receives the same player instance and the id carried in second.
                with(bridge.youTubePlayerOwner) {
                    for (listener in listeners) {
                        listener.onVideoId(instance, channelId)
                    }
                }
            }
        }
    }
}
