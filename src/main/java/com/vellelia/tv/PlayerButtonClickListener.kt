/*
 * Handles several player buttons with one listener class, choosing the branch by the id given at
 * construction: 0 swaps screen orientation, 1 leaves the player, and any other value steps the
 * resize mode. Each branch reads or writes state held by PlayerFragment, such as playbackMode,
 * currentScaleMode and the player views.
 */
package com.vellelia.tv

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import androidx.media3.ui.AspectRatioFrameLayout

class PlayerButtonClickListener(val fragment: PlayerFragment, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                val activity = fragment.requireActivity()
                // Flips between portrait and landscape. Any orientation other than portrait
                // requests portrait.
                if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }

            1 -> {
                // Only vod mode saves state before leaving.
                if (fragment.playbackMode == "vod") {
                    fragment.saveCurrentPlaybackState()
                }
                // Comes after the save, so a vod position is stored before the fragment is popped.
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }

            else -> {
                val scaleMode = fragment.currentScaleMode
                // Cycles fit -> zoom -> fill -> fit
                val newScaleMode = if (scaleMode != AspectRatioFrameLayout.RESIZE_MODE_FIT) (if (scaleMode != AspectRatioFrameLayout.RESIZE_MODE_ZOOM) AspectRatioFrameLayout.RESIZE_MODE_FIT else AspectRatioFrameLayout.RESIZE_MODE_FILL) else AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                // For example, a current mode of ZOOM gives FILL, FIT gives ZOOM, and FILL or any
                // other mode gives FIT.
                fragment.currentScaleMode = newScaleMode
                fragment.playerView.setResizeMode(newScaleMode)
                // Both views get the same mode, which keeps their framing in step.
                fragment.animationPlayerView.setResizeMode(newScaleMode)
                // The icon always follows the new mode.
                fragment.btnScale?.setImageResource(
                    if (newScaleMode != AspectRatioFrameLayout.RESIZE_MODE_FILL) (if (newScaleMode != AspectRatioFrameLayout.RESIZE_MODE_ZOOM) R.drawable.ic_scale_fit else R.drawable.ic_scale_zoom) else R.drawable.ic_scale_fill
                )
            }
        }
    }
}
