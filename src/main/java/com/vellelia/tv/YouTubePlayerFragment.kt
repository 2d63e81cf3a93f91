/*
 * Plays one YouTube video, whose id comes from the "VIDEO_ID" argument, and maps remote-control
 * and keyboard keys to playback. onCreate reads the id, onCreateView inflates the layout and finds
 * its views, and onViewCreated hides the activity's bottom navigation, starts the player and
 * installs the key listener. onDestroyView shows the navigation again and onDestroy releases the
 * player. The player listener stores the ready player and its latest state in fields that the key
 * listener reads to choose between play and pause.
 */
package com.vellelia.tv

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YouTubePlayerFragment : Fragment() {

    /**
     * Assigned in onCreateView, so onDestroy checks isInitialized before releasing it in case the
     * view was never created.
     */
    private lateinit var youTubePlayerView: YouTubePlayerView
    /**
     * Stays null until onReady fires, so key presses before then reach no player.
     */
    private var youTubePlayer: YouTubePlayer? = null
    private var youtubeVideoId: String? = null
    private var btnBack: ImageButton? = null
    /**
     * Starts as UNKNOWN and is updated only by onStateChange; the key handlers treat UNKNOWN like
     * PAUSED, so the first toggle calls play.
     */
    private var playerState: PlayerConstants.PlayerState = PlayerConstants.PlayerState.UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument is missing this stays null, and the player still starts but loads no
        // video.
        youtubeVideoId = arguments?.getString("VIDEO_ID")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_youtube_player, container, false)
        youTubePlayerView = rootView.findViewById(R.id.youtube_player_view)
        btnBack = rootView.findViewById(R.id.btnback_youtube)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Looked up on the host activity rather than this view; the safe calls skip the step when
        // the fragment is detached.
        val bottomNavigationView = activity?.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomNavigationView?.visibility = View.VISIBLE
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomNavigationView = activity?.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Hidden for as long as this view exists and shown again in onDestroyView.
        bottomNavigationView?.visibility = View.GONE
        btnBack?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // controls(1) turns on the player's own on-screen controls.
        val options = IFramePlayerOptions.Builder().controls(1).build()
        youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(player: YouTubePlayer) {
                Log.d("YouTubePlayerFragment", "YouTube Player Ready.")
                youTubePlayer = player

                youtubeVideoId?.let { videoId ->
                    Log.d("YouTubePlayerFragment", "Loading video ID: $videoId")
                    // Starts the video from 0 seconds as soon as the player is ready.
                    player.loadVideo(videoId, 0f)
                }
            }

            override fun onStateChange(player: YouTubePlayer, state: PlayerConstants.PlayerState) {
                Log.d("YouTubePlayerFragment", "Player state changed: $state")
                playerState = state
            }

            // Bu callback, belirli bir video için uygulanan kalite değiştiğinde tetiklenir.
            override fun onPlaybackQualityChange(player: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) {
                Log.d("YouTubePlayerFragment", "Playback quality actually changed to: $playbackQuality")
            }

            override fun onError(player: YouTubePlayer, error: PlayerConstants.PlayerError) {
                Log.e("YouTubePlayerFragment", "YouTube Player Error: $error")
            }

        }, true, options)
        // The root view must be focusable and focused to receive key events from a D-pad remote;
        // without focus the listener below is never called.
        view.isFocusableInTouchMode = true
        view.requestFocus()

        // Key listener ekleyin
        view.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is handled, so each press acts once and the matching ACTION_UP
                // returns false.
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_A,
                    KeyEvent.KEYCODE_ENTER -> {
                        // For example PAUSED leads to play, while PLAYING or BUFFERING leads to
                        // pause; in any other state nothing happens, yet the key is still
                        // consumed.
                        youTubePlayer?.let { player ->
                            if (playerState == PlayerConstants.PlayerState.UNKNOWN || playerState == PlayerConstants.PlayerState.PAUSED) {
                                player.play()
                            } else if (playerState == PlayerConstants.PlayerState.UNKNOWN || playerState == PlayerConstants.PlayerState.PLAYING || playerState == PlayerConstants.PlayerState.BUFFERING) {
                                player.pause()
                            }
                        }
                        true
                    }
                    // The arrow keys return true so the event is consumed and focus stays on the
                    // player view instead of moving away.
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        true
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        // Unlike the select keys, every state other than UNKNOWN or PAUSED pauses,
                        // including ENDED.
                        if (playerState == PlayerConstants.PlayerState.UNKNOWN || playerState == PlayerConstants.PlayerState.PAUSED) {
                            youTubePlayer?.play()
                        } else {
                            youTubePlayer?.pause()
                        }
                        true
                    }
                    // Next and previous are consumed without any action.
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        true
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        true
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        // Returning true after the manual back press keeps the default back
                        // handling from running a second time.
                        requireActivity().onBackPressed()
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Skips release when onCreateView never ran and the view was never assigned.
        if (::youTubePlayerView.isInitialized) {
            youTubePlayerView.release()
        }
    }
}
