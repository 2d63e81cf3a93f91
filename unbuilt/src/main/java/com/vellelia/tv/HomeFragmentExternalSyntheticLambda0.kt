/*
 * Runs one of 29 small tasks, chosen by an integer id, against a stored target object that each
 * branch casts to the type it expects. Most branches make one call or set one field: they move
 * focus, clear flags, request layout or finish a transfer in app screens and library widgets.
 * Three branches do more. One steps all running spring animations for a frame and posts the next
 * frame while any remain. One loads an emoji font and reports the result through a callback under
 * a lock. One sends process pause and stop lifecycle events. Only the target and the id are
 * stored, so each run depends on the target's state at that moment.
 */
package com.vellelia.tv

import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import androidx.activity.ComponentActivity.ReportFullyDrawnExecutorImpl
import androidx.activity.ComponentDialog
import androidx.core.graphics.TypefaceCompat
import androidx.core.view.inputmethod.`InputConnectionCompat$$ExternalSyntheticLambda0`
import androidx.dynamicanimation.animation.AnimationHandler
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader
import androidx.emoji2.text.MetadataRepo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.mediarouter.media.GlobalMediaRouter
import androidx.mediarouter.media.MediaRoute2Provider.GroupRouteController
import androidx.mediarouter.media.MediaRouter.PrepareTransferNotifier
import androidx.profileinstaller.`ProfileInstallerInitializer$$ExternalSyntheticLambda0`
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.DBUtil
import androidx.transition.Transition
import androidx.transition.`Transition$SeekController$$ExternalSyntheticLambda0`
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Utils
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.api.internal.zacn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Strings
import java.io.ByteArrayInputStream

/**
 * The target and classId are fixed when the object is built. Each branch casts the target with as,
 * so pairing an id with an object of the wrong type throws ClassCastException when run is called,
 * not at construction.
 */
class HomeFragmentExternalSyntheticLambda0(val target: Any, val classId: Int) : Runnable {

    override fun run() {
        // Ids 0 to 28 select a branch; any other value does nothing.
        when (classId) {
            0 -> {
                // The activity is null while the fragment is detached, and the branch then does
                // nothing.
                val activity = (target as HomeFragment).activity
                if (activity != null) {
                    val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                    // After this, pressing up from the bottom navigation moves focus to the
                    // announcement text view.
                    bottomNav.nextFocusUpId = R.id.announcement_text
                }
            }
            1 -> {
                val executor = target as ReportFullyDrawnExecutorImpl
                // The pending runnable runs at most once, because it is cleared straight after it
                // runs; a second run with nothing new set does nothing.
                executor.currentRunnable?.let {
                    it.run()
                    executor.currentRunnable = null
                }
            }
            2 -> {
                ComponentDialog.`$r8$lambda$qrzmfDOyDuplJFtpJLozn3P9EZI`(target as ComponentDialog)
            }
            3 -> {
                // Frame callback: steps every running spring animation.
                val handler = (target as AnimationHandler).mCallbackDispatcher.zza as AnimationHandler
                val currentTime = SystemClock.uptimeMillis()
                val callbacks = handler.mAnimationCallbacks
                // Both times come from uptimeMillis: currentTime stamps the frame, and realtime is
                // compared with delayed start times.
                val realtime = SystemClock.uptimeMillis()
                var index = 0
                // Entries that end during this loop are set to null rather than removed, so
                // indices stay valid; the list is compacted after the loop.
                while (index < callbacks.size) {
                    val callback = callbacks[index] as SpringAnimation?
                    if (callback == null) {
                        index++
                        continue
                    }

                    // A delayed start time at or after now skips this animation for the frame. An
                    // earlier one is removed from the map, and the animation steps from then on.
                    // Example: with a start of 1050 and a now of 1040 the animation is skipped;
                    // with a now of 1060 the entry is dropped and stepping begins.
                    val startTime = handler.mDelayedCallbackStartTime[callback] as Long?
                    if (startTime != null && startTime >= realtime) {
                        index++
                        continue
                    } else {
                        startTime?.let {
                            handler.mDelayedCallbackStartTime.remove(callback)
                        }
                    }

                    val lastFrameTime = callback.mLastFrameTime
                    // A zero mLastFrameTime marks the first frame. It only stamps the time and
                    // writes the current value, with no spring step, so the first delta is
                    // measured between two real frames.
                    if (lastFrameTime == 0L) {
                        callback.mLastFrameTime = currentTime
                        callback.setPropertyValue(callback.mValue)
                    } else {
                        callback.mLastFrameTime = currentTime
                        val scale = SpringAnimation.getAnimationHandler().mDurationScale
                        // deltaT is the elapsed time divided by the duration scale. Example: 16 ms
                        // elapsed at a scale of 0.5 gives 32, and at a scale of 1 gives 16. A
                        // scale of 0 passes Int.MAX_VALUE instead of dividing by zero.
                        val deltaT = if (scale == 0f) Int.MAX_VALUE.toLong()
                        else ((currentTime - lastFrameTime) / scale).toLong()
                        val isAtEquilibrium =
                            if (callback.mEndRequested) {
                                val pendingPosition = callback.mPendingPosition
                                // Float.MAX_VALUE in mPendingPosition means no pending final
                                // position, and the field is reset to it after use.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    callback.mSpring.mFinalPosition = pendingPosition.toDouble()
                                    callback.mPendingPosition = Float.MAX_VALUE
                                }
                                callback.mValue = callback.mSpring.mFinalPosition.toFloat()
                                callback.mVelocity = 0f
                                callback.mEndRequested = false
                                true
                            } else {
                                // With no pending position, the spring takes one step of the full
                                // deltaT.
                                if (callback.mPendingPosition == Float.MAX_VALUE) {
                                    val springState = callback.mSpring.updateValues(callback.mValue.toDouble(),
                                        callback.mVelocity.toDouble(), deltaT)
                                    callback.mValue = springState.mValue
                                    callback.mVelocity = springState.mVelocity
                                } else {
                                    // Half a frame toward the old final position, then half toward the pending one.
                                    val halfDeltaT = deltaT / 2
                                    val lastPosition = callback.mSpring.updateValues(callback.mValue.toDouble(),
                                        callback.mVelocity.toDouble(), halfDeltaT)
                                    val pendingSpring = callback.mSpring
                                    pendingSpring.mFinalPosition = callback.mPendingPosition.toDouble()
                                    callback.mPendingPosition = Float.MAX_VALUE
                                    val newPosition = pendingSpring.updateValues(lastPosition.mValue.toDouble(),
                                        lastPosition.mVelocity.toDouble(), halfDeltaT)
                                    callback.mValue = newPosition.mValue
                                    callback.mVelocity = newPosition.mVelocity
                                }
                                // Clamps the value into the range from mMinValue to mMaxValue.
                                // Example: with a minimum of 0 and a maximum of 1, a value of 1.2
                                // becomes 1.
                                callback.mValue = Math.max(callback.mValue, callback.mMinValue)
                                callback.mValue = Math.min(callback.mValue, callback.mMaxValue)
                                val value = callback.mValue
                                val velocity = callback.mVelocity
                                val spring = callback.mSpring
                                // Both tests must pass: the absolute velocity is below the
                                // velocity threshold and the distance to the final position is
                                // below the value threshold. Example: a velocity of 0.01 against
                                // 0.05 and a distance of 0.002 against 0.004 snaps the value to
                                // the final position.
                                if (Math.abs(velocity) < spring.mVelocityThreshold &&
                                    Math.abs(value - spring.mFinalPosition.toFloat()) < spring.mValueThreshold
                                ) {
                                    callback.mValue = callback.mSpring.mFinalPosition.toFloat()
                                    callback.mVelocity = 0f
                                    true
                                } else {
                                    false
                                }
                            }
                        // This second clamp also covers the end-request path, which skipped the
                        // first one.
                        callback.mValue = Math.min(callback.mValue, callback.mMaxValue)
                        callback.mValue = Math.max(callback.mValue, callback.mMinValue)
                        // The property is written on every stepped frame, including the last one
                        // before the animation ends.
                        callback.setPropertyValue(callback.mValue)
                        if (isAtEquilibrium) {
                            // End the animation and notify its end listeners.
                            val endListeners = callback.mEndListeners
                            // Ending marks the animation not running and drops its delayed start.
                            // Its slot in the handler list is set to null and the list is flagged
                            // dirty, which keeps the outer loop's index valid.
                            callback.mRunning = false
                            val animationHandler = SpringAnimation.getAnimationHandler()
                            animationHandler.mDelayedCallbackStartTime.remove(callback)
                            val handlerCallbacks = animationHandler.mAnimationCallbacks
                            val callbackIndex = handlerCallbacks.indexOf(callback)
                            if (callbackIndex >= 0) {
                                handlerCallbacks[callbackIndex] = null
                                animationHandler.mListDirty = true
                            }
                            // Resetting mLastFrameTime to zero makes a restarted animation treat
                            // its next frame as a first frame again.
                            callback.mLastFrameTime = 0L
                            callback.mStartValueIsSet = false
                            var listenerIndex = 0
                            // Each non-null end listener is cast to the
                            // Transition$SeekController$$ExternalSyntheticLambda0 type; a listener
                            // of any other type throws here.
                            while (listenerIndex < endListeners.size) {
                                if (endListeners[listenerIndex] != null) {
                                    val listener =
                                        endListeners[listenerIndex] as `Transition$SeekController$$ExternalSyntheticLambda0`
                                    val endValue = callback.mValue
                                    val controller = listener.`f$0`
                                    val notification = Transition.TransitionNotification.ON_END
                                    val set = controller.`this$0`
                                    // An end value below 1.0 takes the reset path. A value of 1.0
                                    // or more only sends ON_END from the set. Example: a spring
                                    // settling at 0.0 takes the first branch, and one settling at
                                    // 1.0 takes the second.
                                    if (endValue < 1.0f) {
                                        val totalDuration = set.mTotalDuration
                                        val firstTransition = set.getTransitionAt(0)
                                        val cloneParent = firstTransition.mCloneParent
                                        // The first transition's mCloneParent is saved and cleared
                                        // before the play time changes. ON_END is then sent from
                                        // that saved parent, and only if it was non-null.
                                        firstTransition.mCloneParent = null
                                        set.setCurrentPlayTimeMillis(-1L, controller.mCurrentPlayTime)
                                        set.setCurrentPlayTimeMillis(totalDuration, -1L)
                                        controller.mCurrentPlayTime = totalDuration
                                        controller.mResetToStartState?.run()
                                        set.mAnimators.clear()
                                        if (cloneParent != null) {
                                            cloneParent.notifyFromTransition(cloneParent, notification, true)
                                        }
                                    } else {
                                        set.notifyFromTransition(set, notification, false)
                                    }
                                }
                                listenerIndex++
                            }
                            // Null listener slots are removed after all notifications, walking
                            // back to front so each removal leaves the indices not yet visited
                            // unchanged.
                            listenerIndex = endListeners.size - 1
                            while (listenerIndex >= 0) {
                                if (endListeners[listenerIndex] == null) {
                                    endListeners.removeAt(listenerIndex)
                                }
                                listenerIndex--
                            }
                        }
                    }
                    index++
                }
                // Compaction happens only when some entry was set to null. It runs back to front
                // for the same index reason as the listener cleanup.
                if (handler.mListDirty) {
                    var index1 = callbacks.size - 1
                    while (index1 >= 0) {
                        if (callbacks[index1] == null) {
                            callbacks.removeAt(index1)
                        }
                        index1--
                    }
                    // On API 33 and above, an empty list also unregisters the duration-scale
                    // listener.
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        handler.mDurationScaleChangeListener.unregister()
                    }
                    handler.mListDirty = false
                }

                // The next frame callback is posted only while animations remain. With an empty
                // list the per-frame loop stops until something posts it again.
                if (callbacks.isNotEmpty()) {
                    val scheduler = handler.mScheduler
                    val frameRunnable = handler.mRunnable
                    (scheduler.mOperationState as Choreographer)
                        .postFrameCallback(`ProfileInstallerInitializer$$ExternalSyntheticLambda0`(frameRunnable))
                }
            }
            4 -> {
                // Loads the emoji font and builds its metadata repo.
                val loader = target as FontRequestMetadataLoader
                // With no callback registered, run returns before any loading. The check is made
                // under mLock.
                synchronized(loader.mLock) {
                    if (loader.mCallback == null) {
                        return
                    }
                }
                try {
                    val info = loader.retrieveFontInfo()
                    val resultCode = info.mResultCode
                    if (resultCode == 2) {
                        synchronized(loader.mLock) {}
                    }
                    // Any result code other than 0 throws with the code in the message; the outer
                    // catch then reports it through onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // If building the typeface or the repo fails, this catch ends the outer trace
                    // section before rethrowing. On success the section is ended after the block,
                    // so it is ended on both paths.
                    val repo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.mContext
                        val infos = arrayOf(info)
                        androidx.tracing.Trace.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceCompat.sTypefaceCompatImpl.createFromFontInfo(context, infos, 0)
                        } finally {
                            Trace.endSection()
                        }
                        // A null buffer or a null typeface both end in the same "Unable to open
                        // file." exception.
                        val buffer = Strings.mmap(loader.mContext, info.mUri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo(typeface, DBUtil.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } catch (e: Throwable) {
                        Trace.endSection()
                        throw e
                    }
                    Trace.endSection()
                    // The callback is read again under the lock, so if it was cleared during
                    // loading, onLoaded is not called.
                    synchronized(loader.mLock) {
                        loader.mCallback?.onLoaded(repo)
                    }
                    // cleanUp runs after both a successful load and a failure.
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.mLock) {
                        loader.mCallback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            5 -> {
                val processLifecycleOwner = target as ProcessLifecycleOwner
                val lifecycleRegistry: LifecycleRegistry = processLifecycleOwner.registry
                // ON_PAUSE is sent only when no component is resumed. ON_STOP is sent only when
                // none is started and a pause was already sent, so a stop never comes before a
                // pause. Example: with resumed at 0 and started at 1, only ON_PAUSE is sent.
                if (processLifecycleOwner.resumedCounter == 0 ) {
                    processLifecycleOwner.pauseSent = true
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (processLifecycleOwner.startedCounter == 0 && processLifecycleOwner.pauseSent ) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.stopSent = true
                }
            }
            6 -> {
                DefaultAnalyticsCollector.`$r8$lambda$beemuUlrcRdYmQiMx95bEndNv9Q`(target as DefaultAnalyticsCollector)
            }
            7 -> {
                AdsMediaSource.`$r8$lambda$D8WAHuIOfnS_cZJC3u2yaF1R0cA`(target as AdsMediaSource)
            }
            8 -> {
                (target as GlobalMediaRouter).updateDiscoveryRequest()
            }
            9 -> {
                (target as GroupRouteController).mOptimisticVolume = -1
            }
            10 -> {
                (target as PrepareTransferNotifier).finishTransfer()
            }
            11 -> {
                Utils.closeQuietly(target as ByteArrayInputStream)
            }
            12 -> {
                val drawable = target as LottieDrawable
                val setProgressDrawLock = drawable.setProgressDrawLock
                val compositionLayer = drawable.compositionLayer
                if (compositionLayer != null) {
                    try {
                        // The composition layer's progress is set to the animator's absolute value
                        // while the lock is held. A null layer skips the whole update.
                        setProgressDrawLock.acquire()
                        compositionLayer.setProgress(drawable.animator.getAnimatedValueAbsolute())
                    } catch (e: InterruptedException) {
                        // Interrupted: this progress update is skipped.
                    } finally {
                        // The lock is released in finally, whether the update ran or was
                        // interrupted.
                        setProgressDrawLock.release()
                    }
                }
            }
            13 -> {
                (target as LottieTask<*>).notifyListenersInternal()
            }
            14 -> {
                val repo = target as MetadataRepo
                val guard = repo.mTypeface as SynchronizationGuard
                (guard as SQLiteEventStore).runCriticalSection(`InputConnectionCompat$$ExternalSyntheticLambda0`(repo, 17))
            }
            15 -> {
                MaterialButton.`$r8$lambda$sTDU5mTMH_dVAgylGXPenYNnUDs`(target as MaterialButton)
            }
            16 -> {
                (target as CarouselLayoutManager).requestLayout()
            }
            17 -> {
                val settlingTracker = target as zacn
                // zab is cleared before the check. While the drag helper is still settling,
                // continueSettlingToState is called again with zac. Otherwise, a state of 2 is
                // replaced by zac.
                settlingTracker.zab = false
                val behaviorRef = settlingTracker.zaa as SideSheetBehavior<*>
                val viewDragHelper = behaviorRef.viewDragHelper
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    settlingTracker.continueSettlingToState(
                        settlingTracker.zac
                    )
                } else if (behaviorRef.state == 2) {
                    behaviorRef.setStateInternal(settlingTracker.zac)
                }
            }
            18 -> {
                (target as ClearTextEndIconDelegate).animateIcon(true)
            }
            19 -> {
                val endIconDelegate = target as DropdownMenuEndIconDelegate
                // The end icon's checked state and dropdownPopupDirty both follow whether the
                // popup is showing right now.
                val isPopupShowing = endIconDelegate.autoCompleteTextView.isPopupShowing
                endIconDelegate.setEndIconChecked(isPopupShowing)
                endIconDelegate.dropdownPopupDirty = isPopupShowing
            }
            20 -> {
                (target as TextInputLayout).editText.requestLayout()
            }
            21 -> {
                (target as CategoryAdapter.CategoryViewHolder).isLoading = false
            }
            22 -> {
                // The !! throws if the fragment's view binding has already been cleared.
                val binding = (target as ChannelListFragment)._binding!!
                val firstRow = (binding.__insertionAdapterOfWorkSpec as RecyclerView).layoutManager?.findViewByPosition(0)
                // Nested channel list inside the first row.
                firstRow?.findViewById<RecyclerView>(R.id.channel_recycler_view)?.let {
                    // The post targets the nested list found in the first row. This branch and
                    // branch 27 differ only in the 1 or 0 passed here.
                    it.post(`RadioListFragment$$ExternalSyntheticLambda14`(it, 1))
                }
            }
            23 -> {
                (target as LiveTvFragment)._binding!!.serviceRecyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }
            24 -> {
                (target as MainActivity).doubleBackToExitPressedOnce = false
            }
            25 -> {
                ((target as MoviesSeriesFragment)._binding!!.zzc_2 as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }
            26 -> {
                (target as RadioFragment)._binding!!.serviceRecyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }
            27 -> {
                val binding = (target as RadioListFragment)._binding!!
                val firstRow = (binding.__insertionAdapterOfWorkSpec as RecyclerView).layoutManager?.findViewByPosition(0)
                // Nested channel list inside the first row.
                firstRow?.findViewById<RecyclerView>(R.id.channel_recycler_view)?.let {
                    it.post(`RadioListFragment$$ExternalSyntheticLambda14`(it, 0))
                }
            }
            28 -> {
                val activity = target as SplashActivity
                // A splash activity that is already finishing does not start MainActivity again.
                // Otherwise it starts MainActivity and then finishes itself.
                if (!activity.isFinishing) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }
            }
        }
    }
}
