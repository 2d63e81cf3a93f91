package com.vellelia.tv

import androidx.media3.ui.PlayerControlView

class PlayerFragmentLambda7(val fragment: PlayerFragment) : PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        val playerFragment = fragment
        // 0 is View.VISIBLE; anything else counts as hidden. The key listener reads this flag to
        // decide whether D-pad switches channels.
        val z = visibility == 0
        playerFragment.isControllerVisible = z
        playerFragment.updateOverlayVisibility(z)
    }
}
