/*
 * Plays either a live channel or a VOD item in a full-screen Media3 player, choosing the mode from
 * the "playback_mode" argument read in onCreate. In live mode the channel list, index, radio flag
 * and provider headers come from the activity's PlayerViewModel; in VOD mode the source id, stream
 * id, start position and episode data come from the arguments, and the item is looked up in the
 * VOD database. onViewCreated builds a main ExoPlayer and a muted ExoPlayer that plays bundled
 * clips behind radio stations, then wires up cast, the controls, TV remote keys and listeners, and
 * finally calls setupPlayer, which sets the request headers and picks an HLS or progressive
 * source. switchChannel moves between live channels and records them in a recently-watched list.
 * VOD progress is saved every five seconds and again on pause and in onDestroyView, where both
 * players, the cast player and pending handler work are also released.
 */
package com.vellelia.tv

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.cast.CastPlayer
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@UnstableApi
class PlayerFragment : Fragment() {
    /**
     * Main player, built in onViewCreated and also published as PlayerService.player; lateinit, so
     * the lifecycle methods check isInitialized before touching it.
     */
    internal lateinit var player: ExoPlayer
    /**
     * Muted player that plays one of mp4Files while isRadioMode is set; when a clip ends, its
     * listener loads a different clip.
     */
    internal lateinit var animationPlayer: ExoPlayer
    /**
     * Cast objects are only created on non-TV devices; the session listener is kept so
     * onDestroyView can unregister it.
     */
    private var castPlayer: CastPlayer? = null
    private var castContext: CastContext? = null
    private var castSessionListener: SessionManagerListener<Session>? = null
    internal lateinit var playerView: PlayerView
    internal lateinit var animationPlayerView: PlayerView
    private lateinit var inPlayerChannelRecyclerView: RecyclerView
    private lateinit var castButtonContainer: FrameLayout
    private lateinit var castButtonPlayer: MediaRouteButton
    private var btnRotate: ImageButton? = null
    internal var btnScale: ImageButton? = null
    private var btnBack: ImageButton? = null
    private lateinit var channelNameTextView: TextView
    /**
     * Taken from the view model in live mode and forced to false in every other mode.
     */
    internal var isRadioMode = false
    private lateinit var channelListAdapter: InPlayerChannelAdapter
    /**
     * Index into channelList; switchChannel updates it, and the TV up and down keys move it by
     * one.
     */
    private var currentChannelIndex: Int = 0
    internal var currentChannelName: String? = null
    internal var playUrl: String? = null
    private var currentChannel: Channel? = null
    /**
     * Per-header fallback used by setupPlayer when the channel itself gives no User-Agent, Referer
     * or Origin; null outside live mode.
     */
    private var providerLevelHeaders: HashMap<String, String>? = null
    /**
     * Limits VOD error recovery to one retry; cleared when a frame renders and when the channel
     * changes.
     */
    internal var retryAttemptedWithDifferentFormat = false
    internal val mainActivity: MainActivity by lazy { activity as MainActivity }
    private lateinit var configuredDataSourceFactory: ConfiguredDataSourceFactory
    private var channelList: List<Channel> = emptyList()
    /**
     * Only "live" and "vod" are tested; any other value takes the non-live path in onViewCreated
     * but gets no progress timer and no progress saving.
     */
    internal var playbackMode: String = "live"
    /**
     * Lazy and built with requireContext, so its first use must happen while the fragment is
     * attached.
     */
    private val vodDao: VodDao by lazy { VodDatabase.getInstance(requireContext()).vodDao() }
    /**
     * Both handlers run on the main looper: one repeats the VOD progress save, the other holds a
     * pending retry. onDestroyView clears them.
     */
    internal var playbackUpdateRunnable: Runnable? = null
    internal val playbackUpdateHandler = Handler(Looper.getMainLooper())
    internal val retryHandler = Handler(Looper.getMainLooper())
    /**
     * -1 means no source was passed; onViewCreated then shows a toast and leaves the screen.
     */
    private var vodSourceId: Int = -1
    internal var vodStreamId: String? = null
    /**
     * Null when the argument is missing, because the -1 default is mapped to null in onCreate.
     */
    private var vodEpisodeNumber: Int? = null
    internal var vodEpisodeTitle: String? = null
    /**
     * Applied by a single seek in setupPlayer, then reset to zero so the seek happens only once.
     */
    private var vodStartPositionMs: Long = 0L
    /**
     * Index into mp4Files for the clip that the animation player is currently showing.
     */
    internal var currentMp4Index = 0
    internal val mp4Files = listOf(R.raw.soundwave1, R.raw.soundwave2, R.raw.soundwave3, R.raw.soundwave4)
    internal var currentScaleMode = 0
    private var tvBackCallback: OnBackPressedCallback? = null
    /**
     * Mirrors the controller's visibility through the listener set in onViewCreated; switchChannel
     * reads it on TV.
     */
    internal var isControllerVisible = false
    /**
     * Makes the "started" toast appear only on the first rendered frame after a load;
     * switchChannel sets it back to true.
     */
    internal var isFirstTimeReady = true
    /**
     * True while a VOD retry is waiting on retryHandler, which stops a second error from
     * scheduling another retry.
     */
    internal var isRetrying = false
    /**
     * Only initialized in live mode; switchChannel checks isInitialized before using it.
     */
    private lateinit var playerViewModel: PlayerViewModel


    companion object {
        /**
         * True only when the UI mode type is television; this decides controller behaviour,
         * whether cast is offered and whether remote-key handling is used.
         */
        fun isTvDevice(context: Context): Boolean {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        }

        /**
         * Case-insensitive test on the end of the whole URL; anything unrecognised is treated as
         * HLS. For example, "a/live.MP4" gives VIDEO_MP4, "a/x.ts" gives M3U8, and so does
         * "a/x.mp4?t=1", because the query is not stripped here.
         */
        fun determineMimeType(url: String): String {
            return when {
                url.endsWith(".m3u8", true) -> MimeTypes.APPLICATION_M3U8
                url.endsWith(".mp4", true) -> MimeTypes.VIDEO_MP4
                url.endsWith(".mp3", true) -> MimeTypes.AUDIO_MPEG
                else -> MimeTypes.APPLICATION_M3U8
            }
        }
    }

    /**
     * Collects all playback state before the view exists, so that onViewCreated can build the
     * players from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playbackMode = arguments?.getString("playback_mode") ?: "live"

        if (playbackMode == "live") {
            playerViewModel = (activity as MainActivity).playerViewModel

            // A missing generator gives an empty list and index 0.
            channelList = playerViewModel.generator?.channels ?: emptyList()
            currentChannelIndex = playerViewModel.generator?.currentIndex ?: 0
            isRadioMode = playerViewModel.isRadio
            providerLevelHeaders = playerViewModel.customHeaders
            // getOrNull returns null when the index is out of range; playUrl then stays null and
            // onViewCreated starts no playback.
            currentChannel = channelList.getOrNull(currentChannelIndex)

            if (currentChannel != null) {
                playUrl = currentChannel?.url
                currentChannelName = currentChannel?.name
            }
        } else {
            arguments?.let {
                vodSourceId = it.getInt("vod_source_id", -1)
                vodStreamId = it.getString("vod_stream_id")
                vodStartPositionMs = it.getLong("vod_start_pos", 0L)
                // The -1 default is a sentinel for "no episode" and is turned into null.
                vodEpisodeNumber = it.getInt("vod_episode_number", -1).takeIf { num -> num != -1 }
                vodEpisodeTitle = it.getString("vod_episode_title")
            }
            isRadioMode = false
            channelList = emptyList()
            providerLevelHeaders = null
        }

        // Created once with the provider headers; every media source factory uses it, and
        // setupPlayer passes it fresh headers before each load.
        configuredDataSourceFactory = ConfiguredDataSourceFactory(requireContext(), providerLevelHeaders)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_player, container, false)
    }

    /**
     * Order matters here: VOD progress is saved while the player still exists, because
     * saveCurrentPlaybackState reads its position, and only afterwards are the players released
     * and the service told to stop.
     */
    override fun onDestroyView() {
        // CALLBACK'İ İPTAL ET
        tvBackCallback?.remove()

        // Lets the activity follow the device again after onVideoSizeChanged or toggleOrientation
        // locked the orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        if (playbackMode == "vod") {
            // Stops the five-second save loop before the final save, so it cannot run against a
            // released player.
            playbackUpdateRunnable?.let { playbackUpdateHandler.removeCallbacks(it) }
            playbackUpdateRunnable = null
            saveCurrentPlaybackState()
        }

        if (::playerView.isInitialized) {
            // Casting null to the nullable PlayerControlView.VisibilityListener type selects that
            // overload of setControllerVisibilityListener; a bare null would match both overloads.
            playerView.setControllerVisibilityListener(null as PlayerControlView.VisibilityListener?)
        }
        if (::animationPlayerView.isInitialized) {
            animationPlayerView.setControllerVisibilityListener(null as PlayerControlView.VisibilityListener?)
        }
        super.onDestroyView()

        // Undoes the hiding done in onResume.
        activity?.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.visibility = View.VISIBLE
        if (::player.isInitialized) player.release()
        if (::animationPlayer.isInitialized) animationPlayer.release()
        castPlayer?.release()
        castSessionListener?.let { castContext?.sessionManager?.removeSessionManagerListener(it) }
        // Clears the service's reference so it no longer points at the released player.
        PlayerService.player = null
        retryHandler.removeCallbacksAndMessages(null)

        // requireContext would throw once the fragment is detached, so the stop command is only
        // sent while a context exists.
        if (context != null) {
            PlayerService.controlPlayer(requireContext(), "com.vellelia.tv.ACTION_STOP", null, null)
        }
    }

    /**
     * Saves VOD progress on every pause, in addition to the timer and the save in onDestroyView.
     */
    override fun onPause() {
        super.onPause()
        if (playbackMode == "vod") {
            saveCurrentPlaybackState()
        }
    }

    /**
     * Hides the bottom navigation and resumes both players; the animation player only resumes in
     * radio mode. On TV the controls start hidden.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.visibility = View.GONE
        if (::player.isInitialized) {
            player.playWhenReady = true
        }
        if (::animationPlayer.isInitialized && isRadioMode) {
            animationPlayer.playWhenReady = true
        }
        context?.let {
            if (isTvDevice(it)) {
                hideControls()
            }
        }
    }

    /**
     * Builds the players and all UI wiring. If the player build fails, the method returns early,
     * so none of the listeners below are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerView = view.findViewById(R.id.player_view)
        animationPlayerView = view.findViewById(R.id.animation_player_view)
        inPlayerChannelRecyclerView = view.findViewById(R.id.in_player_channel_recycler)
        btnRotate = view.findViewById(R.id.btn_rotate)
        btnScale = view.findViewById(R.id.btn_scale)
        btnBack = view.findViewById(R.id.btnback)
        channelNameTextView = view.findViewById(R.id.channel_name)
        castButtonContainer = view.findViewById(R.id.cast_button_container)
        castButtonPlayer = view.findViewById(R.id.cast_button_player)

        // On TV a timeout of 0 keeps the controller up until it is hidden explicitly, and
        // auto-show and hide-on-touch are off; on phones the controller hides after 5000 ms.
        if (isTvDevice(view.context)) {
            playerView.controllerShowTimeoutMs = 0
            animationPlayerView.controllerShowTimeoutMs = 0
            playerView.controllerHideOnTouch = false
            animationPlayerView.controllerHideOnTouch = false
            playerView.controllerAutoShow = false
            animationPlayerView.controllerAutoShow = false
        } else {
            playerView.controllerShowTimeoutMs = 5000
            animationPlayerView.controllerShowTimeoutMs = 5000
            playerView.controllerHideOnTouch = true
            animationPlayerView.controllerHideOnTouch = true
            playerView.controllerAutoShow = true
            animationPlayerView.controllerAutoShow = true
        }
        // The controller and overlay start hidden and are later shown only through the visibility
        // listener.
        playerView.hideController()
        animationPlayerView.hideController()
        updateOverlayVisibility(false)

        setChannelNameWithEffect(currentChannelName ?: "")

        context?.let { ctx ->
            try {
                // Prefers extension renderers over the platform decoders when both can handle a
                // format.
                val renderersFactory = DefaultRenderersFactory(ctx).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                // Prefers Turkish audio and subtitles, lets subtitles with no language tag be
                // selected, and keeps the text renderer enabled.
                val trackSelectionParameters = DefaultTrackSelector.Parameters.Builder().setSelectUndeterminedTextLanguage(true).setPreferredTextLanguage("tr").setPreferredAudioLanguage("tr").setRendererDisabled(C.TRACK_TYPE_TEXT, false).build()
                val trackSelector = DefaultTrackSelector(ctx).apply { setParameters(trackSelectionParameters) }
                // Buffers between 15 s and 30 s, starts playback after 2.5 s and resumes after a
                // rebuffer at 5 s; there is no byte target, so the time thresholds decide.
                val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(15_000, 30_000, 2500, 5000).setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(true).build()

                val playerBuilder = ExoPlayer.Builder(ctx).setRenderersFactory(renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl)

                if (playbackMode == "live") {
                    // In live mode the speed control adjusts playback speed to hold the player
                    // 2000 ms behind the live edge.
                    playerBuilder.setLivePlaybackSpeedControl(DefaultLivePlaybackSpeedControl.Builder().build())
                    playerBuilder.setMediaSourceFactory(DefaultMediaSourceFactory(configuredDataSourceFactory).setLiveTargetOffsetMs(2000))
                } else {
                    playerBuilder.setMediaSourceFactory(DefaultMediaSourceFactory(configuredDataSourceFactory))
                }

                player = playerBuilder.build()

                // Shares the renderers factory but uses default track selection and buffering.
                // With repeat off, STATE_ENDED is reached and the listener below can switch clips.
                animationPlayer = ExoPlayer.Builder(ctx).setRenderersFactory(renderersFactory).build()
                animationPlayer.volume = 0f
                animationPlayer.repeatMode = Player.REPEAT_MODE_OFF

                playerView.player = player
                animationPlayerView.player = animationPlayer
                // PlayerService controls the same instance that this fragment plays.
                PlayerService.player = player

            } catch (e: Exception) {
                Log.e("PlayerFragment", "ExoPlayer kurulumunda hata: ${e.message}")
                showErrorToast("Oynatıcı başlatılamadı")
                return
            }

            // Cast is set up only off TV. A failure while getting the CastContext is logged and
            // playback continues without cast; on TV the cast button is hidden.
            if (!isTvDevice(ctx)) {
                try {
                    castContext = CastContext.getSharedInstance(ctx)
                    castContext?.let {
                        CastButtonFactory.setUpMediaRouteButton(ctx, castButtonPlayer)
                        setupCastPlayer()
                    }
                } catch (e: Exception) {
                    Log.e("PlayerFragment", "Cast context alınamadı", e)
                }
            } else {
                castButtonContainer.visibility = View.GONE
            }

            btnRotate?.setOnClickListener { toggleOrientation() }
            btnScale?.setOnClickListener { toggleResizeMode() }
            btnBack?.setOnClickListener { parentFragmentManager.popBackStack() }

            if (playbackMode == "live") {
                // Tapping a row calls switchChannel with that row's index.
                channelListAdapter = InPlayerChannelAdapter(channelList) { _, index -> switchChannel(index) }
                inPlayerChannelRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                inPlayerChannelRecyclerView.adapter = channelListAdapter
                val position = currentChannelIndex
                // Posted so that scrolling happens after the list has been laid out;
                // currentPlayingUrl tells the adapter which channel is playing, and
                // notifyDataSetChanged rebinds every row.
                inPlayerChannelRecyclerView.post {
                    inPlayerChannelRecyclerView.scrollToPosition(position)
                    channelListAdapter.currentPlayingUrl = currentChannel?.url
                    channelListAdapter.notifyDataSetChanged()
                }
                // The radio animation is set up before the stream is loaded; with a null playUrl
                // nothing is played.
                setupUiForCurrentMode()
                playUrl?.let { setupPlayer(it, isVod=false) }
            } else {
                // Non-live modes have no channel list, so the row and the previous and next
                // buttons are hidden.
                setupUiForCurrentMode()
                inPlayerChannelRecyclerView.isVisible = false
                playerView.setShowPreviousButton(false)
                playerView.setShowNextButton(false)
                animationPlayerView.setShowPreviousButton(false)
                animationPlayerView.setShowNextButton(false)

                if (playbackMode == "vod") {
                    vodDao?.let { _ ->
                        playbackUpdateRunnable = object : Runnable {
                            override fun run() {
                                saveCurrentPlaybackState()
                                playbackUpdateHandler.postDelayed(this, 5000)
                            }
                        }
                        playbackUpdateHandler.postDelayed(playbackUpdateRunnable!!, 5000)
                    }
                }

                // Both a source id and a non-empty stream id are required for the lookup.
                if (vodSourceId != -1 && !vodStreamId.isNullOrEmpty()) {
                    // The item lookup runs off the main thread. Any exception is treated like a
                    // missing item: playVodSelection shows a toast, then leaves the screen.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Stays null when the item is not found or the query throws.
                        var fetched: VodItemWithSource? = null
                        try {
                            vodStreamId?.let {
                                // An episode's stream id is "<series stream id>_e_<episode id>"; its series is saved under the first part.
                                fetched = vodDao.getItemWithSourceByStreamId(it.substringBefore("_e_"), vodSourceId)
                            }
                        } catch (e: Exception) {}

                        withContext(Dispatchers.Main) {
                            playVodSelection(fetched?.item, fetched?.source)
                        }
                    }
                } else {
                    showErrorToast("Film/Dizi bilgisi eksik.")
                    parentFragmentManager.popBackStack()
                }
            }

            // A single listener serves both views, so the overlay buttons follow whichever
            // controller is showing.
            val listener = PlayerControlView.VisibilityListener { visibility ->
                isControllerVisible = (visibility == View.VISIBLE)
                updateOverlayVisibility(isControllerVisible)
            }
            playerView.setControllerVisibilityListener(listener)
            animationPlayerView.setControllerVisibilityListener(listener)

            player.addListener(object : Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    // A size of 0 (for example audio-only) is ignored. Wider than tall locks
                    // landscape and anything else locks portrait: 1920x1080 gives landscape, while
                    // 720x1280 and 1000x1000 give portrait.
                    if (videoSize.width > 0 && videoSize.height > 0) {
                        activity?.requestedOrientation = if (videoSize.width > videoSize.height) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }

                // --- HATA YÖNETİCİSİ ---
                override fun onPlayerError(error: PlaybackException) {
                    val logMsg = "Oynatıcı Hatası: ${error.errorCodeName} - ${error.message}"
                    Log.e("PlayerFragment", logMsg)

                    // In VOD the first error schedules a single reload after 3000 ms through
                    // setupPlayer with isVod true. Any error after that, or one that arrives while
                    // the reload is pending, only shows a toast.
                    if (playbackMode == "vod") {
                        if (!isRetrying && !retryAttemptedWithDifferentFormat) {
                            isRetrying = true
                            retryAttemptedWithDifferentFormat = true
                            showErrorToast("Video yükleniyor, tekrar deneniyor...")
                            retryHandler.postDelayed({
                                playUrl?.let { setupPlayer(it, true) }
                                isRetrying = false
                            }, 3000)
                        } else {
                            showErrorToast("Video açılamadı.")
                        }
                    }
                }


                // A rendered frame clears both retry flags, so a later failure can be retried once
                // again.
                override fun onRenderedFirstFrame() {
                    if (isFirstTimeReady) {
                        isFirstTimeReady = false
                        showErrorToast("Yayın başlatıldı...")
                    }
                    retryAttemptedWithDifferentFormat = false
                    isRetrying = false
                }
            })

            // Outside VOD, PlayerListener retries a failing stream with its toast.
            if (playbackMode != "vod") player.addListener(PlayerListener(this@PlayerFragment))

            // Play and pause on the animation's controls reach the station (PlaybackStateListener); the clip changes here.
            animationPlayer.addListener(object : PlaybackStateListener(this@PlayerFragment) {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Picks a random index other than the current one: with four clips and current
                    // index 2, the choice is among 0, 1 and 3. With only one clip, firstOrNull
                    // returns null and the animation stays ended.
                    if (playbackState == Player.STATE_ENDED && isRadioMode) {
                        mp4Files.indices.shuffled().firstOrNull { it != currentMp4Index }?.let {
                            currentMp4Index = it
                            // Points at the raw resource through an android.resource URI built
                            // from the package name and resource id.
                            val videoUri = "android.resource://${requireContext().packageName}/${mp4Files[currentMp4Index]}".toUri()
                            animationPlayer.setMediaItem(MediaItem.fromUri(videoUri))
                            animationPlayer.prepare()
                            animationPlayer.playWhenReady = true
                        }
                    }
                }
            })
        }

        // --- TV REMOTE ve BACK PRESSED ---
        if (isTvDevice(view.context)) {
            // The root view has to hold focus to receive remote key events.
            view.isFocusableInTouchMode = true
            view.requestFocus()

            view.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        // Up-type keys go to the previous index and down-type keys to the next
                        // one, and both are consumed in live mode. At index 0, up calls
                        // switchChannel(-1), which does nothing, yet the key is still consumed. In
                        // VOD these keys fall through to false and the system handles them.
                        KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_VOLUME_UP -> {
                            if (playbackMode != "vod") { switchChannel(currentChannelIndex - 1); return@setOnKeyListener true }
                        }
                        KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                            if (playbackMode != "vod") { switchChannel(currentChannelIndex + 1); return@setOnKeyListener true }
                        }
                    }
                }
                // Key-up events and all other keys are left to the system.
                false
            }

            // On TV, back pops the fragment; the callback is tied to viewLifecycleOwner and is
            // also removed in onDestroyView.
            tvBackCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            }

            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, tvBackCallback!!)
        }
    }

    /**
     * On TV, focus returns to the root view so that remote keys keep reaching the key listener
     * after the controls close.
     */
    internal fun hideControls() {
        playerView.hideController()
        animationPlayerView.hideController()
        updateOverlayVisibility(false)
        if (isTvDevice(requireContext())) view?.requestFocus()
    }

    internal fun saveCurrentPlaybackState() {
        // Saves nothing outside VOD, without a stream id, before the player exists or once the
        // fragment is detached.
        if (playbackMode != "vod" || vodStreamId == null || !::player.isInitialized || context == null) return
        val currentPos = player.currentPosition
        val duration = player.duration
        // Saves only with a positive position and a known duration; a player still at position 0
        // writes nothing.
        if (currentPos <= 0 || duration <= 0 || duration == C.TIME_UNSET) return

        // Records position, duration, episode data and the current wall-clock time, and writes
        // them off the main thread.
        val state = PlaybackState(vodStreamId!!, currentPos, duration, vodEpisodeNumber, vodEpisodeTitle, System.currentTimeMillis())
        lifecycleScope.launch(Dispatchers.IO) {
            vodDao?.insertProgress(state)
        }
    }

    internal fun setChannelNameWithEffect(text: String) {
        channelNameTextView.text = text
        channelNameTextView.setTextColor(Color.WHITE)
    }

    /**
     * Must run after the player is built, because the session listener captures it. If building
     * through the Builder fails, the constructor is tried, and castPlayer ends up null if both
     * fail.
     */
    private fun setupCastPlayer() {
        castContext?.let { context ->
            castPlayer = CastPlayer(context)
            try {
                // The first player is released before it is replaced, which drops its session listeners.
                castPlayer?.release()
                castPlayer = CastPlayer.Builder(requireContext()).build()
            } catch (e: Exception) {
                try {
                    castPlayer = CastPlayer(context)
                } catch (ex: Exception) {
                    castPlayer = null
                }
            }
            castPlayer?.let { cp ->
                val exoPlayer = player
                val sessionListener = object : SessionManagerListener<Session> {
                    // When a session starts in live mode, the local player pauses and the cast
                    // player receives the same item and position. If nothing is loaded yet, the
                    // channel URL starts from the beginning.
                    override fun onSessionStarted(s: Session, id: String) {
                        if (playbackMode == "live") {
                            val currentItem = exoPlayer.currentMediaItem
                            if (currentItem != null) {
                                exoPlayer.pause()
                                // The MIME type comes from determineMimeType(playUrl), so a URL
                                // without a known suffix is sent as HLS.
                                cp.setMediaItems(listOf(currentItem.buildUpon().setMimeType(determineMimeType(playUrl ?: "")).build()), 0, exoPlayer.currentPosition)
                                cp.prepare()
                                cp.playWhenReady = true
                            } else {
                                currentChannel?.url?.let { url ->
                                    cp.setMediaItems(listOf(MediaItem.fromUri(url).buildUpon().setMimeType(determineMimeType(url)).build()), true)
                                    cp.prepare()
                                    cp.playWhenReady = true
                                }
                            }
                        }
                    }
                    override fun onSessionStartFailed(s: Session, error: Int) {}
                    override fun onSessionEnded(s: Session, error: Int) {
                        // When the session ends, playUrl is reloaded into the local player, posted
                        // to the main looper and always with isVod false.
                        Handler(Looper.getMainLooper()).post { playUrl?.let { setupPlayer(it, false) } }
                    }
                    override fun onSessionResumed(s: Session, wasSuspended: Boolean) {}
                    override fun onSessionResumeFailed(s: Session, error: Int) {}
                    override fun onSessionSuspended(s: Session, reason: Int) {}
                    override fun onSessionStarting(s: Session) {}
                    override fun onSessionEnding(s: Session) {}
                    override fun onSessionResuming(s: Session, id: String) {}
                }
                context.sessionManager.addSessionManagerListener(sessionListener)
                castSessionListener = sessionListener
            }
        }
    }

    /**
     * Sets the request headers first, then builds a media source for url and starts it. The isVod
     * flag chooses the source rules separately from playbackMode.
     */
    internal fun setupPlayer(url: String, isVod: Boolean) {
        if (playbackMode == "vod") {
            // VOD requests are sent with an empty header map.
            configuredDataSourceFactory.updateRequestHeaders(emptyMap())
        } else if (playbackMode == "live") {
            // Each header is taken from the channel if it is non-blank, otherwise from the
            // provider headers, and otherwise User-Agent alone gets a default. For example, a
            // channel with only a Referer and a provider User-Agent "X" sends that Referer and
            // User-Agent "X", with no Origin. With no current channel, the headers are left as
            // they were.
            val channel = currentChannel
            if (channel != null) {
                val headersMap = mutableMapOf<String, String>()
                channel.userAgent?.takeIf { it.isNotBlank() }?.let { headersMap["User-Agent"] = it }
                channel.referrer?.takeIf { it.isNotBlank() }?.let { headersMap["Referer"] = it }
                channel.origin?.takeIf { it.isNotBlank() }?.let { headersMap["Origin"] = it }

                if (!headersMap.containsKey("User-Agent")) {
                    providerLevelHeaders?.get("User-Agent")?.takeIf { it.isNotBlank() }?.let { headersMap["User-Agent"] = it }
                }
                if (!headersMap.containsKey("Referer")) {
                    providerLevelHeaders?.get("Referer")?.takeIf { it.isNotBlank() }?.let { headersMap["Referer"] = it }
                }
                if (!headersMap.containsKey("Origin")) {
                    providerLevelHeaders?.get("Origin")?.takeIf { it.isNotBlank() }?.let { headersMap["Origin"] = it }
                }

                if (!headersMap.containsKey("User-Agent")) {
                    // The default User-Agent depends on the channel's country field: the four
                    // listed group names share one value and every other channel gets the other.
                    val defaultUserAgent = when (currentChannel?.country) {
                        "Xtream Live" -> "IPTVSmartersPlayer"
                        "Xtream VOD" -> "IPTVSmartersPlayer"
                        "Xtream Series" -> "IPTVSmartersPlayer"
                        "Xtream VOD/Series" -> "IPTVSmartersPlayer"
                        else -> "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:144.0) Gecko/20100101 Firefox/144.0"
                    }
                    headersMap["User-Agent"] = defaultUserAgent
                }
                configuredDataSourceFactory.updateRequestHeaders(headersMap)
            }
        }
        // The service is given the name and playUrl fields, not the url argument.
        PlayerService.controlPlayer(requireContext(), "com.vellelia.tv.ACTION_UPDATE_CHANNEL_INFO", currentChannelName, playUrl)

        val mediaItem = MediaItem.fromUri(url)

        if (playbackMode == "live") {
            // Series entries are rejected before any source is set, and the player's items are
            // cleared.
            if (currentChannel?.stream_type == "series") {
                showErrorToast("Diziler bu ekrandan oynatılamaz.")
                player.clearMediaItems()
                return
            }
        }

        val extensionsToTreatAsProgressive = listOf(".mp4", ".mkv", ".webm", ".mp3", ".aac", ".ogg", ".avi")
        // The query is stripped and the text lowercased before the suffix tests: "h/a/B.MKV?t=1"
        // becomes "h/a/b.mkv", which counts as progressive.
        val lowercaseUrl = url.split('?').first().lowercase(Locale.ROOT)
        // Xtream kaynakları HLS olarak açılır
        val isXtreamSource = (playbackMode == "live" &&
                (currentChannel?.country == "Xtream Live" || currentChannel?.country == "Xtream VOD")) ||
                (playbackMode == "vod" && vodSourceId != -1)
        val shouldBeProgressive = extensionsToTreatAsProgressive.any { lowercaseUrl.endsWith(it) }
        val isHls = lowercaseUrl.endsWith(".m3u8") || lowercaseUrl.endsWith(".m3u")

        // With isVod, known file suffixes and anything that is not HLS play as progressive.
        // Otherwise a matching source type or an HLS suffix gives HLS, a progressive suffix gives
        // progressive, and anything else falls back to HLS, so a live ".ts" URL is opened as HLS.
        val mediaSource: BaseMediaSource = if (isVod) {
            if (shouldBeProgressive) {
                ProgressiveMediaSource.Factory(configuredDataSourceFactory).createMediaSource(mediaItem)
            } else {
                if (isHls) HlsMediaSource.Factory(configuredDataSourceFactory).createMediaSource(mediaItem)
                else ProgressiveMediaSource.Factory(configuredDataSourceFactory).createMediaSource(mediaItem)
            }
        } else if (isXtreamSource) {
            HlsMediaSource.Factory(configuredDataSourceFactory).createMediaSource(mediaItem)
        } else if (isHls) {
            HlsMediaSource.Factory(configuredDataSourceFactory).createMediaSource(mediaItem)
        } else if (shouldBeProgressive) {
            ProgressiveMediaSource.Factory(configuredDataSourceFactory).createMediaSource(mediaItem)
        } else {
            HlsMediaSource.Factory(configuredDataSourceFactory).createMediaSource(mediaItem)
        }

        player.setMediaSource(mediaSource)
        player.prepare()

        // The seek follows prepare and happens only once, because the start position is reset
        // right after.
        if (playbackMode == "vod" && vodStartPositionMs > 0) {
            player.seekTo(vodStartPositionMs)
            vodStartPositionMs = 0L
        }
        player.playWhenReady = true
    }

    /**
     * Radio shows the animation view and the channel name and starts the current clip; every other
     * mode shows the video view and stops and empties the animation player.
     */
    private fun setupUiForCurrentMode() {
        if (isRadioMode) {
            playerView.isVisible = false
            animationPlayerView.isVisible = true
            channelNameTextView.isVisible = true
            val videoUri = "android.resource://${requireContext().packageName}/${mp4Files[currentMp4Index]}".toUri()
            animationPlayer.setMediaItem(MediaItem.fromUri(videoUri))
            animationPlayer.prepare()
            animationPlayer.playWhenReady = true
        } else {
            playerView.isVisible = true
            animationPlayerView.isVisible = false
            channelNameTextView.isVisible = false
            if (::animationPlayer.isInitialized) {
                animationPlayer.stop()
                animationPlayer.clearMediaItems()
            }
        }
    }

    /**
     * Does nothing until the video has a size, then requests the opposite of the current
     * configuration's orientation; in portrait it asks for landscape.
     */
    private fun toggleOrientation() {
        activity?.let {
            if (player.videoSize.width <= 0 || player.videoSize.height <= 0) return
            val isPortrait = it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            val newOrientation = if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (it.requestedOrientation != newOrientation) it.requestedOrientation = newOrientation
        }
    }

    private fun toggleResizeMode() {
        // The live channel row is hidden while the menu is open and restored on dismiss if it was
        // showing before.
        var showLiveRecyclerAfterClose = false
        if (playbackMode == "live" && inPlayerChannelRecyclerView.isVisible) {
            showLiveRecyclerAfterClose = true
            inPlayerChannelRecyclerView.isVisible = false
        }
        // Notes whether the controller was already fully visible, so that dismissing the menu can
        // hide it again only if it was not.
        var shouldRestoreControls = playerView.isControllerFullyVisible

        // This method runs only from btnScale's click listener, so the button is set when it is
        // used as the anchor.
        val popup = PopupMenu(requireContext(), btnScale!!)
        popup.menu.add(0, 1, 0, "Fit (Sığdır)")
        popup.menu.add(0, 2, 1, "Fill (Doldur/Taşır)")
        popup.menu.add(0, 3, 2, "Fixed Width")
        popup.menu.add(0, 4, 3, "Fixed Height")
        playerView.useController = true
        playerView.showController()

        popup.setOnMenuItemClickListener { item ->
            val resize = when (item.itemId) {
                1 -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                2 -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                3 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                4 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            playerView.resizeMode = resize
            Toast.makeText(requireContext(), item.title, Toast.LENGTH_SHORT).show()
            true
        }
        popup.setOnDismissListener {
            // On TV, dismissing the menu hides every control; on phones it restores the earlier
            // state.
            if (isTvDevice(requireContext())) hideControls()
            else {
                if (showLiveRecyclerAfterClose && playbackMode == "live") inPlayerChannelRecyclerView.isVisible = true
                if (!shouldRestoreControls) playerView.hideController()
            }
        }
        popup.show()
    }

    /**
     * Also used for messages that are not errors. It runs on the UI thread and does nothing once
     * the activity is gone.
     */
    internal fun showErrorToast(message: String) {
        activity?.runOnUiThread { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Indices outside the list are ignored, and series entries only show a toast.
     */
    private fun switchChannel(index: Int) {
        // Kanal listesinin sınırları içindeyse işlem yap
        if (index in channelList.indices) {
            val channel = channelList[index]

            if (channel.stream_type == "series") {
                Toast.makeText(context, "Diziler bu ekrandan oynatılamaz.", Toast.LENGTH_SHORT).show()
                return
            }

            (activity as? MainActivity)?.onChannelPlayed()

            val url = channel.url
            val name = channel.name

            if (playbackMode == "live") {
                playUrl = url
                currentChannelName = name
                currentChannelIndex = index
                // currentChannel must be updated before setupPlayer, which reads its headers,
                // stream type and country.
                currentChannel = channelList.getOrNull(currentChannelIndex)
                retryAttemptedWithDifferentFormat = false
                inPlayerChannelRecyclerView.post {
                    inPlayerChannelRecyclerView.scrollToPosition(index)
                    channelListAdapter.currentPlayingUrl = currentChannel?.url
                    channelListAdapter.notifyDataSetChanged()
                }
                setChannelNameWithEffect(currentChannelName ?: "Bilinmeyen Kanal")
                // Cancels any pending retry and stops the old stream before the new source is
                // loaded.
                retryHandler.removeCallbacksAndMessages(null)
                isRetrying = false
                player.stop()
                isFirstTimeReady = true
                setupPlayer(playUrl!!, false)

                // While a cast session is active, the new channel is also sent to the cast player
                // from its start.
                val castSession = castContext?.sessionManager?.currentCastSession
                if (castSession != null) {
                    val castMediaItem = MediaItem.fromUri(url).buildUpon()
                        .setMimeType(determineMimeType(url))
                        .build()
                    castPlayer?.setMediaItems(listOf(castMediaItem), true)
                    castPlayer?.prepare()
                    castPlayer?.playWhenReady = true
                }
            }

            if (playbackMode == "live") {
                (activity as? MainActivity)?.let { act ->
                    val (prefsName, key) = if (isRadioMode) {
                        "recently_watched_radios" to "recently_watched_radios"
                    } else {
                        "recently_watched" to "recently_watched_channels"
                    }
                    val prefs = act.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    val json = prefs.getString(key, null)
                    val type = object : TypeToken<MutableList<Channel>>() {}.type
                    // Missing or unreadable JSON starts a fresh list.
                    val recentlyWatchedList: MutableList<Channel> = if (json != null) {
                        try {
                            Gson().fromJson(json, type) ?: mutableListOf()
                        } catch (e: Exception) {
                            mutableListOf()
                        }
                    } else {
                        mutableListOf()
                    }
                    // Removes earlier entries with the same URL, puts the channel first and keeps
                    // 20. For example, [A, B, C] followed by switching to B gives [B, A, C].
                    recentlyWatchedList.removeAll { it.url == channel.url }
                    recentlyWatchedList.add(0, channel)
                    val trimmedList = recentlyWatchedList.take(20)
                    prefs.edit().putString(key, Gson().toJson(trimmedList)).apply()
                }
            }

            if (::playerViewModel.isInitialized) {
                playerViewModel.generator?.let { gen ->
                    if (index in gen.channels.indices) {
                        gen.currentIndex = index
                    }
                }
                playerViewModel.loadCurrentChannel()
            }

            // On TV, switching hides a visible controller so the remote goes back to changing
            // channels.
            if (isTvDevice(requireContext()) && isControllerVisible) {
                hideControls()
            }
        }
    }


    /**
     * Shows or hides the back, rotate and scale buttons together, plus the channel row in live
     * mode. The cast button container is only shown on phones, since on TV it stays hidden. Does
     * nothing once the fragment is detached.
     */
    internal fun updateOverlayVisibility(isVisible: Boolean) {
        context?.let { ctx ->
            val visibility = if (isVisible) View.VISIBLE else View.GONE
            if (playbackMode == "live") inPlayerChannelRecyclerView.visibility = visibility
            if (isTvDevice(ctx)) {
                btnBack?.visibility = visibility
                btnRotate?.visibility = visibility
                btnScale?.visibility = visibility
            } else {
                btnRotate?.visibility = visibility
                btnScale?.visibility = visibility
                btnBack?.visibility = visibility
                castButtonContainer.visibility = visibility
            }
        }
    }
}
