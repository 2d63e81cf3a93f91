/*
 * Shows one provider's channels as category rows, with a search box, a country-or-category filter
 * dialog and a favourites row. updateChannels stores the full list, derives the filter mode and
 * its values, and resets selections. filterChannels then rebuilds the rows from allChannels, the
 * search text and selectedCountry or selectedCategory, which ChannelFilterClickListener writes
 * back. Favourites are read from shared preferences by loadFavoriteChannels and shown first,
 * unfiltered. View access goes through binding, so callbacks that may run after onDestroyView
 * check _binding first.
 */
package com.vellelia.tv

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellelia.tv.databinding.FragmentChannelListBinding
import java.util.Locale

@UnstableApi
class ChannelListFragment : Fragment(), IListFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws while this is null.
     */
    var _binding: FragmentChannelListBinding? = null
    val binding: FragmentChannelListBinding get() = _binding!!
    lateinit var categoryAdapter: CategoryAdapter
    var customHeaders: HashMap<String, String>? = null
    /**
     * Scoped to the activity, so it outlives this fragment's view; onHiddenChanged reads
     * lastPlayedChannelId from it.
     */
    val playerViewModel: PlayerViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerViewModel::class.java]
    }
    var providerId: String? = null

    var allChannels = listOf<Channel>()
    var selectedCountry: String? = null
    var selectedCategory: String? = null
    var currentFilterMode = FilterMode.NONE
    var favoriteChannels = ArrayList<Channel>()
    val gson = Gson()

    enum class FilterMode { COUNTRY, CATEGORY, NONE }

    /**
     * Filters apply in order: the name contains the query ignoring case, then the exact country,
     * then the group key. The country test treats a blank country as none, so such a channel never
     * matches. The category test uses the same category, then country, then "Diğer" fallback as
     * groupChannelsByCategory, so a selection matches the row it names. Example: query "tr" keeps
     * "TRT 1" and "Star".
     */
    fun filterChannels(query: String) {
        try {
            var filteredList = allChannels
            if (query.isNotBlank()) {
                filteredList = filteredList.filter { channel ->
                    channel.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
                }
            }
            selectedCountry?.let { country ->
                filteredList = filteredList.filter { channel ->
                    (channel.country?.takeIf { it.isNotBlank() }) == country
                }
            }
            selectedCategory?.let { category ->
                filteredList = filteredList.filter { channel ->
                    (channel.category ?: channel.country ?: "Diğer") == category
                }
            }
            val groupedCategories = groupChannelsByCategory(filteredList)
            val finalCategories = mutableListOf<Category>()
            // The favourites row is prepended from favoriteChannels as they are, so search and
            // filters never hide it.
            if (favoriteChannels.isNotEmpty()) {
                finalCategories.add(Category("Favori Kanallar", favoriteChannels.toList()))
            }
            finalCategories.addAll(groupedCategories)
            // Before onViewCreated creates the adapter there is nothing to update, and the result
            // is dropped.
            if (::categoryAdapter.isInitialized) {
                val favoriteIds = favoriteChannels.map { it.id }.toSet()
                categoryAdapter.updateCategories(finalCategories, favoriteIds)
            }
        } catch (e: Exception) {
            Log.e("ChannelListFragment", "Kanal filtreleme hatası", e)
        }
    }


    val RECENTLY_WATCHED_KEY = "recently_watched_channels"
    val MAX_RECENT_CHANNELS = 20

    /**
     * Reads the JSON list stored under global_tv_favorites; a missing key, a null parse or
     * malformed JSON yields an empty list. The field is replaced by the returned list itself, so a
     * caller that mutates the result also changes favoriteChannels, as updateChannels does.
     */
    fun loadFavoriteChannels(): ArrayList<Channel> {
        val prefs = requireContext().getSharedPreferences("favorites", Context.MODE_PRIVATE)
        val json = prefs.getString("global_tv_favorites", null)
        val favorites = ArrayList<Channel>()
        if (json != null) {
            val type = object : TypeToken<List<Channel>>() {}.type
            try {
                val parsed = gson.fromJson<List<Channel>>(json, type)
                if (parsed != null) {
                    favorites.addAll(parsed)
                }
            } catch (_: Exception) {}
        }
        favoriteChannels = favorites
        return favoriteChannels
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null without arguments, and then onViewCreated starts no fetch.
        arguments?.let { args -> providerId = args.getString("provider_id") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentChannelListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * When the fragment is shown again, moves focus to the last played channel. The post waits for
     * pending layout, and the check inside covers the view being destroyed or the fragment
     * detached in between.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Log.d("ChannelListFragment", "Fragment gösterildi, odak kontrol ediliyor.")
            val lastPlayedId = playerViewModel.lastPlayedChannelId
            if (lastPlayedId != null) {
                view?.post {
                    if (isAdded && _binding != null) {
                        categoryAdapter.focusOnChannel(lastPlayedId)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded before the adapter is built so the favourite toggle below starts from the stored
        // list.
        loadFavoriteChannels()
        // Created empty; rows arrive through updateChannels. The second callback toggles a
        // favourite by id, removing it if present and appending it otherwise.
        categoryAdapter = CategoryAdapter(
            mutableListOf(),
            { channel, pos -> (activity as? MainActivity)?.onChannelClicked(channel, pos) },
            { channel: Channel, _: Boolean ->
                if (activity is MainActivity) {
                    val mainActivity = activity as MainActivity
                    mainActivity.providerId = this.providerId
                    val isFavorite = favoriteChannels.any { it.id == channel.id }
                    val updatedFavorites = if (isFavorite) favoriteChannels.filter { it.id != channel.id } else favoriteChannels + channel
                    // Persisted before local state and the list are updated; favourites of other lists stay.
                    val storedFavorites = loadFavoriteChannels().filter { it.id != channel.id }
                    mainActivity.saveFavorites(if (isFavorite) storedFavorites else storedFavorites + channel)
                    favoriteChannels = ArrayList(updatedFavorites)
                    // Rebuilt with the active search text and country or category selection.
                    filterChannels(binding.searchView.query.toString())
                }
            }
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter
        }

        binding.searchView.apply {
            queryHint = "KANAL ARA..."
            isIconified = true

            // The inner text field of the appcompat SearchView; it may be absent, hence the
            // null-safe calls.
            val searchText = findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            searchText?.apply {
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding(8, 0, 8, 0)
                textSize = 14f
                hint = queryHint
                setHintTextColor(Color.WHITE)
                setTextColor(Color.WHITE)
                isCursorVisible = false

                // Losing focus clears the text, which SearchView reports as a query change, so the
                // list is refiltered with no search term.
                setOnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        text.clear()
                        isCursorVisible = false
                    } else {
                        isCursorVisible = true
                    }
                }
            }

            // A click on the view expands it and focuses the text field for typing.
            setOnClickListener {
                isIconified = false
                searchText?.requestFocus()
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting is left to default handling, since filtering already happens on every
                // change.
                override fun onQueryTextSubmit(query: String?) = false
                override fun onQueryTextChange(newText: String?): Boolean {
                    filterChannels(newText ?: "")
                    return true
                }
            })

            // Returning false keeps SearchView's default close handling, which collapses the
            // field; setting isIconified here would call this listener again.
            setOnCloseListener {
                false
            }
        }
        // The dialog offers "all" at index 0, followed by the values of the current mode. Example:
        // allCountries ["DE", "TR"] gives ["Tüm Ülkeler", "DE", "TR"], and choosing index 2
        // selects "TR". In NONE mode the list is empty and the button does nothing.
        binding.filterButton.setOnClickListener {
            val items = when (currentFilterMode) {
                FilterMode.COUNTRY -> allCountries
                FilterMode.CATEGORY -> allCategories
                else -> emptyList()
            }
            if (items.isNotEmpty()) {
                val allItemsText = when (currentFilterMode) {
                    FilterMode.COUNTRY -> "Tüm Ülkeler"
                    FilterMode.CATEGORY -> "Tüm Kategoriler"
                    else -> ""
                }
                val displayItems = arrayListOf(allItemsText).apply { addAll(items) }

                val dialogBuilder = android.app.AlertDialog.Builder(requireContext())
                dialogBuilder.setTitle(binding.filterButton.text)

                // Checks the active selection. A selection missing from the list, where indexOf
                // gives -1, falls back to the "all" entry.
                val currentSelection = when (currentFilterMode) {
                    FilterMode.COUNTRY -> if (selectedCountry != null) displayItems.indexOf(selectedCountry) else 0
                    FilterMode.CATEGORY -> if (selectedCategory != null) displayItems.indexOf(selectedCategory) else 0
                    else -> 0
                }.takeIf { it != -1 } ?: 0

                // Maps the mode to ChannelFilterClickListener's code: 0 for category, and 1 for
                // every other mode, which is treated as country.
                val clickType = if (currentFilterMode == FilterMode.CATEGORY) 0 else 1
                dialogBuilder.setSingleChoiceItems(displayItems.toTypedArray(), currentSelection, ChannelFilterClickListener(this, displayItems, clickType))
                dialogBuilder.setNegativeButton("İptal", null)
                dialogBuilder.show()
            }
        }

        // Content stays hidden until updateChannels shows it; showLoading and showError switch to
        // the other panes.
        binding.contentLayout.visibility = View.GONE

        // Starts loading only when the provider id matches one in the activity's provider list.
        providerId?.let { id ->
            (activity as? MainActivity)?.providers?.find { it.id == id }?.let { provider ->
                (activity as? MainActivity)?.fetchChannels(provider)
            }
        }
        // On key-down of right, center or enter, opens the first channel of the focused category
        // row. If any step finds nothing, the listener returns false and leaves the key to default
        // handling.
        binding.recyclerView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                val recyclerView = v as RecyclerView
                val focusedChild = recyclerView.findFocus() ?: return@setOnKeyListener false
                val position = recyclerView.getChildAdapterPosition(focusedChild)
                val category = categoryAdapter.getCategoryAt(position) ?: return@setOnKeyListener false
                val firstChannel = category.channels.firstOrNull() ?: return@setOnKeyListener false
                if (activity is MainActivity) {
                    (activity as MainActivity).onChannelClicked(firstChannel, position)
                }
                true
            } else false
        }
    }

    /**
     * showError and showLoading keep the error and loading panes mutually exclusive and stop the
     * other pane's animation. Both do nothing once the view is destroyed.
     */
    override fun showError(message: String) {
        if (_binding == null) return
        binding.loadingAnimation.cancelAnimation(); binding.loadingAnimation.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorText.text = message
        binding.errorAnimation.playAnimation()
    }

    override fun showLoading() {
        if (_binding == null) return
        binding.errorAnimation.cancelAnimation(); binding.errorLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.loadingAnimation.visibility = View.VISIBLE
        binding.loadingAnimation.playAnimation()
    }

    override fun updateChannels(customHeaders: HashMap<String, String>?, channels: List<Channel>) {
        Log.d("ChannelListFragment", "updateChannels çağrıldı. Alınan başlıklar: $customHeaders")
        if (_binding == null) return
        // An empty list is shown as an error, and earlier channels, filters and favourites stay
        // unchanged.
        if (channels.isEmpty()) {
            showError("Kanal bulunamadı.")
            return
        }

        binding.loadingAnimation.cancelAnimation(); binding.loadingAnimation.visibility = View.GONE
        binding.errorAnimation.cancelAnimation(); binding.errorLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE

        this.customHeaders = customHeaders
        allChannels = channels.toList()

        // Blank and "Diğer" countries are dropped, so the fallback group name never appears as a
        // country choice.
        allCountries = allChannels
            .mapNotNull { channel -> (channel.country?.takeIf { it.isNotBlank() && it != "Diğer" }) }
            .distinct()
            .sorted()

        allCategories = allChannels
            .mapNotNull { channel -> channel.category?.takeIf { it.isNotBlank() } }
            .distinct()
            .sorted()

        // Country filtering wins when there are at least two countries, otherwise category
        // filtering needs at least two categories. Example: countries ["TR"] and categories
        // ["Haber", "Spor"] give CATEGORY; one value in each gives NONE and hides the button.
        currentFilterMode = when {
            allCountries.size > 1 -> FilterMode.COUNTRY
            allCategories.size > 1 -> FilterMode.CATEGORY
            else -> FilterMode.NONE
        }

        when (currentFilterMode) {
            FilterMode.COUNTRY -> {
                binding.filterButton.text = "Ülke Seç"
                binding.filterButton.visibility = View.VISIBLE
                binding.filterButton.isEnabled = true
            }
            FilterMode.CATEGORY -> {
                binding.filterButton.text = "Kategori Seç"
                binding.filterButton.visibility = View.VISIBLE
                binding.filterButton.isEnabled = true
            }
            FilterMode.NONE -> {
                binding.filterButton.visibility = View.GONE
            }
        }

        // New data drops selections made on the previous list, which may not exist in this one.
        selectedCountry = null
        selectedCategory = null

        // Keeps only stored favourites whose id is in the new list, taking the channel objects
        // from allChannels. favs is computed before clear, which empties the same list that
        // loadFavoriteChannels put into favoriteChannels.
        val favorites = loadFavoriteChannels().toMutableList()
        val favs = allChannels.filter { channel -> favorites.any { it.id == channel.id } }
        favoriteChannels.clear()
        favoriteChannels.addAll(favs)
        val groupedCategories = groupChannelsByCategory(allChannels)
        val finalCategories = mutableListOf<Category>().apply{
            if (favoriteChannels.isNotEmpty()) add(Category("Favori Kanallar", favoriteChannels.toList()))
            addAll(groupedCategories)
        }

        if (::categoryAdapter.isInitialized) {
            val favoriteIds = favoriteChannels.map { it.id }.toSet()
            categoryAdapter.updateCategories(finalCategories, favoriteIds)

            // The rows above ignore the search text, so a non-blank query is reapplied to match
            // the search box. Country and category were just reset, so only the search takes
            // effect.
            if (_binding != null) {
                val query = binding.searchView.query?.toString() ?: ""
                if (query.isNotBlank()) {
                    filterChannels(query)
                }
            }
        } else {
            showError("Liste görüntülenemiyor (Adaptör hatası).")
            return
        }

        // Focus is requested after the pending layout pass, and only if the view still exists.
        binding.recyclerView.post {
            if (_binding != null && isAdded) {
                // Ensure RecyclerView and adapter are ready before focusing
                if (::categoryAdapter.isInitialized) {
                    binding.recyclerView.requestFocus()
                }
            }
        }
    }

    /**
     * Distinct, sorted values rebuilt by updateChannels; the filter dialog lists them after the
     * "all" entry.
     */
    var allCountries = listOf<String>()
    var allCategories = listOf<String>()

    companion object {
        // Groups by category, falling back to country and then "Diğer", and sorts each group's
        // channels by p. Groups are ordered by their index in desiredOrder, and every other name
        // gets desiredOrder.size. sortedWith is stable, so unlisted groups keep their
        // first-appearance order. Example: groups Spor, Film, Haber come out as Haber (1), Spor
        // (2), Film (6).
        @JvmStatic
        fun groupChannelsByCategory(channels: List<Channel>): List<Category> {
            val desiredOrder = listOf("Ulusal", "Haber", "Spor", "Belgesel", "Çocuk", "Müzik")

            return channels.groupBy { it.category ?: it.country ?: "Diğer" }
                .map { (name, channels) -> Category(name, channels.sortedBy { it.p }) }
                .sortedWith(compareBy { category ->
                    val index = desiredOrder.indexOf(category.name)
                    if (index == -1) desiredOrder.size else index
                })
        }
    }
}
