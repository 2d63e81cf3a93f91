/*
 * Moves playback between the local ExoPlayer and a CastPlayer as Cast sessions start and end. Each
 * switch points both of the fragment's player views and PlayerService.player at the active player.
 * On start, the fragment's current URL, if it has one, is loaded into the cast player. On end,
 * setupPlayer rebuilds local playback for that same URL. The other session callbacks do nothing.
 */
package com.vellelia.tv

import androidx.media3.cast.CastPlayer
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

class CastSessionListener(
    val localPlayer: ExoPlayer,
    val fragment: PlayerFragment,
    val castPlayer: CastPlayer
) : SessionManagerListener<CastSession> {
    override fun onSessionStarting(session: CastSession) {
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        // The local player is stopped and kept from auto-playing before the handover, so it does
        // not keep playing alongside the cast device.
        localPlayer.stop()
        localPlayer.setPlayWhenReady(false)
        fragment.playerView.setPlayer(castPlayer)
        fragment.animationPlayerView.setPlayer(castPlayer)
        PlayerService.player = castPlayer
        val url = fragment.playUrl
        if (url != null) {
            // The receiver gets an explicit MIME type from PlayerFragment.determineMimeType, and
            // setMediaItems with true resets playback to the start of the item.
            val mediaItem = MediaItem.fromUri(url).buildUpon()
                .setMimeType(PlayerFragment.determineMimeType(url))
                .build()
            castPlayer.setMediaItems(listOf(mediaItem), true)
            castPlayer.prepare()
            castPlayer.setPlayWhenReady(true)
        }
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        fragment.playerView.setPlayer(localPlayer)
        fragment.animationPlayerView.setPlayer(localPlayer)
        PlayerService.player = localPlayer
        val url = fragment.playUrl
        if (url != null) {
            // The false second argument is the same flag that PlayerListener sets to true when it
            // retries after a format error.
            fragment.setupPlayer(url, false)
        }
    }

    override fun onSessionEnding(session: CastSession) {
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
    }
}
