/*
 * Shows the home screen's recently watched rows: live TV channels and radios are read as JSON
 * lists from SharedPreferences, and movies and series are rebuilt from playback progress rows in
 * the VOD database. The three setup methods run from onViewCreated and again from onResume, so the
 * channel rows reuse an existing ChannelAdapter and only swap in the new list and favorite ids.
 * Tapping a channel moves it to the front of its stored list, loads a ChannelGenerator and request
 * headers into the shared PlayerViewModel, then hides this fragment under a PlayerFragment on the
 * back stack. Tapping a VOD item passes its resume point to the player as fragment arguments
 * instead. Long clicks remove a channel from its stored list, or delete a VOD item's progress row,
 * and then refresh the row.
 */
package com.vellelia.tv

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@UnstableApi
class HomeFragment : Fragment() {

    /**
     * One Gson instance does every read and write of the channel and favorite lists, so they all
     * share the JSON shape of a List<Channel>.
     */
    val gson = Gson()

    // ViewModel'e erişim
    val playerViewModel: PlayerViewModel by lazy {
        // The view model is scoped to the activity rather than this fragment, so the
        // PlayerFragment added over this one can reach the same instance that handleChannelClick
        // loads.
        ViewModelProvider(requireActivity())[PlayerViewModel::class.java]
    }
    /**
     * This is null if the fragment has no context at first access. Because it is lazy, that null
     * is then kept, and each DAO use below falls back to doing nothing or to an empty list.
     */
    val vodDao: VodDao? by lazy {
        context?.let { VodDatabase.getInstance(it).vodDao() }
    }

    /**
     * These keys live in two different preference files: the TV list is in the file named
     * recently_watched and the radio list in recently_watched_radios. A key and its file must be
     * changed together.
     */
    val RECENTLY_WATCHED_TV_KEY = "recently_watched_channels"
    val RECENTLY_WATCHED_RADIO_KEY = "recently_watched_radios"
    /**
     * This cap is shared by the stored channel lists, which are trimmed on write and again on
     * read, and by the VOD row, which keeps at most this many distinct playback ids.
     */
    val MAX_RECENT_ITEMS = 20
    /**
     * Both VOD adapters are replaced with new instances each time setupRecentlyWatchedVod runs;
     * removeVodItemProgress submits to whichever pair is current at that moment.
     */
    var recentlyWatchedMoviesAdapter: VodItemAdapter? = null
    var recentlyWatchedSeriesAdapter: VodItemAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Rebuilds all rows each time the fragment resumes, so list changes made elsewhere appear. If
     * the fragment has no view, nothing is done.
     */
    override fun onResume() {
        super.onResume()
        view?.let {
            setupRecentlyWatchedTv(it)
            setupRecentlyWatchedRadio(it)
            setupRecentlyWatchedVod(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val tvAnnouncement = view.findViewById<TextView>(R.id.announcement_text)
        // A TextView only runs marquee scrolling while it is selected, so this is set before the
        // text is assigned.
        tvAnnouncement.isSelected = true
        // The inner launch switches to the main dispatcher because views may only be touched on
        // the UI thread. A blank message hides the bar instead of showing empty text.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                val message = HomeAnnouncement.DEFAULT_ANNOUNCEMENT_MESSAGE
                // With no announcement the bar is hidden.
                if (message.isBlank()) tvAnnouncement.visibility = View.GONE else tvAnnouncement.text = message
            }
        }

        // This is the first population of the rows. onResume repeats the same three calls, which
        // is why the channel setups check for an existing adapter.
        setupRecentlyWatchedTv(view)
        setupRecentlyWatchedRadio(view)
        setupRecentlyWatchedVod(view)

        // Klavye kontrolü için kullanılacak ScrollView
        val scrollView = view.findViewById<NestedScrollView>(R.id.home_scroll_view)

        // NestedScrollView için anahtar dinleyicisi oluşturuldu
        scrollView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Only key-down events for up and down are handled here. Key-up events and other
                // keys return false, so default handling still runs.
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Aşağı yön tuşuna basıldığında, scrollView'in tek bir adım aşağı kaydırmasına izin ver.
                        scrollView.pageScroll(View.FOCUS_DOWN)
                        // pageScroll moves by the visible height of the scroll view. Returning
                        // true stops the same press from also moving focus between rows.
                        true // Olayı burada tükettik
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Yukarı yön tuşuna basıldığında, scrollView'in tek bir adım yukarı kaydırmasına izin ver.
                        scrollView.pageScroll(View.FOCUS_UP)
                        true // Olayı burada tükettik
                    }
                    else -> false // Diğer tuşlar için varsayılan davranışa devam et
                }
            } else false
        }

        // Posted so it runs after the first layout pass, when the content height is known.
        view.post {
            // İlk yüklendiğinde, kaydırma çubuğunu en başa al.
            scrollView.scrollTo(0, 0)
        }

        // İlk odaklanma ayarı: son izlenen ilk kanala odaklan
        view.post {
            // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out
            // its items, and also when the TV list is empty. Focus is requested only if the first
            // card exists at that point.
            val firstChannel = view.findViewById<RecyclerView>(R.id.featured_channels_recycler)
                ?.findViewHolderForAdapterPosition(0)?.itemView

            firstChannel?.requestFocus()
        }
    }

    /**
     * Builds or refreshes the horizontal radio row from the stored recent list. The title and the
     * list are hidden together when the list is empty.
     */
    fun setupRecentlyWatchedRadio(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recently_watched_radios_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val recentRadios = loadRecentlyWatchedRadioChannels()
        
        // On a refresh the adapter also gets the current favorite ids, so favorite marks follow
        // changes saved elsewhere. The first-time constructor call passes no favorite ids.
        val existingAdapter = recyclerView.adapter as? ChannelAdapter
        if (existingAdapter != null) {
            // Eğer adaptör zaten kuruluysa, sadece veriyi ve favorileri güncelle
            val favoriteIds = loadFavoriteChannels(isRadio = true).map { it.id }.toSet()
            existingAdapter.updateChannels(recentRadios, favoriteIds)
        } else {
            // Adaptör ilk kez kuruluyor
            val adapter = ChannelAdapter(
                channels = recentRadios.toMutableList(),
                onChannelClick = { channel -> handleChannelClick(channel, isRadio = true) },
                onFavoriteToggle = { channel, isFavorite -> toggleFavoriteChannel(channel, isFavorite, isRadio = true) },
                onChannelLongClick = { channel -> showRemoveDialog(channel, isRadio = true) }
            )
            recyclerView.adapter = adapter
        }

        view.findViewById<TextView>(R.id.radio_title).visibility = if (recentRadios.isEmpty()) View.GONE else View.VISIBLE
        recyclerView.visibility = if (recentRadios.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Follows the same flow as the radio row, for the TV list. Its RecyclerView is also the one
     * onViewCreated gives first focus to.
     */
    fun setupRecentlyWatchedTv(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.featured_channels_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val recentTv = loadRecentlyWatchedTvChannels()
        
        val existingAdapter = recyclerView.adapter as? ChannelAdapter
        if (existingAdapter != null) {
            // Eğer adaptör zaten kuruluysa, sadece veriyi ve favorileri güncelle
            val favoriteIds = loadFavoriteChannels(isRadio = false).map { it.id }.toSet()
            existingAdapter.updateChannels(recentTv, favoriteIds)
        } else {
            // Adaptör ilk kez kuruluyor
            val adapter = ChannelAdapter(
                channels = recentTv.toMutableList(),
                onChannelClick = { channel -> handleChannelClick(channel, isRadio = false) },
                onFavoriteToggle = { channel, isFavorite -> toggleFavoriteChannel(channel, isFavorite, isRadio = false) },
                onChannelLongClick = { channel -> showRemoveDialog(channel, isRadio = false) }
            )
            recyclerView.adapter = adapter
        }

        view.findViewById<TextView>(R.id.recent_channels_title).visibility = if (recentTv.isEmpty()) View.GONE else View.VISIBLE
        recyclerView.visibility = if (recentTv.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Unlike the channel rows, this creates fresh adapters on every call. Each resume therefore
     * starts with empty VOD rows until the background load submits its lists.
     */
    fun setupRecentlyWatchedVod(view: View) {
        val moviesRecyclerView = view.findViewById<RecyclerView>(R.id.movies_recycler)
        val seriesRecyclerView = view.findViewById<RecyclerView>(R.id.series_recycler)

        moviesRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        seriesRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recentlyWatchedMoviesAdapter = VodItemAdapter(
            onVodItemClick = { vodItem -> handleVodItemClick(vodItem) },
            onVodItemLongClick = { vodItem -> showRemoveVodItemDialog(vodItem) }
        )
        moviesRecyclerView.adapter = recentlyWatchedMoviesAdapter

        recentlyWatchedSeriesAdapter = VodItemAdapter(
            onVodItemClick = { vodItem -> handleVodItemClick(vodItem) },
            onVodItemLongClick = { vodItem -> showRemoveVodItemDialog(vodItem) }
        )
        seriesRecyclerView.adapter = recentlyWatchedSeriesAdapter

        // Progress and items are read on the IO dispatcher. The split is by type, so any type
        // other than "movie" lands in the series row.
        lifecycleScope.launch(Dispatchers.IO) {
            val items = loadRecentlyWatchedVodItems()
            val movies = items.filter { it.vodItem.type == "movie" }
            val series = items.filter { it.vodItem.type != "movie" }

            // Submission goes through the adapters held in fields. If setup ran again in the
            // meantime, the newest adapters receive this result.
            launch(Dispatchers.Main) {
                recentlyWatchedMoviesAdapter?.submitList(movies)
                recentlyWatchedSeriesAdapter?.submitList(series)
            }
        }
    }

    /**
     * Turns saved playback progress into VOD row items, newest first. Example: a row at 600000 ms
     * of 1000000 is 60% watched and is kept. A row at 4000 ms, or at 960000 of 1000000 (96%), is
     * dropped. A zero duration is also dropped, and that check runs before the division, so it
     * never divides by zero.
     */
    private suspend fun loadRecentlyWatchedVodItems(): List<VodItemWithProgress> {
        val result = ArrayList<VodItemWithProgress>()
        val states = vodDao?.getAllProgress() ?: emptyList()

        // Sorting before filtering means distinctBy below keeps the most recently updated row for
        // each playback id.
        for (state in states.sortedByDescending { it.lastUpdated }) {
            // 5 saniyeden kısa izlenenler ve %95'i geçilmiş olanlar listelenmez
            if (state.lastPositionMs > 5000L && state.durationMs > 0L &&
                state.lastPositionMs * 100 / state.durationMs < 95L
            ) {
                // Example: an episode stored as "123_e_7" is looked up as VOD item "123". The full
                // "123_e_7" is kept as the playback id for resuming and deleting.
                val streamId = state.streamId
                // Bölüm kayıtlarında VOD öğesinin ID'si "_e_" öncesindeki kısımdır
                val baseStreamId = if (streamId.contains("_e_")) streamId.substringBefore("_e_") else streamId
                val vodItem = vodDao?.getByStreamId(baseStreamId)
                // Progress whose VOD item is not in the database is skipped. It does not appear in
                // the row, but it stays stored.
                if (vodItem != null) {
                    result.add(
                        VodItemWithProgress(
                            vodItem,
                            streamId,
                            state.lastPositionMs,
                            state.durationMs,
                            state.episodeNumber,
                            state.episodeTitle
                        )
                    )
                }
            }
        }
        // The cap is applied after de-duplication. Up to MAX_RECENT_ITEMS distinct playback ids
        // are returned, with movies and episodes counted together before the caller splits them.
        return result.distinctBy { it.playbackStreamId }.take(MAX_RECENT_ITEMS)
    }

    /**
     * Confirms, then removes one channel from the recent TV or radio list. The stored JSON is
     * rewritten without that id and then read back to refresh the adapter, so the row shows what
     * was saved.
     */
    fun showRemoveDialog(channel: Channel, isRadio: Boolean) {
        val title = if (isRadio) "Radyoyu Kaldır" else "Kanalı Kaldır"
        val message = "${channel.name} ${if (isRadio) "radyosunu son dinlenenler" else "kanalını son izlenenler"} listesinden kaldırmak istiyor musunuz?"

        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Kaldır") { _, _ ->
                val prefs = requireContext().getSharedPreferences(if (isRadio) "recently_watched_radios" else "recently_watched", Context.MODE_PRIVATE)
                // The preference file chosen above must match the one the load method reads.
                // Otherwise this would write a list the row never reads.
                val currentList = (if (isRadio) loadRecentlyWatchedRadioChannels() else loadRecentlyWatchedTvChannels()).toMutableList()
                currentList.removeAll { it.id == channel.id }
                prefs.edit().putString(if (isRadio) RECENTLY_WATCHED_RADIO_KEY else RECENTLY_WATCHED_TV_KEY, gson.toJson(currentList)).apply()

                // Listeyi manuel olarak güncelle
                val recyclerView = view?.findViewById<RecyclerView>(if (isRadio) R.id.recently_watched_radios_recycler else R.id.featured_channels_recycler)
                (recyclerView?.adapter as? ChannelAdapter)?.let {
                    val favoriteIds = loadFavoriteChannels(isRadio).map { fav -> fav.id }.toSet()
                    val updatedRecentList = if (isRadio) loadRecentlyWatchedRadioChannels() else loadRecentlyWatchedTvChannels()
                    it.updateChannels(updatedRecentList, favoriteIds)
                }
                Toast.makeText(context, "${channel.name} kaldırıldı", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("İptal", null)
            .show()
    }

    /**
     * Confirms, then deletes the progress row for the chosen entry. The delete runs on IO, while
     * the toast is shown at once on the main thread, before the delete finishes.
     */
    fun showRemoveVodItemDialog(vodItemWithProgress: VodItemWithProgress) {
        val vodItem = vodItemWithProgress.vodItem
        val title = "Film/Dizi Kaldır"
        val message = "${vodItem.name} ${if (vodItem.type == "movie") "filmini" else "dizisini"} son izlenenler listesinden kaldırmak istiyor musunuz?"

        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Kaldır") { _, _ ->
                lifecycleScope.launch(Dispatchers.IO) {
                    removeVodItemProgress(vodItemWithProgress)
                }
                Toast.makeText(context, "${vodItem.name} kaldırıldı", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("İptal", null)
            .show()
    }

    /**
     * Progress is deleted by the playback stream id: the movie's stream id, or the episode's
     * "<streamId>_e_<episodeId>" key.
     */
    suspend fun removeVodItemProgress(vodItemWithProgress: VodItemWithProgress) {
        // Only this playback id is deleted. Other episodes of the same series keep their progress
        // and can still appear in the series row.
        vodDao?.deleteProgress(vodItemWithProgress.playbackStreamId)

        // UI'ı güncelle
        val items = loadRecentlyWatchedVodItems()
        // The lists are rebuilt from the database after the delete, so the rows reflect what
        // remains rather than dropping one item locally.
        val movies = items.filter { it.vodItem.type == "movie" }
        val series = items.filter { it.vodItem.type != "movie" }

        // withContext suspends until the lists are submitted. It runs on the main dispatcher
        // because the adapters update views.
        withContext(Dispatchers.Main) {
            recentlyWatchedMoviesAdapter?.submitList(movies)
            recentlyWatchedSeriesAdapter?.submitList(series)
        }
    }

    /**
     * Opens the player in VOD mode at the saved position. The stream id passed is the playback id,
     * so an episode resumes by its "_e_" key. Episode number and title are only put when present.
     */
    fun handleVodItemClick(vodItemWithProgress: VodItemWithProgress) {
        val vodItem = vodItemWithProgress.vodItem
        val sourceId = vodItem.sourceId
        val streamId = vodItemWithProgress.playbackStreamId
        val startPosition = vodItemWithProgress.lastPositionMs
        val episodeNumber = vodItemWithProgress.episodeNumber
        val episodeTitle = vodItemWithProgress.episodeTitle

        Log.d("HomeFragment", "VOD öğesi tıklandı: ${vodItem.name}, SourceID: $sourceId, StreamID: $streamId, Başlangıç: $startPosition, Bölüm No: $episodeNumber, Bölüm Adı: $episodeTitle")

        val playerFragment = PlayerFragment().apply {
            arguments = Bundle().apply {
                putString("playback_mode", "vod")
                putInt("vod_source_id", sourceId)
                putString("vod_stream_id", streamId)
                putLong("vod_start_pos", startPosition)
                episodeNumber?.let { putInt("vod_episode_number", it) }
                episodeTitle?.let { putString("vod_episode_title", it) }
            }
        }
        // Hiding instead of replacing keeps this fragment's view and adapters alive under the
        // player. Popping the back stack entry undoes both the hide and the add.
        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right
            )
            hide(this@HomeFragment)
            add(R.id.main_content, playerFragment)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Returns at once if the host activity is not MainActivity. Otherwise it records the channel
     * as most recent, refreshes the row and notifies the activity. YouTube channels are then
     * handed to the activity; all others are loaded into the shared view model and the live player
     * is opened.
     */
    fun handleChannelClick(channel: Channel, isRadio: Boolean) {
        val mainActivity = activity as? MainActivity ?: return

        // İzlenme sırasını güncelle
        val sharedPrefs = requireContext().getSharedPreferences(if (isRadio) "recently_watched_radios" else "recently_watched", Context.MODE_PRIVATE)
        // Example: with stored ids [A, B, C], a tap on C gives [C, A, B]. A new channel added to a
        // full list of 20 pushes the oldest one out through take.
        val currentList = (if (isRadio) loadRecentlyWatchedRadioChannels() else loadRecentlyWatchedTvChannels()).toMutableList()
        currentList.removeAll { it.id == channel.id }
        currentList.add(0, channel)
        val updatedList = currentList.take(MAX_RECENT_ITEMS)
        sharedPrefs.edit().putString(if (isRadio) RECENTLY_WATCHED_RADIO_KEY else RECENTLY_WATCHED_TV_KEY, gson.toJson(updatedList)).apply()
        
        // Mevcut adapter'ı bul ve güncelle (yeni oluşturmak yerine)
        val recyclerView = view?.findViewById<RecyclerView>(if (isRadio) R.id.recently_watched_radios_recycler else R.id.featured_channels_recycler)
        (recyclerView?.adapter as? ChannelAdapter)?.let { adapter ->
            val favoriteIds = loadFavoriteChannels(isRadio).map { it.id }.toSet()
            adapter.updateChannels(updatedList, favoriteIds)
        }

        // Activity'ye callback gönder
        mainActivity.onChannelPlayed()

        // YouTube kanalları canlı yayın kimliği üzerinden oynatılır
        val youtubeChannelId = channel.youtube_channel_id
        // YouTube channels with an id stop here, after the recent list and the activity callback.
        // They skip the notification, the headers and the view model loading below.
        if (channel.stream_type == "youtube" && !youtubeChannelId.isNullOrEmpty()) {
            mainActivity.fetchAndPlayYouTubeLiveStream(channelId = youtubeChannelId, channelName = channel.name)
            return
        }

        mainActivity.showPlaybackNotification(channel.name, channel.url)

        // Header'ları ViewModel'e aktar
        val headers = HashMap<String, String>()
        // Only the headers the channel defines are added. An empty map is passed on as null.
        channel.userAgent?.let { headers["User-Agent"] = it }
        channel.referrer?.let { headers["Referer"] = it }
        channel.origin?.let { headers["Origin"] = it }

        // ChannelGenerator oluştur
        val channels = ArrayList(if (isRadio) loadRecentlyWatchedRadioChannels() else loadRecentlyWatchedTvChannels())
        // The generator is built from the list just saved, so the tapped channel is normally at
        // index 0 and its neighbours are the other recent channels. If it is not found, index 0 is
        // used.
        val initialIndex = channels.indexOfFirst { it.id == channel.id }.takeIf { it != -1 } ?: 0
        val channelGenerator = ChannelGenerator(
            initialIndex,
            channels
        )

        // ViewModel'e yükle
        playerViewModel.load(
            channelGenerator,
            if (headers.isNotEmpty()) headers else null,
            isRadio
        )

        // The view model has been loaded before this PlayerFragment is added, so the generator is
        // already in place when the player starts.
        val playerFragment = PlayerFragment().apply {
            arguments = Bundle().apply {
                putString("playback_mode", "live")
            }
        }
        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right
            )
            hide(this@HomeFragment)
            add(R.id.main_content, playerFragment)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Favorites are stored per kind in the favorites file. A missing key, a null parse result or
     * malformed JSON all give an empty list; only the last case is logged.
     */
    fun loadFavoriteChannels(isRadio: Boolean): List<Channel> {
        val prefs = requireContext().getSharedPreferences("favorites", Context.MODE_PRIVATE)
        val key = if (isRadio) "global_radio_favorites" else "global_tv_favorites"
        val jsonString = prefs.getString(key, null)
        return if (jsonString != null) {
            try {
                val type = object : TypeToken<List<Channel>>() {}.type
                gson.fromJson<List<Channel>>(jsonString, type) ?: emptyList()
            } catch (e: Exception) {
                Log.e("HomeFragment", "Global favori JSON ayrıştırma hatası: $key", e)
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Adds the channel at the front or removes it, writing only when the state actually changes. A
     * toggle to the state it already has leaves the stored list unchanged but still refreshes the
     * row.
     */
    fun toggleFavoriteChannel(channel: Channel, isFavorite: Boolean, isRadio: Boolean) {
        val sharedPrefs = requireContext().getSharedPreferences("favorites", Context.MODE_PRIVATE)
        val prefKey = if (isRadio) "global_radio_favorites" else "global_tv_favorites"
        val currentFavorites = loadFavoriteChannels(isRadio).toMutableList()
        val index = currentFavorites.indexOfFirst { it.id == channel.id }

        if (isFavorite && index == -1) {
            currentFavorites.add(0, channel)
            sharedPrefs.edit().putString(prefKey, gson.toJson(currentFavorites)).apply()
        } else if (!isFavorite && index != -1) {
            currentFavorites.removeAt(index)
            sharedPrefs.edit().putString(prefKey, gson.toJson(currentFavorites)).apply()
        }
        
        // Favori durumu değişti, adapter'ı güncelle
        val favoriteIds = currentFavorites.map { it.id }.toSet()
        
        // İlgili (TV ya da radyo) recent listesini güncelle
        val tvRecyclerView = view?.findViewById<RecyclerView>(R.id.featured_channels_recycler)
        val radioRecyclerView = view?.findViewById<RecyclerView>(R.id.recently_watched_radios_recycler)
        
        // Only the row of the same kind is refreshed, since TV and radio favorites are kept under
        // separate keys.
        when (isRadio) {
            true -> (radioRecyclerView?.adapter as? ChannelAdapter)?.updateChannels(loadRecentlyWatchedRadioChannels(), favoriteIds)
            false -> (tvRecyclerView?.adapter as? ChannelAdapter)?.updateChannels(loadRecentlyWatchedTvChannels(), favoriteIds)
        }
    }

    /**
     * Reads the stored TV list and trims it to the cap. A parse error gives an empty list without
     * logging, unlike loadFavoriteChannels.
     */
    fun loadRecentlyWatchedTvChannels(): List<Channel> {
        val prefs = requireContext().getSharedPreferences("recently_watched", Context.MODE_PRIVATE)
        val jsonString = prefs.getString(RECENTLY_WATCHED_TV_KEY, null)
        return if (jsonString != null) {
            try {
                val type = object : TypeToken<List<Channel>>() {}.type
                gson.fromJson<List<Channel>>(jsonString, type)?.take(MAX_RECENT_ITEMS) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Reads the radio list from its own file and key, with the same trimming and empty-list
     * fallbacks as the TV loader.
     */
    fun loadRecentlyWatchedRadioChannels(): List<Channel> {
        val prefs = requireContext().getSharedPreferences("recently_watched_radios", Context.MODE_PRIVATE)
        val jsonString = prefs.getString(RECENTLY_WATCHED_RADIO_KEY, null)
        return if (jsonString != null) {
            try {
                val type = object : TypeToken<List<Channel>>() {}.type
                gson.fromJson<List<Channel>>(jsonString, type)?.take(MAX_RECENT_ITEMS) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    }
}
