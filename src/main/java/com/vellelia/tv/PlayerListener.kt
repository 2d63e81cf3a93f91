package com.vellelia.tv

import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException

class PlayerListener(val fragment: PlayerFragment) : Player.Listener {
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        val playerFragment = fragment
        if (playerFragment.isRadioMode) {
            // In radio mode, the animation player mirrors the main player's play or pause.
            playerFragment.animationPlayer.setPlayWhenReady(playWhenReady)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val playerFragment = fragment
        // 3 is Player.STATE_READY. On TV, controls are hidden only on the first ready; later
        // readiness leaves them alone.
        if (playbackState == 3) {
            if (playerFragment.isFirstTimeReady) {
                if (PlayerFragment.isTvDevice(playerFragment.requireContext())) {
                    playerFragment.hideControls()
                }
                playerFragment.isFirstTimeReady = false
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val playerFragment = fragment
        val cause = error.cause
        // Parser and unknown-format errors get exactly one rebuild with the alternate format. The
        // flag stops repeated loops.
        if ((cause is ParserException) || (cause is UnrecognizedInputFormatException)) {
            if (!playerFragment.retryAttemptedWithDifferentFormat) {
                playerFragment.retryAttemptedWithDifferentFormat = true
                val str = playerFragment.playUrl
                if (str != null) {
                    playerFragment.setupPlayer(str, true)
                    return
                }
                // With no URL, return without falling through to the generic retry.
                return
            }
        }
        // isRetrying keeps a burst of errors from queuing more than one delayed retry.
        // PlayerFragmentLambda2 id 0 clears it.
        if (!playerFragment.isRetrying && playerFragment.context != null) {
            playerFragment.isRetrying = true
            playerFragment.showErrorToast("Oynatma hatası, yeniden deneniyor...")
            playerFragment.retryHandler.postDelayed(PlayerFragmentLambda2(playerFragment, 0), 2000L)
        }
    }
}
