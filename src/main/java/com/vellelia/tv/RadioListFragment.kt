/*
 * Shows radio channels as category rows, with an optional favourites row first, and lets the user
 * search them, pick a country and start playback. The hosting MainActivity fetches channels for
 * the provider id from the arguments and reports back through showLoading, showError and
 * updateChannels. updateChannels caches the full list, the countries and the headers, and
 * filterChannels later narrows that cached list. Favourites and recent plays are stored as JSON in
 * SharedPreferences. A click hands a ChannelGenerator to the shared PlayerViewModel and adds
 * PlayerFragment over this hidden fragment.
 */
package com.vellelia.tv

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellelia.tv.databinding.FragmentListBinding
import java.util.ArrayList

@UnstableApi
class RadioListFragment : Fragment(), IListFragment {

    /**
     * Non-null only between onCreateView and onDestroyView. Code that may run later checks this
     * field instead of using binding, whose getter throws when it is null.
     */
    var _binding: FragmentListBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds the last non-empty list passed to updateChannels. Filtering, favourite matching and
     * the player's channel index all read from it.
     */
    private var allChannels: List<Channel> = emptyList()
    /**
     * Holds channels from allChannels whose ids match saved favourites. Its ids become the
     * adapter's favourite set, and it supplies the "Favori Radyolar" row.
     */
    private var favoriteChannels = ArrayList<Channel>()
    private val gson = Gson()
    private var providerId: String? = null
    private var customHeaders: HashMap<String, String>?= null
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * Null means every country. Otherwise a channel must have exactly this non-blank country to be
     * shown.
     */
    private var selectedCountry: String? = null
    private var allCountries: List<String> = emptyList()
    /**
     * Lazy, so the cast to MainActivity happens on first use, after the fragment is attached.
     */
    private val playerViewModel: PlayerViewModel by lazy { (activity as MainActivity).playerViewModel }

    private val RECENTLY_WATCHED_KEY = "recently_watched_radios"
    /**
     * The cap is applied both when the recents list is read and when it is written back.
     */
    private val MAX_RECENT_CHANNELS = 20

    companion object {
        private const val TAG = "RadioListFragment"
    }


    /**
     * Groups channels by category, then by country if category is null, then "Diğer" if both are
     * null. A blank category forms its own group. Channels are sorted by name within each group.
     * Groups named in categoryOrder come first, in that order. All other groups get Int.MAX_VALUE
     * and keep their first-seen order, because sortedBy is stable. For example, groups [Pop,
     * Haber, Ulusal] sort to [Ulusal, Haber, Pop].
     */
    private fun groupChannelsByCategory(channels: List<Channel>): List<Category> {
        val categoryOrder = listOf("Ulusal", "Müzik", "Haber", "Spor", "Kültürel")

        return channels.groupBy { channel ->
            channel.category ?: channel.country ?: "Diğer"
        }.map { (categoryName, channels) ->
            Category(name = categoryName, channels = channels.sortedBy { it.name })
        }.sortedBy { category ->
            categoryOrder.indexOf(category.name).takeIf { it != -1 } ?: Int.MAX_VALUE
        }
    }

    /**
     * Rebuilds the rows from allChannels on every call, so filters never stack on top of earlier
     * results. The name match is a case-insensitive substring. For example, query "FM" with
     * selectedCountry "TR" keeps only "TR" channels whose names contain "fm". The favourites row
     * is prepended without either filter.
     */
    private fun filterChannels(query: String) {
        try {
            var filteredChannels = allChannels

            if (query.isNotBlank()) {
                filteredChannels = filteredChannels.filter {
                    it.name.lowercase().contains(query.lowercase())
                }
            }

            if (selectedCountry != null) {
                filteredChannels = filteredChannels.filter {
                    // takeIf turns a blank country into null, so such a channel never matches a
                    // selected country.
                    it.country?.takeIf { c -> c.isNotBlank() } == selectedCountry
                }
            }

            val groupedCategories = groupChannelsByCategory(filteredChannels)

            val finalCategories = mutableListOf<Category>()
            if (favoriteChannels.isNotEmpty()) {
                finalCategories.add(Category(name = "Favori Radyolar", channels = favoriteChannels.toList()))
            }
            finalCategories.addAll(groupedCategories)

            // Before onViewCreated builds the adapter there is nothing to update, so the call is
            // skipped.
            if (this::categoryAdapter.isInitialized) {
                categoryAdapter.updateCategories(finalCategories, favoriteChannels.map { it.id }.toSet())
            }
        } catch (e: Exception) {
            Log.e(TAG, "Radyo filtreleme hatası", e)
        }
    }

    /**
     * Missing, null-parsing or malformed JSON all yield an empty list. The result replaces
     * favoriteChannels and is that same list instance, so callers that later clear
     * favoriteChannels also clear whatever they got back unless they copied it first.
     */
    private fun loadFavoriteChannels(): ArrayList<Channel> {
        val sharedPref = requireContext().getSharedPreferences("favorites", Context.MODE_PRIVATE)
        val favoritesListJson = sharedPref.getString("global_radio_favorites", null)
        val loadedFavorites = if (favoritesListJson != null) {
            val type = object : TypeToken<List<Channel>>() {}.type
            try {
                gson.fromJson<List<Channel>>(favoritesListJson, type)?.let { ArrayList(it) } ?: ArrayList<Channel>()
            } catch (e: Exception) {
                Log.e(TAG, "Favori Radyo JSON ayrıştırma hatası", e)
                ArrayList<Channel>()
            }
        } else {
            ArrayList<Channel>()
        }
        favoriteChannels = loadedFavorites
        return favoriteChannels
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here. onViewCreated uses it to request channels for the matching provider.
        arguments?.let { providerId = it.getString("provider_id") }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListBinding.inflate(inflater, container, false)
        binding.searchView.queryHint = "RADYO ARA..."
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding lets posted callbacks detect the destroyed view through _binding ==
        // null.
        super.onDestroyView(); _binding = null
    }

    /**
     * Runs when the fragment is shown again, for example after PlayerFragment is popped, and moves
     * focus to the last played channel. The work is chained across three posts: scroll the outer
     * row, then scroll the inner list, then request focus. Each view holder exists only after the
     * layout pass that follows the previous scroll.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Log.d(TAG, "Fragment gösterildi, odak kontrol ediliyor.")
            val targetChannelId = playerViewModel.lastPlayedChannelId
            if (targetChannelId != null) {
                Log.d(TAG, "Son oynatılan ID bulundu: $targetChannelId. Odaklanma deneniyor...")
                view?.post {
                    if (_binding == null || !isAdded) return@post
                    // Locate the category row and the channel's position inside it, among the rows shown
                    val displayedCategories = categoryAdapter.categories
                    val categoryAdapterPosition = displayedCategories.indexOfFirst { category ->
                        category.channels.any { it.id == targetChannelId }
                    }
                    // The channel is in no displayed row, for example because it was filtered out.
                    // There is nothing to focus.
                    if (categoryAdapterPosition == -1) return@post
                    // The first matching row wins. If the channel is a favourite, that is the
                    // favourites row at the top.
                    val channelPositionInCategory = displayedCategories[categoryAdapterPosition].channels.indexOfFirst { it.id == targetChannelId }

                    binding.recyclerView.scrollToPosition(categoryAdapterPosition)
                    binding.recyclerView.post {
                        if (_binding == null || !isAdded) return@post
                        // Null if the row has not been laid out. The null-tolerant calls below
                        // then skip the remaining steps.
                        val categoryViewHolder = binding.recyclerView.findViewHolderForAdapterPosition(categoryAdapterPosition) as? CategoryAdapter.CategoryViewHolder
                        val channelRecyclerView = categoryViewHolder?.itemView?.findViewById<RecyclerView>(R.id.channel_recycler_view)
                        channelRecyclerView?.scrollToPosition(channelPositionInCategory)
                        channelRecyclerView?.post {
                            if (_binding == null || !isAdded) return@post
                            val channelView = channelRecyclerView.findViewHolderForAdapterPosition(channelPositionInCategory)?.itemView
                            if (channelView != null) {
                                Log.d(TAG, "Odak kategori listesindeki radyoya ayarlandı: $targetChannelId")
                                channelView.requestFocus()
                            } else {
                                Log.w(TAG, "Kategori içindeki view null, odaklanamadı.")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads saved favourites into favoriteChannels before any list update arrives.
        loadFavoriteChannels()

        // The adapter starts empty and is filled by updateChannels. onFavoriteToggle derives the
        // new id set from the adapter's current one. It rewrites the stored JSON without the
        // toggled channel, prepending it when added, so favourites from other lists stay. It then
        // rebuilds favoriteChannels from allChannels in list order and reruns filterChannels with
        // the current query to refresh the favourites row.
        categoryAdapter = CategoryAdapter(
            categories = mutableListOf(),
            onChannelClick = { channel, _ ->
                val youtubeChannelId = channel.youtube_channel_id
                Log.d(TAG, "${channel.name} için onChannelClick. Fragment'ta saklanan başlıklar: $customHeaders")
                val mainActivity = activity as? MainActivity
                if (mainActivity != null) {
                    // The recents list is read, de-duplicated by id and capped. The clicked
                    // channel is then moved to the front and the first 20 are written back. For
                    // example, [A, B, C] becomes [B, A, C] when B is clicked.
                    val sharedPreferences = requireContext().getSharedPreferences("recently_watched_radios", Context.MODE_PRIVATE)
                    var recentChannels: List<Channel> = emptyList()
                    val recentJson = sharedPreferences.getString(RECENTLY_WATCHED_KEY, null)
                    if (recentJson != null) {
                        try {
                            val parsed = gson.fromJson<List<Channel>>(recentJson, object : TypeToken<List<Channel>>() {}.type) ?: emptyList()
                            recentChannels = parsed.distinctBy { it.id }.take(MAX_RECENT_CHANNELS)
                        } catch (e: Exception) {
                            Log.e(TAG, "Son dinlenen Radyo JSON ayrıştırma hatası", e)
                        }
                    }
                    val updatedRecents = recentChannels.toMutableList()
                    updatedRecents.removeAll { it.id == channel.id }
                    updatedRecents.add(0, channel)
                    sharedPreferences.edit().putString(RECENTLY_WATCHED_KEY, gson.toJson(updatedRecents.take(MAX_RECENT_CHANNELS))).apply()
                    mainActivity.onChannelPlayed()
                    // A channel goes to the activity's YouTube path only if its type is "youtube"
                    // and it has a non-empty channel id. Every other channel plays its url through
                    // the player.
                    if (channel.stream_type == "youtube" && !youtubeChannelId.isNullOrEmpty()) {
                        mainActivity.fetchAndPlayYouTubeLiveStream(youtubeChannelId, channel.name)
                    } else {
                        mainActivity.showPlaybackNotification(channel.name, channel.url)
                        // indexOf relies on Channel equality. If the channel is not found,
                        // playback starts at index 0. The generator gets its own copy of
                        // allChannels, so a later update does not change its list.
                        val index = allChannels.indexOf(channel).let { if (it == -1) 0 else it }
                        playerViewModel.load(ChannelGenerator(index, ArrayList(allChannels)), customHeaders, true)
                        val playerFragment = PlayerFragment().apply {
                            arguments = Bundle().apply { putString("playback_mode", "live") }
                        }
                        // hide is used instead of replace, so this fragment keeps its view and
                        // filter state. Popping the back stack shows it again, which triggers
                        // onHiddenChanged.
                        parentFragmentManager.beginTransaction().apply {
                            setCustomAnimations(
                                R.anim.slide_in_right, R.anim.slide_out_left,
                                R.anim.slide_in_left, R.anim.slide_out_right
                            )
                            hide(this@RadioListFragment)
                            add(R.id.main_content, playerFragment)
                            addToBackStack(null)
                            commit()
                        }
                    }
                }
            },
            onFavoriteToggle = { channel, added ->
                val updatedFavoriteIds = if (added) categoryAdapter.favoriteChannelIds + channel.id else categoryAdapter.favoriteChannelIds - channel.id
                Log.d(TAG, "onFavoriteToggle çağrıldı, güncellenmiş ID listesi: $updatedFavoriteIds")
                // Kept in prefs "favorites" as HomeFragment reads them; favourites of other lists stay.
                val storedFavorites = loadFavoriteChannels().filter { it.id != channel.id }
                requireContext().getSharedPreferences("favorites", Context.MODE_PRIVATE).edit()
                    .putString("global_radio_favorites", gson.toJson(if (added) listOf(channel) + storedFavorites else storedFavorites)).apply()
                favoriteChannels.clear()
                val updatedFavoriteChannels = allChannels.filter { updatedFavoriteIds.contains(it.id) }
                favoriteChannels.addAll(updatedFavoriteChannels)
                filterChannels(binding.searchView.query?.toString() ?: "")
            }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = categoryAdapter

        val searchView = binding.searchView
        // The view starts collapsed. The cursor stays hidden until the text field gains focus.
        searchView.isIconified = true

        val searchSrcText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchSrcText?.apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(8, 0, 8, 0)
            textSize = 14f
            hint = searchView.queryHint
            setHintTextColor(Color.WHITE)
            setTextColor(Color.WHITE)
            isCursorVisible = false

            // Focus on the text field shows the cursor and requests the soft keyboard. Losing
            // focus hides both.
            setOnFocusChangeListener { v, hasFocus ->
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                if (hasFocus) {
                    isCursorVisible = true
                    imm?.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    isCursorVisible = false
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        // Clicking the collapsed view expands it and moves focus into the text field, which starts
        // the focus listener above.
        searchView.setOnClickListener {
            searchView.isIconified = false
            searchSrcText.requestFocus()
        }

        // Both submit and every keystroke refilter, so the rows follow the query as it is typed.
        // Returning true marks the events as handled.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                filterChannels(query ?: "")
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                filterChannels(newText ?: "")
                return true
            }
        })
        // Clearing the query brings back the rows without a name filter. Returning false lets
        // SearchView finish its default close.
        searchView.setOnCloseListener {
            searchView.setQuery("", false)
            val imm = searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(searchView.windowToken, 0)
            false
        }

        // "Tüm Ülkeler" is always the last entry and maps to null. For example, countries [DE, TR]
        // give [DE, TR, Tüm Ülkeler]. With selectedCountry TR, index 1 is pre-checked, and tapping
        // index 2 clears the filter. A tap applies at once; the buttons only dismiss the dialog.
        binding.button.setOnClickListener {
            val countryList = allCountries + listOf("Tüm Ülkeler")
            val currentSelection = selectedCountry?.let { countryList.indexOf(it) } ?: countryList.lastIndex

            AlertDialog.Builder(requireContext())
                .setTitle("Ülke Seçimi")
                .setSingleChoiceItems(countryList.toTypedArray(), currentSelection) { _, which ->
                    selectedCountry = if (which == countryList.lastIndex) null else countryList[which]
                    filterChannels(binding.searchView.query?.toString() ?: "")
                }
                .setPositiveButton("Tamam", null)
                .setNegativeButton("İptal", null)
                .show()
        }

        // Content stays hidden until updateChannels supplies a non-empty list.
        binding.contentLayout.visibility = View.GONE

        // If the provider id is unknown to the activity, no fetch is started.
        providerId?.let { id ->
            val provider = (activity as? MainActivity)?.providers?.find { it.id == id }
            if (provider != null) {
                (activity as? MainActivity)?.fetchChannels(provider)
            }
        }

        // Always returns false, so key events go on to default handling.
        binding.recyclerView.setOnKeyListener { _, _, _ ->
            false
        }
    }

    /**
     * Hides the loading and content views and shows only the error view with its animation.
     * Nothing happens when there is no view.
     */
    override fun showError(message: String) {
        _binding?.let {
            it.loadingView.cancelAnimation()
            it.loadingView.visibility = View.GONE
            it.contentLayout.visibility = View.GONE
            it.errorLayout.visibility = View.VISIBLE
            it.errorText.text = message
            it.animationView.playAnimation()
        }
    }

    /**
     * The reverse of showError: stops the error animation and shows only the loading view.
     */
    override fun showLoading() {
        _binding?.let {
            it.animationView.cancelAnimation()
            it.errorLayout.visibility = View.GONE
            it.contentLayout.visibility = View.GONE
            it.loadingView.visibility = View.VISIBLE
            it.loadingView.playAnimation()
        }
    }


    override fun updateChannels(customHeaders: HashMap<String, String>?, channels: List<Channel>) {
        Log.d(TAG, "updateChannels çağrıldı. Alınan başlıklar: $customHeaders")

        _binding?.let {
            // An empty list shows an error and keeps the previously cached channels.
            if (channels.isEmpty()) {
                Log.w(TAG, "updateChannels boş liste ile çağrıldı.")
                showError("Radyo kanalı bulunamadı.")
                return
            }

            it.loadingView.cancelAnimation()
            it.loadingView.visibility = View.GONE
            it.animationView.cancelAnimation()
            it.errorLayout.visibility = View.GONE
            it.contentLayout.visibility = View.VISIBLE
            this.customHeaders = customHeaders
            this.allChannels = channels.toList()
            // Builds the distinct, sorted, non-blank countries offered by the country dialog.
            this.allCountries = allChannels.mapNotNull { c -> c.country?.takeIf { s -> s.isNotBlank() } }.toSet().toList().sorted()

            // A selected country that the new list lacks would hide every row, so the selection is
            // reset.
            if(selectedCountry != null && !allCountries.contains(selectedCountry)) {
                selectedCountry = null
            }

            // Copied because loadFavoriteChannels returns favoriteChannels itself, which is
            // cleared two lines below.
            val savedFavorites = loadFavoriteChannels().toMutableList()
            // Favourites come from allChannels in its order, so only channels in this list appear.
            // Stored entries from other lists remain in preferences.
            val matchedFavorites = allChannels.filter { channel -> savedFavorites.any { fav -> fav.id == channel.id } }
            favoriteChannels.clear()
            favoriteChannels.addAll(matchedFavorites)

            val groupedCategories = groupChannelsByCategory(allChannels)

            val finalCategories = mutableListOf<Category>()
            if (favoriteChannels.isNotEmpty()) {
                finalCategories.add(Category(name = "Favori Radyolar", channels = favoriteChannels.toList()))
            }
            finalCategories.addAll(groupedCategories)

            if(!this::categoryAdapter.isInitialized){
                Log.e(TAG, "updateChannels çağrıldı ama categoryAdapter ilklendirilmemiş!")
                showError("Liste görüntülenemiyor (Adaptör hatası).")
                return
            }
            // The unfiltered rows are shown first. The active filters are reapplied below only
            // when a query or country is set.
            categoryAdapter.updateCategories(finalCategories, favoriteChannels.map { chan -> chan.id }.toSet())

            if (_binding != null) {
                val currentQuery = binding.searchView.query?.toString() ?: ""
                if (currentQuery.isNotBlank() || selectedCountry != null) {
                    filterChannels(currentQuery)
                }
            }

            // After layout, focuses the first channel of the first row, which is the favourites
            // row when there are favourites.
            binding.recyclerView.post {
                if (_binding == null) return@post
                val headerViewHolder = binding.recyclerView.findViewHolderForAdapterPosition(0) as? CategoryAdapter.CategoryViewHolder
                val headerChannelRecyclerView = headerViewHolder?.itemView?.findViewById<RecyclerView>(R.id.channel_recycler_view)
                headerChannelRecyclerView?.scrollToPosition(0)

                headerChannelRecyclerView?.post {
                    val firstChannelView = headerChannelRecyclerView.layoutManager?.findViewByPosition(0)
                    firstChannelView?.requestFocus()
                }
            }
        } ?: run {
            // Without a view the new channels and headers are not cached at all.
            Log.w(TAG, "updateChannels çağrıldı ama _binding null.")
        }
    }
}
