/*
 * Reacts to player events: mirrors play-when-ready onto the fragment's main player and, whenever
 * playback ends, moves to the next clip in the fragment's list so the animation keeps looping.
 */
package com.vellelia.tv

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

open class PlaybackStateListener(private val fragment: PlayerFragment) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        fragment.player.playWhenReady = playWhenReady
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            // Animasyon oynatmasını sürekli tekrar ettir
            fragment.currentMp4Index = (fragment.currentMp4Index + 1) % fragment.mp4Files.size
            val nextResourceId = fragment.mp4Files[fragment.currentMp4Index]
            // The next clip is a raw resource of this package, addressed by its id.
            val nextMediaItem = MediaItem.fromUri(Uri.parse("android.resource://${fragment.requireContext().packageName}/$nextResourceId"))
            fragment.animationPlayer.setMediaItem(nextMediaItem)
            fragment.animationPlayer.prepare()
            fragment.animationPlayer.playWhenReady = true
            // Rebinds the view to the animation player once the new clip is prepared.
            fragment.animationPlayerView.player = fragment.animationPlayer
        }
    }
}
