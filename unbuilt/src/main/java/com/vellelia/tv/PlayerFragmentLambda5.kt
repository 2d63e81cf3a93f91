/*
 * Handles keys for four screens in one View.OnKeyListener, picked by id: the player fragment, the
 * channel list, the radio list and the YouTube player. Key codes are standard KeyEvent values: 19
 * is up, 20 down, 23 center and 66 enter. Action 0 is ACTION_DOWN. Returning true consumes the
 * key, and false leaves it to the normal view handling.
 */
package com.vellelia.tv

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.model.WorkSpecDao_Impl
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl

class PlayerFragmentLambda5(val fragment: Fragment, val id: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        when (id) {
            0 -> {
                val playerFragment = fragment as PlayerFragment
                // Keys are handled only on press and only while the controller is hidden. Once the
                // controller is shown, every key returns false and reaches it.
                if (event.action == 0 && !playerFragment.isControllerVisible) {
                    if (keyCode != 19) {
                        if (keyCode != 20) {
                            // Center or Enter shows the controller on both player views and shows
                            // the overlay. Any key other than up or down is left unhandled.
                            if (keyCode != 23 && keyCode != 66) {
                                return false
                            }
                            playerFragment.playerView.showController()
                            playerFragment.animationPlayerView.showController()
                            playerFragment.updateOverlayVisibility(true)
                        } else {
                            // In live mode, down moves to the next channel and wraps around: with
                            // 5 channels at index 4, (4 + 1) % 5 gives 0. An empty list still
                            // consumes the key.
                            if (playerFragment.playbackMode != "live") return false
                            if (playerFragment.channelList.isEmpty()) {
                                return true
                            }
                            playerFragment.switchChannel((playerFragment.currentChannelIndex + 1) % playerFragment.channelList.size)
                        }
                        return true
                    }
                    // Up is the mirror case and wraps from index 0 to the last channel, for
                    // example to 4 when there are 5.
                    if (playerFragment.playbackMode != "live") return false
                    if (playerFragment.channelList.isEmpty()) {
                        return true
                    }
                    val i = playerFragment.currentChannelIndex - 1
                    playerFragment.switchChannel(if (i < 0) playerFragment.channelList.size - 1 else i)
                    return true
                }
                return false
            }

            1 -> {
                val channelListFragment = fragment as ChannelListFragment
                // Only held keys are acted on. A first press (repeatCount 0) and key releases fall
                // through to default handling.
                if (event.action != 0 || event.repeatCount <= 0) {
                    return false
                }
                // From the second repeat onward the key is swallowed, so holding a direction acts
                // once and then stops further focus movement.
                if (event.repeatCount != 1) {
                    return true
                }
                // Up on the first repeat focuses the Button held by the binding, and down hands
                // focus to the bottom navigation.
                if (keyCode == 19) {
                    val binding: WorkSpecDao_Impl = channelListFragment._binding!!
                    (binding.__preparedStmtOfResetWorkSpecRunAttemptCount as Button).requestFocus()
                    return true
                }
                if (keyCode != 20) {
                    return false
                }
                val activity: FragmentActivity? = channelListFragment.activity
                val mainActivity = activity as? MainActivity
                // Without a MainActivity the key is still consumed.
                if (mainActivity == null) return true
                mainActivity.requestBottomNavFocus()
                return true
            }

            2 -> {
                val radioListFragment = fragment as RadioListFragment
                // Same held-key handling as the channel list branch above.
                if (event.action != 0 || event.repeatCount <= 0) {
                    return false
                }
                if (event.repeatCount != 1) {
                    return true
                }
                if (keyCode == 19) {
                    val binding: WorkSpecDao_Impl = radioListFragment._binding!!
                    (binding.__preparedStmtOfResetWorkSpecRunAttemptCount as Button).requestFocus()
                    return true
                }
                if (keyCode != 20) {
                    return false
                }
                val activity2: FragmentActivity? = radioListFragment.activity
                val mainActivity2 = activity2 as? MainActivity
                if (mainActivity2 == null) return true
                mainActivity2.requestBottomNavFocus()
                return true
            }

            else -> {
                val youTubePlayerFragment = fragment as YouTubePlayerFragment
                // Only Center or Enter presses are handled. They are consumed even when no YouTube
                // player exists yet.
                if (event.action != 0 || (keyCode != 23 && keyCode != 66)) {
                    return false
                }
                val youTubePlayer: YouTubePlayer? = youTubePlayerFragment.youTubePlayer
                if (youTubePlayer != null) {
                    val youTubePlayerImpl = youTubePlayer as YouTubePlayerImpl
                    // State 4 pauses. States 2, 3 and 7 reload the stored video id from 0 seconds.
                    // Any other state resumes with playVideo.
                    if (youTubePlayerFragment.playerState == 4) {
                        youTubePlayerImpl.invoke(youTubePlayerImpl.webView, "pauseVideo")
                    } else {
                        if (youTubePlayerFragment.playerState != 3 && youTubePlayerFragment.playerState != 7 && youTubePlayerFragment.playerState != 2) {
                            youTubePlayerImpl.invoke(youTubePlayerImpl.webView, "playVideo")
                        } else {
                            val videoId = youTubePlayerFragment.youtubeVideoId
                            if (videoId != null) {
                                youTubePlayerImpl.loadVideo(videoId, 0.0f)
                            }
                        }
                    }
                }
                return true
            }
        }
    }
}
