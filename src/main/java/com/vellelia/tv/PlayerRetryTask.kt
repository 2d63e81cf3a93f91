/*
 * Runs one of two delayed jobs for a PlayerFragment. Id 0 rebuilds the player for the current URL
 * and clears isRetrying. Any other id saves the playback state and posts playbackUpdateRunnable
 * again five seconds later.
 */
package com.vellelia.tv

class PlayerRetryTask(val fragment: PlayerFragment, val id: Int) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                if (fragment.context != null) {
                    val url = fragment.playUrl
                    if (url != null) {
                        fragment.setupPlayer(url, fragment.retryAttemptedWithDifferentFormat)
                    }
                    // Without a context isRetrying stays true, so PlayerListener schedules no
                    // further retries.
                    fragment.isRetrying = false
                }
            }

            else -> {
                fragment.saveCurrentPlaybackState()
                fragment.playbackUpdateHandler.postDelayed(fragment.playbackUpdateRunnable!!, 5000L)
            }
        }
    }
}
