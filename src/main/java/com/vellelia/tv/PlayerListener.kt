/*
 * Reacts to player events for a PlayerFragment. In radio mode it mirrors play and pause onto the
 * animation player, and on TV devices it hides the controls on the first ready state. The first
 * parser or unrecognized-format error triggers an immediate rebuild, with setupPlayer's second
 * flag set to true. Later errors of that kind, and all other errors, schedule a PlayerRetryTask
 * two seconds later.
 */
package com.vellelia.tv

import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException

class PlayerListener(val fragment: PlayerFragment) : Player.Listener {
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (fragment.isRadioMode) {
            // Keeps the animation player paused or playing in step with the main player.
            fragment.animationPlayer.setPlayWhenReady(playWhenReady)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // On TV, controls are hidden only on the first ready; later readiness leaves them alone.
        if (playbackState == Player.STATE_READY) {
            if (fragment.isFirstTimeReady) {
                if (PlayerFragment.isTvDevice(fragment.requireContext())) {
                    fragment.hideControls()
                }
                fragment.isFirstTimeReady = false
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val cause = error.cause
        if ((cause is ParserException) || (cause is UnrecognizedInputFormatException)) {
            // Once this flag is set, format errors fall through to the delayed retry below, and
            // PlayerRetryTask passes the same flag to setupPlayer.
            if (!fragment.retryAttemptedWithDifferentFormat) {
                fragment.retryAttemptedWithDifferentFormat = true
                val url = fragment.playUrl
                if (url != null) {
                    fragment.setupPlayer(url, true)
                    return
                }
                // With no URL the error is dropped, and no delayed retry is scheduled.
                return
            }
        }
        // isRetrying keeps a burst of errors from queuing more than one delayed retry.
        // PlayerRetryTask id 0 clears it.
        if (!fragment.isRetrying && fragment.context != null) {
            fragment.isRetrying = true
            fragment.showErrorToast("Oynatma hatası, yeniden deneniyor...")
            fragment.retryHandler.postDelayed(PlayerRetryTask(fragment, 0), 2000L)
        }
    }
}
