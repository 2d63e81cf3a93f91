/*
 * Holds four unrelated Runnable bodies in one class, picked by id. Each branch casts target to the
 * type it needs and uses argument as its integer input. Id 0 scrolls the fragment's in-player
 * channel list to a position. Ids 1 and 2 pass argument on to a callback and an event dispatcher.
 * Any other id settles a side sheet to a state.
 */
package com.vellelia.tv

import android.view.View
import androidx.core.content.res.CamUtils
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.intra.ui.MainActivityLambda1
import com.google.android.material.sidesheet.SideSheetBehavior

class PlayerFragmentLambda11(
    val target: Any,
    val argument: Int,
    val id: Int
) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                val fragment = target as PlayerFragment
                val index = argument
                val layoutManager = fragment.inPlayerChannelRecyclerView.layoutManager
                // If the list has no LinearLayoutManager, nothing happens.
                val linearLayoutManager = if (layoutManager is LinearLayoutManager) layoutManager else null
                linearLayoutManager?.let { manager ->
                    manager.scrollToPosition(index)
                    // scrollToPosition only requests a layout, so the follow-up step is posted and
                    // runs on a later turn of the message queue.
                    fragment.inPlayerChannelRecyclerView.post(MainActivityLambda1(manager, index, fragment, 7))
                }
            }

            1 -> {
                val callback = target as CamUtils
                val reason = argument
                callback.onFontRetrievalFailed(reason)
            }

            2 -> {
                val eventDispatcher = target as AudioRendererEventListener.EventDispatcher
                val value = argument
                AudioRendererEventListener.EventDispatcher.`$r8$lambda$f22etRvv1rjQk0HuC6bD1GvGTqY`(eventDispatcher, value)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val behavior = target as SideSheetBehavior<View>
                val state = argument
                // If the behavior's view is no longer available, no settling is started.
                val view: View? = behavior.viewRef.get()
                if (view != null) {
                    behavior.`startSettling$1`(view, state, false)
                }
            }
        }
    }
}
