package com.vellelia.tv

import android.view.View

class PlayerFragmentLambda8(val fragment: PlayerFragment, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val playerFragment = fragment
                val activityRequireActivity = playerFragment.requireActivity()
                // Flips between portrait (1) and landscape (0). Any orientation other than
                // portrait requests portrait.
                if (playerFragment.resources.configuration.orientation == 1) {
                    activityRequireActivity.requestedOrientation = 0
                } else {
                    activityRequireActivity.requestedOrientation = 1
                }
            }

            1 -> {
                val playerFragment2 = fragment
                // Only vod mode saves state before leaving.
                if (playerFragment2.playbackMode == "vod") {
                    playerFragment2.saveCurrentPlaybackState()
                }
                playerFragment2.requireActivity().supportFragmentManager.popBackStack()
            }

            else -> {
                val playerFragment3 = fragment
                val i = playerFragment3.currentScaleMode
                // Cycles fit (0) -> zoom (4) -> fill (3) -> fit (0)
                val i2 = if (i != 0) (if (i != 4) 0 else 3) else 4
                playerFragment3.currentScaleMode = i2
                playerFragment3.playerView.setResizeMode(i2)
                playerFragment3.animationPlayerView.setResizeMode(i2)
                // The icon always follows the new mode.
                playerFragment3.btnScale?.setImageResource(
                    if (i2 != 3) (if (i2 != 4) R.drawable.ic_scale_fit else R.drawable.ic_scale_zoom) else R.drawable.ic_scale_fill
                )
            }
        }
    }
}
