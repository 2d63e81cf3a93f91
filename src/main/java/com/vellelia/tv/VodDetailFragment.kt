package com.vellelia.tv

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.gms.internal.ads.zzdeo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import org.jsoup.Jsoup
import java.util.concurrent.TimeUnit

@UnstableApi
class VodDetailFragment : Fragment() {
    /**
     * Set only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: zzdeo? = null
    internal val binding get() = _binding!!

    /**
     * -1 marks "no source"; onViewCreated shows the error text instead of loading when it stays -1
     * or the stream id is null.
     */
    private var sourceId: Int = -1
    private var itemStreamId: String? = null
    private var currentVodItemWithSource: VodItemWithSource? = null
    private var currentPlaybackState: PlaybackState? = null
    private var seasonAdapter: SeasonAdapter? = null

    private val mainActivity: MainActivity? by lazy { activity as? MainActivity }
    private val vodDao: VodDao? by lazy { mainActivity?.vodDatabase?.vodDao() }

    companion object {
        private const val TAG = "VodDetailFragment"
        private const val ARG_STREAM_ID = "stream_id"
        private const val ARG_SOURCE_ID = "source_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sourceId = it.getInt(ARG_SOURCE_ID)
            itemStreamId = it.getString(ARG_STREAM_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_vod_detail, container, false)
        // Each required child is looked up in turn; the first one missing is reported below.
        var missingId = R.id.btn_back
        run bind@{
            val btnBack = Jsoup.findChildViewById(missingId, view) as ImageButton? ?: return@bind
            missingId = R.id.btn_play
            val btnPlay = Jsoup.findChildViewById(missingId, view) as Button? ?: return@bind
            missingId = R.id.btn_resume
            val btnResume = Jsoup.findChildViewById(missingId, view) as Button? ?: return@bind
            missingId = R.id.content_layout
            val contentLayout = Jsoup.findChildViewById(missingId, view) as ScrollView? ?: return@bind
            missingId = R.id.iv_poster
            val ivPoster = Jsoup.findChildViewById(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.layout_credits
            val layoutCredits = Jsoup.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.layout_movie_details
            val layoutMovieDetails = Jsoup.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.loading_animation_view
            // Only checked for presence; the binding does not keep it.
            if ((Jsoup.findChildViewById(missingId, view) as LottieAnimationView?) == null) return@bind
            missingId = R.id.loading_layout
            val loadingLayout = Jsoup.findChildViewById(missingId, view) as FrameLayout? ?: return@bind
            missingId = R.id.progress_bar
            val progressBar = Jsoup.findChildViewById(missingId, view) as ProgressBar? ?: return@bind
            missingId = R.id.seasons_layout
            val seasonsLayout = Jsoup.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.seasons_recycler_view
            val seasonsRecyclerView = Jsoup.findChildViewById(missingId, view) as RecyclerView? ?: return@bind
            missingId = R.id.tv_cast
            val tvCast = Jsoup.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.tv_description
            val tvDescription = Jsoup.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.tv_director
            val tvDirector = Jsoup.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.tv_rating
            val tvRating = Jsoup.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.tv_title
            val tvTitle = Jsoup.findChildViewById(missingId, view) as TextView? ?: return@bind
            val root = view as ConstraintLayout
            _binding = zzdeo(
                root, btnBack, btnPlay, btnResume, contentLayout, ivPoster,
                layoutCredits, layoutMovieDetails, loadingLayout, progressBar, seasonsLayout,
                seasonsRecyclerView, tvCast, tvDescription, tvDirector, tvRating, tvTitle
            )
            // Returning here skips the throw below; reaching the throw means some lookup returned
            // null.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.zzd as ScrollView).visibility = View.GONE
        (binding.zzh as FrameLayout).visibility = View.VISIBLE
        seasonAdapter = SeasonAdapter { episode ->
            checkAndShowResumeDialog(episode)
        }
        (binding.zzk as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = seasonAdapter
            // Nested scrolling is off so the outer ScrollView, not the list, handles scrolling.
            isNestedScrollingEnabled = false
        }

        if (itemStreamId != null && sourceId != -1) {
            // lifecycleScope follows the fragment, not its view, so the collector can outlive the
            // binding; hence the _binding check on each emission.
            lifecycleScope.launch {
                vodDao?.let { dao ->
                    dao.getVodItemWithSource(itemStreamId!!, sourceId)
                        .collectLatest { vodItemWithSource ->
                            if (_binding == null || !isAdded) return@collectLatest
                            currentVodItemWithSource = vodItemWithSource
                            (binding.zzh as FrameLayout).visibility = View.GONE
                            (binding.zzd as ScrollView).visibility = View.VISIBLE
                            // A null item still swaps the loader for the content, leaving the
                            // screen without movie or series details.
                            if (vodItemWithSource != null) {
                                setupLayoutVisibility(vodItemWithSource.item.type)
                                // Only movies have a single resume position; series resume per
                                // episode in checkAndShowResumeDialog.
                                if (vodItemWithSource.item.type == "movie") {
                                    checkMovieResumeState()
                                }
                            }
                        }
                }
            }
        } else {
            // User-facing strings here and below are Turkish and are shown as they are.
            Log.w(TAG, "Eksik argüman: streamId veya sourceId null.")
            (binding.zzh as FrameLayout).visibility = View.GONE
            (binding.zzd as ScrollView).visibility = View.VISIBLE
            (binding.zzp as TextView).text = "Hata"
            (binding.zzm as TextView).text = "İçerik bilgisi alınamadı."
        }

        (binding.zzb as Button).setOnClickListener { playMovie(true) }
        (binding.zzc as Button).setOnClickListener { playMovie(false) }
        (binding.zza as ImageButton).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    fun setupLayoutVisibility(type: String?) {
        if (_binding == null) return
        // Any type other than "movie", including null, gets the series layout.
        if (type == "movie") {
            (binding.zzb as Button).visibility = View.VISIBLE
            (binding.zzj as LinearLayout).visibility = View.GONE
            (binding.zzg as LinearLayout).visibility = View.VISIBLE
            (binding.zzf as LinearLayout).visibility = View.GONE
            (binding.zzo as TextView).visibility = View.GONE
            (binding.zzn as TextView).visibility = View.GONE
            (binding.zzl as TextView).visibility = View.GONE
            (binding.zzb as Button).requestFocus()
        } else {
            (binding.zzb as Button).visibility = View.GONE
            (binding.zzc as Button).visibility = View.GONE
            (binding.zzi as ProgressBar).visibility = View.GONE
            (binding.zzj as LinearLayout).visibility = View.VISIBLE
            (binding.zzg as LinearLayout).visibility = View.VISIBLE
            (binding.zzf as LinearLayout).visibility = View.GONE
            (binding.zzo as TextView).visibility = View.GONE
            (binding.zzn as TextView).visibility = View.GONE
            (binding.zzl as TextView).visibility = View.GONE
        }
    }

    private fun checkMovieResumeState() {
        lifecycleScope.launch {
            loadPlaybackState()
        }
    }

    /**
     * The database read runs in the calling coroutine, and the UI update is made on the main
     * thread.
     */
    private suspend fun loadPlaybackState() {
        val state = vodDao?.getPlaybackState(itemStreamId!!)
        withContext(Dispatchers.Main) {
            updateResumeUi(state)
        }
    }

    private fun updateResumeUi(state: PlaybackState?) {
        if (_binding == null || !isAdded) return
        currentPlaybackState = state
        val totalDuration = state?.durationMs ?: 0L
        val lastPosition = state?.lastPositionMs ?: 0L

        // Resume needs a saved position and a known duration; otherwise focus goes to the
        // play-from-start button.
        if (state != null && lastPosition > 0 && totalDuration > 0) {
            // Integer percent, for example 2_700_000 of 5_400_000 ms gives 50.
            val progress = (lastPosition * 100 / totalDuration)
            // At 95% or more the item counts as watched, so no resume option is offered.
            if (progress < 95) {
                (binding.zzc as Button).visibility = View.VISIBLE
                (binding.zzb as Button).text = "Baştan Oynat"
                val formattedStartTime = formatDuration(lastPosition)
                (binding.zzc as Button).text = "Devam Et ($formattedStartTime)"
                (binding.zzi as ProgressBar).max = totalDuration.toInt()
                (binding.zzi as ProgressBar).progress = lastPosition.toInt()
                (binding.zzi as ProgressBar).visibility = View.VISIBLE
                (binding.zzc as Button).requestFocus()
            } else {
                (binding.zzb as Button).requestFocus()
            }
        } else {
            (binding.zzb as Button).requestFocus()
        }
    }

    private fun updateUiWithFetchedDetails(
        description: String?,
        posterUrl: String?,
        rating: String?,
        director: String?,
        cast: String?
    ) {
        if (_binding == null || !isAdded) return
        // Empty or null fields leave the current text and visibility unchanged.
        if (!description.isNullOrEmpty()) {
            (binding.zzm as TextView).text = description
        }
        if (!posterUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(posterUrl)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(binding.zze as ImageView)
        }
        if (!rating.isNullOrEmpty()) {
            (binding.zzo as TextView).text = "★ Puan: $rating"
            (binding.zzo as TextView).visibility = View.VISIBLE
        }
        // The credits block is shown only if a director or cast line was filled.
        var hasCredits = false
        if (!director.isNullOrEmpty()) {
            (binding.zzn as TextView).text = "Yönetmen: $director"
            (binding.zzn as TextView).visibility = View.VISIBLE
            hasCredits = true
        }
        if (!cast.isNullOrEmpty()) {
            (binding.zzl as TextView).text = "Oyuncular: $cast"
            (binding.zzl as TextView).visibility = View.VISIBLE
            hasCredits = true
        }
        if (hasCredits) {
            (binding.zzf as LinearLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Minutes are not wrapped into hours, for example 125_000 ms gives "02:05" and 3_723_000 ms
     * gives "62:03".
     */
    private fun formatDuration(durationMs: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) -
                TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Does nothing until the flow has delivered an item, and does nothing for non-movie items.
     */
    fun playMovie(isFromStart: Boolean) {
        val vodItemWithSource = currentVodItemWithSource
        if (vodItemWithSource != null) {
            val item = vodItemWithSource.item
            val source = vodItemWithSource.source
            if (item.type == "movie") {
                // With no saved state, resume starts at 0 just like play from start.
                val startPosition = if (isFromStart) 0L else currentPlaybackState?.lastPositionMs ?: 0L
                Log.d(TAG, "Film oynatıcı başlatılıyor: ID=${item.streamId}, Başlangıç=${startPosition}ms")
                val sourceId = source.id
                val streamId = item.streamId
                val playbackMode = "vod"
                PlayerFragment().apply {
                    arguments = Bundle().apply {
                        putString("playback_mode", playbackMode)
                        putInt("vod_source_id", sourceId)
                        putString("vod_stream_id", streamId)
                        putLong("vod_start_pos", startPosition)
                    }
                }.let { fragment ->
                    parentFragmentManager.commit {
                        // The four animations are for enter, exit, pop-enter and pop-exit, in that
                        // order.
                        setCustomAnimations(
                            R.anim.push_left_in, R.anim.push_left_out,
                            R.anim.push_right_in, R.anim.push_right_out
                        )
                        // Hide and add, rather than replace, keeps this fragment and its loaded
                        // state; popping the back stack shows it again.
                        hide(this@VodDetailFragment)
                        add(R.id.main_content, fragment)
                        addToBackStack(null)
                    }
                }
            }
        }
    }

    private fun checkAndShowResumeDialog(episode: Episode) {
        val vodItemWithSource = currentVodItemWithSource ?: return
        // Episode progress is stored under the series stream id plus the episode id, for example
        // "123" and 4 give "123_e_4"; playEpisode must build the same key.
        val episodeStreamId = "${vodItemWithSource.item.streamId}_e_${episode.id}"
        lifecycleScope.launch {
            val state = vodDao?.getPlaybackState(episodeStreamId)
            val startPositionMs = state?.lastPositionMs ?: 0L
            // Any saved position above zero offers resume, with no 95% cutoff as movies have.
            val canResume = startPositionMs > 0L
            withContext(Dispatchers.Main) {
                // The dialog needs a context and the view, which may be gone once the read
                // finishes.
                if (_binding == null || !isAdded) return@withContext
                if (canResume) {
                    val formattedPosition = formatDuration(startPositionMs)
                    AlertDialog.Builder(requireContext())
                        .setTitle("${episode.episodeNumber}. Bölüm (${episode.title})")
                        .setMessage("$formattedPosition konumundan devam etmek ister misiniz?")
                        .setPositiveButton("Devam Et ($formattedPosition)") { _, _ ->
                            playEpisode(episode, startPositionMs)
                        }
                        .setNegativeButton("Baştan Başla") { _, _ ->
                            playEpisode(episode, 0L)
                        }
                        .setNeutralButton("İptal", null)
                        .show()
                } else {
                    playEpisode(episode, 0L)
                }
            }
        }
    }

    private fun playEpisode(episode: Episode, startPositionMs: Long) {
        val vodItemWithSource = currentVodItemWithSource ?: return
        val source = vodItemWithSource.source
        // Episodes play only from XTREAM sources; other sources get a toast and nothing starts.
        if (source.sourceType != VodSource.SourceType.XTREAM) {
            Toast.makeText(context, "M3U8 Dizi oynatma desteklenmiyor.", Toast.LENGTH_SHORT).show()
            return
        }
        val episodeStreamId = "${vodItemWithSource.item.streamId}_e_${episode.id}"
        Log.d(TAG, "Bölüm oynatıcı başlatılıyor: ID=$episodeStreamId, Başlangıç=${startPositionMs}ms")
        val sourceId = source.id
        val episodeNumber = episode.episodeNumber
        val title = episode.title
        PlayerFragment().apply {
            arguments = Bundle().apply {
                putString("playback_mode", "vod")
                putInt("vod_source_id", sourceId)
                putString("vod_stream_id", episodeStreamId)
                putLong("vod_start_pos", startPositionMs)
                putInt("vod_episode_number", episodeNumber)
                // The title is optional, so the key is left out when it is null and the player
                // must tolerate its absence.
                if (title != null) {
                    putString("vod_episode_title", title)
                }
            }
        }.let { fragment ->
            parentFragmentManager.commit {
                setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_in, R.anim.push_right_out
                )
                hide(this@VodDetailFragment)
                add(R.id.main_content, fragment)
                addToBackStack(null)
            }
        }
    }

}
