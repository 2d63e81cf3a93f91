/*
 * Shows one VOD entry, read from the local database by the stream and source ids in the fragment
 * arguments, and starts playback from it. onViewCreated loads the item on the main scope, fills
 * title, plot and poster, switches the layout by type, then starts a background detail fetch.
 * Movies also read saved progress to offer a resume button, and seasons appear when showSeriesInfo
 * is given data. Every UI path rechecks the binding because results can land after the view is
 * destroyed, and playback hides this fragment and adds a player fragment on the back stack.
 */
package com.vellelia.tv

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.vellelia.tv.databinding.FragmentVodDetailBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

@UnstableApi
class VodDetailFragment : Fragment() {
    /**
     * Throws when read before onCreateView or after onDestroyView; it is internal so
     * SeriesDetailsScrollTask can reach the views.
     */
    private var _binding: FragmentVodDetailBinding? = null
    internal val binding get() = _binding!!

    /**
     * -1 marks a missing source argument; with it, or with a null stream id, onViewCreated shows
     * an error instead of loading.
     */
    private var sourceId: Int = -1
    private var itemStreamId: String? = null
    /**
     * Set once the database read returns, possibly to null; playMovie and the episode paths do
     * nothing while it is null.
     */
    private var currentVodItemWithSource: VodItemWithSource? = null
    /**
     * Saved progress for the movie, read by playMovie when resuming; it stays null for series.
     */
    private var currentPlaybackState: PlaybackState? = null
    /**
     * Created in onViewCreated with a click handler that routes each tapped episode through the
     * resume check.
     */
    private var seasonAdapter: SeasonAdapter? = null

    internal val mainActivity: MainActivity? by lazy { activity as? MainActivity }
    /**
     * Null when the host is not MainActivity or it has no database, in which case the item is
     * never loaded and the loading layout stays up.
     */
    private val vodDao: VodDao? by lazy { mainActivity?.vodDatabase?.vodDao() }

    companion object {
        private const val TAG = "VodDetailFragment"
        private const val ARG_STREAM_ID = "stream_id"
        private const val ARG_SOURCE_ID = "source_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys fall back to -1 and null, which onViewCreated treats as missing
            // arguments.
            sourceId = it.getInt(ARG_SOURCE_ID, -1)
            itemStreamId = it.getString(ARG_STREAM_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding throws "Missing required view with ID" when a required child is absent.
        _binding = FragmentVodDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here is what the _binding null checks in the async callbacks rely
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state is shown until the database read returns; it is swapped out even when
        // the item is not found.
        binding.contentLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
        seasonAdapter = SeasonAdapter { episode ->
            checkAndShowResumeDialog(episode)
        }
        binding.seasonsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = seasonAdapter
            // Nested scrolling is off, so the recycler does not dispatch nested scroll events to a
            // scrolling parent such as contentLayout.
            isNestedScrollingEnabled = false
        }

        if (itemStreamId != null && sourceId != -1) {
            // lifecycleScope follows the fragment, not its view, so the read can outlive the
            // binding; hence the _binding check once it returns.
            lifecycleScope.launch {
                vodDao?.let { dao ->
                    val vodItemWithSource = dao.getItemWithSourceByStreamId(itemStreamId!!, sourceId)
                    if (_binding == null || !isAdded) return@launch
                    currentVodItemWithSource = vodItemWithSource
                    binding.loadingLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    // A null row leaves the title, plot and buttons at their layout defaults with
                    // the content visible.
                    if (vodItemWithSource != null) {
                        val vodItem = vodItemWithSource.item
                        binding.tvTitle.text = vodItem.name
                        // Açıklama yoksa bekleme metnini göster.
                        binding.tvDescription.text = vodItem.plot ?: "Açıklama bekleniyor..."
                        Glide.with(this@VodDetailFragment)
                            .load(vodItem.posterUrl)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(binding.ivPoster)
                        // The layout is chosen before the fetches start, so fields they fill, such
                        // as rating and credits, begin hidden.
                        setupLayoutVisibility(vodItem.type)
                        // Details are fetched on IO within lifecycleScope and stop when that
                        // scope is cancelled.
                        if (vodItem.type == "series") {
                            lifecycleScope.launch(Dispatchers.IO) {
                                loadSeriesInfo(this@VodDetailFragment, vodItemWithSource.source, vodItem.streamIdInternal)
                            }
                        } else if (vodItem.type == "movie") {
                            lifecycleScope.launch(Dispatchers.IO) {
                                loadMovieInfo(this@VodDetailFragment, vodItemWithSource.source, vodItem.streamIdInternal)
                            }
                            // Runs alongside the movie detail fetch; the resume UI does not wait
                            // for it.
                            checkMovieResumeState()
                        }
                    }
                }
            }
        } else {
            Log.w(TAG, "Eksik argüman: streamId veya sourceId null.")
            binding.loadingLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            binding.tvTitle.text = "Hata"
            binding.tvDescription.text = "İçerik bilgisi alınamadı."
        }

        // Both buttons are wired regardless of type; playMovie ignores anything that is not a
        // movie.
        binding.btnPlay.setOnClickListener { playMovie(true) }
        binding.btnResume.setOnClickListener { playMovie(false) }
        binding.btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    fun setupLayoutVisibility(type: String?) {
        if (_binding == null) return
        // Any type other than movie, including null, gets the series layout.
        if (type == "movie") {
            binding.btnPlay.visibility = View.VISIBLE
            binding.seasonsLayout.visibility = View.GONE
            binding.layoutMovieDetails.visibility = View.VISIBLE
            binding.layoutCredits.visibility = View.GONE
            binding.tvRating.visibility = View.GONE
            binding.tvDirector.visibility = View.GONE
            binding.tvCast.visibility = View.GONE
            // btnResume is left as it is here; updateResumeUi shows it once saved progress is
            // known.
            binding.btnPlay.requestFocus()
        } else {
            binding.btnPlay.visibility = View.GONE
            binding.btnResume.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.seasonsLayout.visibility = View.VISIBLE
            // Credits, rating, director and cast start hidden in both layouts and are turned on
            // only by updateUiWithFetchedDetails when values arrive.
            binding.layoutMovieDetails.visibility = View.VISIBLE
            binding.layoutCredits.visibility = View.GONE
            binding.tvRating.visibility = View.GONE
            binding.tvDirector.visibility = View.GONE
            binding.tvCast.visibility = View.GONE
        }
    }

    private fun checkMovieResumeState() {
        lifecycleScope.launch {
            loadPlaybackState()
        }
    }

    private suspend fun loadPlaybackState() {
        // itemStreamId is non-null here because this is only reached from the branch of
        // onViewCreated that checks it.
        val state = vodDao?.getProgress(itemStreamId!!)
        withContext(Dispatchers.Main) {
            updateResumeUi(state)
        }
    }

    /**
     * Resume is offered only with a known position and duration and under 95 percent watched. For
     * example, 1,800,000 ms of 6,000,000 gives 30, so Devam Et shows; 5,800,000 gives 96 and focus
     * goes to the play button.
     */
    private fun updateResumeUi(state: PlaybackState?) {
        if (_binding == null || !isAdded) return
        currentPlaybackState = state
        val totalDuration = state?.durationMs ?: 0L
        val lastPosition = state?.lastPositionMs ?: 0L

        if (state != null && lastPosition > 0 && totalDuration > 0) {
            // Multiplying before dividing keeps the Long percentage from truncating to 0 for every
            // position below the duration.
            val progress = (lastPosition * 100 / totalDuration)
            if (progress < 95) {
                binding.btnResume.visibility = View.VISIBLE
                binding.btnPlay.text = "Baştan Oynat"
                val formattedStartTime = formatDuration(lastPosition)
                binding.btnResume.text = "Devam Et ($formattedStartTime)"
                binding.progressBar.max = totalDuration.toInt()
                binding.progressBar.progress = lastPosition.toInt()
                binding.progressBar.visibility = View.VISIBLE
                binding.btnResume.requestFocus()
            } else {
                binding.btnPlay.requestFocus()
            }
        } else {
            binding.btnPlay.requestFocus()
        }
    }

    /**
     * Only non-empty values overwrite what the database already showed, so a partial fetch keeps
     * the stored plot and poster.
     */
    private fun updateUiWithFetchedDetails(
        description: String?,
        posterUrl: String?,
        rating: String?,
        director: String?,
        cast: String?
    ) {
        if (_binding == null || !isAdded) return
        if (!description.isNullOrEmpty()) {
            binding.tvDescription.text = description
        }
        if (!posterUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(posterUrl)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(binding.ivPoster)
        }
        if (!rating.isNullOrEmpty()) {
            binding.tvRating.text = "★ Puan: $rating"
            binding.tvRating.visibility = View.VISIBLE
        }
        // The credits block is shown if either director or cast is present; the rating is shown on
        // its own.
        var hasCredits = false
        if (!director.isNullOrEmpty()) {
            binding.tvDirector.text = "Yönetmen: $director"
            binding.tvDirector.visibility = View.VISIBLE
            hasCredits = true
        }
        if (!cast.isNullOrEmpty()) {
            binding.tvCast.text = "Oyuncular: $cast"
            binding.tvCast.visibility = View.VISIBLE
            hasCredits = true
        }
        if (hasCredits) {
            binding.layoutCredits.visibility = View.VISIBLE
        }
    }

    // Shows the fetched movie details; a null result is only logged and the UI is left as it is.
    fun showMovieInfo(movieInfo: MainActivity.MovieInfo?) {
        if (_binding == null || !isAdded) return
        movieInfo?.let {
            updateUiWithFetchedDetails(it.plot, it.posterUrl, it.rating, it.director, it.cast)
        } ?: Log.w(TAG, "fetchMovieInfo 'null' döndürdü.")
    }

    // Shows the fetched series details and its seasons; with no data or no seasons, the reason
    // goes into tv_category_name.
    fun showSeriesInfo(seriesData: MainActivity.ParsedSeriesData?) {
        // Returns without touching anything once the view is gone, since _binding is null after
        // onDestroyView.
        if (_binding == null || !isAdded) return
        if (seriesData == null) {
            Log.w(TAG, "fetchSeriesInfo 'null' döndürdü.")
            binding.tvCategoryName.text = "Bölüm bilgisi alınamadı."
            return
        }
        // Genel dizi bilgilerini UI'a yansıt
        seriesData.seriesInfo?.let {
            updateUiWithFetchedDetails(it.plot, it.posterUrl, it.rating, it.director, it.cast)
        }
        if (seriesData.seasons.isNotEmpty()) {
            Log.d(TAG, "${seriesData.seasons.size} sezon bulundu. Adaptör güncelleniyor.")
            // The commit callback runs once the adapter has applied the list, so the focus chain
            // starts only after the rows exist in the adapter.
            seasonAdapter?.submitList(seriesData.seasons) {
                // requestLayout asks for a new pass so the new rows get views before the posted
                // task looks for position 0.
                view?.requestLayout()
                // After that layout, the first season takes the focus and the list scrolls into view.
                view?.post(SeriesDetailsScrollTask(this, 0))
            }
        } else {
            Log.w(TAG, "Dizi için sezon/bölüm listesi boş geldi.")
            binding.tvCategoryName.text = "Bölüm bulunamadı."
        }
    }

    /**
     * Minutes are not wrapped into hours: 3,725,000 ms gives 62 minutes and 5 seconds, shown as
     * 62:05.
     */
    private fun formatDuration(durationMs: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) -
                TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }

    fun playMovie(isFromStart: Boolean) {
        val vodItemWithSource = currentVodItemWithSource
        if (vodItemWithSource != null) {
            val item = vodItemWithSource.item
            val source = vodItemWithSource.source
            // Series items never start here; episodes go through playEpisode.
            if (item.type == "movie") {
                // The elvis applies inside the else branch: from start is 0, otherwise the saved
                // position, or 0 when nothing was saved.
                val startPosition = if (isFromStart) 0L else currentPlaybackState?.lastPositionMs ?: 0L
                Log.d(TAG, "Film oynatıcı başlatılıyor: ID=${item.streamId}, Başlangıç=${startPosition}ms")
                val sourceId = source.id
                val streamId = item.streamId
                PlayerFragment().apply {
                    arguments = Bundle().apply {
                        putString("playback_mode", "vod")
                        putInt("vod_source_id", sourceId)
                        putString("vod_stream_id", streamId)
                        putLong("vod_start_pos", startPosition)
                    }
                }.let { fragment ->
                    parentFragmentManager.commit {
                        setCustomAnimations(
                            R.anim.push_left_in, R.anim.push_left_out,
                            R.anim.push_right_in, R.anim.push_right_out
                        )
                        // Hiding instead of replacing keeps this fragment and its loaded state;
                        // popping the back stack reverses the hide and the add.
                        hide(this@VodDetailFragment)
                        add(R.id.main_content, fragment)
                        addToBackStack(null)
                    }
                }
            }
        }
    }

    /**
     * Unlike movies, any saved position above zero offers resume, with no near-end cutoff.
     */
    private fun checkAndShowResumeDialog(episode: Episode) {
        val vodItemWithSource = currentVodItemWithSource ?: return
        // Episode progress is keyed by the series stream id plus the episode id, for example
        // stream id 100 and episode 7 give 100_e_7; playEpisode builds the same key for the
        // player.
        val episodeStreamId = "${vodItemWithSource.item.streamId}_e_${episode.id}"
        lifecycleScope.launch {
            val state = vodDao?.getProgress(episodeStreamId)
            val startPositionMs = state?.lastPositionMs ?: 0L
            val canResume = startPositionMs > 0L
            withContext(Dispatchers.Main) {
                // The database read can finish after the view is gone, and the dialog needs an
                // attached context.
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
        // Only Xtream sources can play episodes; others get a short toast and nothing is launched.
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
                // The title extra is left out when the episode has none.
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
                // This is the same hide, add and back stack transaction as playMovie, so returning
                // from the player shows this screen again.
                hide(this@VodDetailFragment)
                add(R.id.main_content, fragment)
                addToBackStack(null)
            }
        }
    }

}
