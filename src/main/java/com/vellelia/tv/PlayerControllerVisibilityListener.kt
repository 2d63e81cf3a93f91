package com.vellelia.tv

import android.view.View
import androidx.media3.ui.PlayerControlView

class PlayerControllerVisibilityListener(val fragment: PlayerFragment) : PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        // Anything other than VISIBLE counts as hidden. The key listener reads this flag to decide
        // whether D-pad switches channels.
        val isVisible = visibility == View.VISIBLE
        fragment.isControllerVisible = isVisible
        fragment.updateOverlayVisibility(isVisible)
    }
}
