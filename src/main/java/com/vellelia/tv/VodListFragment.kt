/*
 * Shows a source's VOD items as category rows that the user can narrow by type, name search and
 * sort order. onCreate reads the source id, and onViewCreated wires the type buttons, search box
 * and sort menu, shows the loader and starts a fetch through MainActivity. Only after that fetch
 * ends does observeVodItems read the stored rows into allItems. Every control change goes through
 * applyFilters, which rebuilds the grouped list from allItems and the three filter fields, tints
 * the buttons and switches between list and error views. The isLoadingData flag keeps applyFilters
 * and observeVodItems idle until the fetch has finished.
 */
package com.vellelia.tv

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellelia.tv.databinding.FragmentVodListBinding
import kotlinx.coroutines.launch

@UnstableApi
class VodListFragment : Fragment() {
    /**
     * -1 means no source was given; in that case no fetch is started and observeVodItems returns
     * at once.
     */
    private var sourceId: Int = -1
    /**
     * Resolved on first use and null when the host activity is not a MainActivity, which makes
     * both the fetch and the DAO lookup skip without error.
     */
    private val mainActivity: MainActivity? by lazy { activity as? MainActivity }
    private val vodDao by lazy { mainActivity?.vodDatabase?.vodDao() }
    /**
     * lateinit because it is built in onViewCreated; applyFilters checks isInitialized before
     * touching it.
     */
    private lateinit var vodCategoryAdapter: VodCategoryAdapter

    private var _binding: FragmentVodListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; code that can run after the view is gone,
     * such as coroutines and posted runnables, checks _binding first.
     */
    private val binding get() = _binding!!
    /**
     * The unfiltered rows of the source; every applyFilters pass starts again from this list, so
     * filters never stack on an earlier result.
     */
    private var allItems: List<VodItem> = emptyList()
    /**
     * One of "all", "movie" or "series"; the last two are compared directly with VodItem.type.
     */
    private var currentFilterType: String = "all"
    /**
     * Kept so that applyFilters is skipped when the search listener reports the same text again.
     */
    private var currentQuery: String = ""

    /**
     * NEWEST and OLDEST order by row id, DATE_ASC and DATE_DESC by addedTimestamp, and NONE keeps
     * the order the DAO returned.
     */
    enum class SortOrder {
        NONE, AZ, ZA, NEWEST, OLDEST, DATE_ASC, DATE_DESC
    }
    private var currentSortOrder: SortOrder = SortOrder.NONE
    /**
     * While true, applyFilters and observeVodItems return without work, so no partial list is
     * shown during the fetch.
     */
    private var isLoadingData = false
    /**
     * Plain tint for the selected type button; the inactive tint is loaded from a resource so it
     * stays a state list.
     */
    private var activeFilterColor: ColorStateList? = null
    private var inactiveFilterColorStateList: ColorStateList? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is missing, so a Bundle without "source_id" gives 0, not
        // -1; -1 remains only when there are no arguments at all.
        arguments?.let { sourceId = it.getInt("source_id") }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        _binding = FragmentVodListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be freed; later calls then see null and
        // return early.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context // onViewCreated içinde bir kez al
        if (context != null) {
            activeFilterColor = ColorStateList.valueOf(Color.parseColor("#D5FA672C"))
            inactiveFilterColorStateList = ContextCompat.getColorStateList(context, R.color.button_tint_selector)
            // ContextCompat.getColorStateList, xml'deki selector'ı kullanacak.
        }

        // A click opens VodDetailFragment with the same source id and the clicked item's streamId.
        vodCategoryAdapter = VodCategoryAdapter { item ->
            val detailFragment = VodDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("source_id", sourceId)
                    putString("stream_id", item.streamId)
                }
            }
            // Hide and add keeps this list, its filters and scroll position for the way back.
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_in, R.anim.push_right_out
                )
                .hide(this)
                .add(R.id.main_content, detailFragment)
                .addToBackStack(null)
                .commit()
        }

        binding.vodRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.vodRecyclerView.adapter = vodCategoryAdapter

        // FILTER BUTTON CLICK LISTENERS
        binding.btnFilterMovies.setOnClickListener {
            if (currentFilterType == "movie") {
                currentFilterType = "all"
            } else {
                currentFilterType = "movie"
                it.requestFocus() // ÖNEMLİ: O anki focus'u, tıklanan butona al.
            }
            applyFilters()
        }
        binding.btnFilterSeries.setOnClickListener {
            if (currentFilterType == "series") {
                currentFilterType = "all"
            } else {
                currentFilterType = "series"
                it.requestFocus() // ÖNEMLİ: O anki focus'u, tıklanan butona al.
            }
            applyFilters()
        }

        // SearchView metin alanının stili
        val searchView = binding.searchView
        // The inner text field is found by the AppCompat id, and the null check skips styling if
        // the SearchView has no such view.
        val searchEditText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        if (searchEditText != null) {
            searchEditText.gravity = Gravity.CENTER_VERTICAL // Metni dikeyde ortala
            // These padding values are raw pixels, not dp.
            searchEditText.setPadding(8, 0, 8, 0)             // Padding ayarla
            searchEditText.textSize = 14f                     // Metin boyutunu ayarla (sp birimi)
            searchEditText.setHintTextColor(Color.WHITE)      // Hint rengi
            searchEditText.setTextColor(Color.WHITE)          // Yazı rengi
            searchEditText.isCursorVisible = false            // Yazı yazarken imleci gizle
        }
        // SEARCH LISTENER
        // Arama metni değiştiğinde/gönderildiğinde çağrılır
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit and change share the same duplicate check, so pressing enter after typing
            // does not filter a second time.
            override fun onQueryTextSubmit(query: String?): Boolean {
                val finalQuery = query ?: ""
                if (finalQuery != currentQuery) {
                    currentQuery = finalQuery
                    applyFilters() // Sadece sorgu gerçekten değiştiyse filtrele
                }
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                val finalQuery = newText ?: ""
                if (finalQuery != currentQuery) {
                    currentQuery = finalQuery
                    applyFilters() // Sadece sorgu gerçekten değiştiyse filtrele
                }
                return true
            }
        })

        // Kapatma (çarpı) düğmesi: sorgu varsa yazıyı ve filtreyi temizle
        searchView.setOnCloseListener {
            if (currentQuery.isNotEmpty()) {
                searchView.setQuery("", false)
                currentQuery = ""
                applyFilters()
            }
            false
        }


        binding.btnSort.setOnClickListener { view ->
            val popupMenu = PopupMenu(requireContext(), view)
            popupMenu.menuInflater.inflate(R.menu.sort_options_menu, popupMenu.menu)
            // Any menu id not listed falls back to NONE, which restores the DAO order.
            popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
                currentSortOrder = when (menuItem.itemId) {
                    R.id.action_sort_az -> SortOrder.AZ
                    R.id.action_sort_za -> SortOrder.ZA
                    R.id.action_sort_newest -> SortOrder.NEWEST
                    R.id.action_sort_oldest -> SortOrder.OLDEST
                    R.id.action_sort_date_asc -> SortOrder.DATE_ASC
                    R.id.action_sort_date_desc -> SortOrder.DATE_DESC
                    else -> SortOrder.NONE
                }
                applyFilters() // Sıralamayı uygula
                true
            }
            popupMenu.show()
        }

        // The loader stays visible until applyFilters, run on the first data, shows either the
        // list or an error.
        showLoading(true)
        isLoadingData = true         // Başlangıç yüklemesi başlıyor

        if (sourceId != -1) {
            // The coroutine is bound to the fragment's lifecycle, so it is cancelled if the
            // fragment is destroyed during the fetch.
            lifecycleScope.launch {
                try {
                    mainActivity?.let {
                        // fetchVodContent içindeki tüm hataları burada yakala
                        it.fetchVodContent(sourceId)
                    }
                } catch (e: Exception) {
                    Log.e("VodListFragment", "fetchVodContent başlatılırken hata", e)
                } finally {
                    // Fetch işlemi (başarılı veya başarısız) bittikten sonra Flow'u başlat
                    isLoadingData = false
                    // The flag must be cleared before this call, because observeVodItems returns
                    // early while it is still true.
                    observeVodItems()    // Flow toplamaya başla (bu, RecyclerView'ı doldurur)
                }
            }
        }

    }

    private fun observeVodItems() {
        // Guards direct calls; the startup path has already checked the id.
        if (sourceId == -1) return

        // Yükleme devam ediyorsa Flow'u başlatma; fetchVodContent bittikten sonra tekrar çağrılır.
        if (isLoadingData) {
            Log.d("VodListFragment", "observeVodItems çağrıldı ama isLoadingData=true, çıkılıyor.")
            return
        }

        lifecycleScope.launch {
            // The source's rows are read once the fetch has stored them. If vodDao is null,
            // nothing is read and the loading animation stays.
            vodDao?.getItemsBySourceId(sourceId)?.let { items ->
                allItems = items
                // Runs after allItems is replaced, so the current type, query and sort are applied
                // to the fresh rows.
                applyFilters()
            }
        }
    }

    /**
     * The list is built in order: type filter, case-insensitive name search, sort, then groupBy
     * category. groupBy keeps categories in the order they are first seen, so the sort also
     * decides row order; for example, sorted items A(X), B(Y), C(X) give rows X[A, C] and Y[B].
     */
    fun applyFilters() {
        // Fragment zaten yok edilmişse veya adapter henüz yoksa hiçbir şey yapma.
        if (_binding == null || !::vodCategoryAdapter.isInitialized) {
            return
        }

        if (isLoadingData) {
            // Eğer veri hala yükleniyorsa, filtreleme işlemini atla.
            // Fetching bittikten sonra observeVodItems flow'u yeniden başlatacak.
            Log.d("VodListFragment", "applyFilters: Yükleme devam ediyor, filtreleme atlandı.")
            return
        }

        // 1. Adım: Önce film/dizi tipe göre filtrele
        var tempFilteredList = if (currentFilterType == "movie") {
            allItems.filter { it.type == "movie" }
        } else if (currentFilterType == "series") {
            allItems.filter { it.type == "series" }
        } else { // "all"
            allItems
        }

        // 2. Adım: Arama metnine göre filtrele
        if (currentQuery.isNotBlank()) {
            // Both sides are lowercased, so "mat" matches "The Matrix"; a query of only spaces
            // counts as no query because of isNotBlank.
            tempFilteredList = tempFilteredList.filter { item ->
                item.name.lowercase().contains(currentQuery.lowercase())
            }
        }

        // 3. Adım: Listeyi sırala
        tempFilteredList = when (currentSortOrder) {
            // Lowercasing is used only as the sort key, so "apple" and "Banana" sort a before b
            // whatever their case.
            SortOrder.AZ -> tempFilteredList.sortedBy { it.name.lowercase() }
            SortOrder.ZA -> tempFilteredList.sortedByDescending { it.name.lowercase() }
            SortOrder.NEWEST -> tempFilteredList.sortedByDescending { it.id }
            SortOrder.OLDEST -> tempFilteredList.sortedBy { it.id }

            // --- Tarih Bazlı Sıralama ---
            SortOrder.DATE_ASC -> tempFilteredList.sortedBy { it.addedTimestamp } // En eski en üstte (tarihi olanlar)
            SortOrder.DATE_DESC -> tempFilteredList.sortedByDescending { it.addedTimestamp } // En yeni en üstte
            SortOrder.NONE -> tempFilteredList // Hiçbir şey yapma, zaten filtrelenmiş
        }

        // 4. Adım: Bitmiş listeyi kategorilere grupla
        val groupedItems = tempFilteredList.groupBy { it.category }

        // 5. Adım: Gruplanmış veriyi adaptere gönder
        val groupsToDisplay = groupedItems.map { (category, items) ->
            VodCategory(category ?: "Diğer", items)
        }

        // The tinting and view switching below run only after the adapter has been given the new
        // groups.
        vodCategoryAdapter.submitList(groupsToDisplay)

        if (_binding != null && context != null) {
            // The tints follow currentFilterType on every pass, so the buttons also match after a
            // toggle back to "all".
            if (currentFilterType == "movie") {
                binding.btnFilterMovies.backgroundTintList = activeFilterColor
                binding.btnFilterSeries.backgroundTintList = inactiveFilterColorStateList
            } else if (currentFilterType == "series") {
                binding.btnFilterMovies.backgroundTintList = inactiveFilterColorStateList
                binding.btnFilterSeries.backgroundTintList = activeFilterColor
            } else { // "all" durumu
                binding.btnFilterMovies.backgroundTintList = inactiveFilterColorStateList
                binding.btnFilterSeries.backgroundTintList = inactiveFilterColorStateList
            }
        }
        // Sonuca göre yükleme göstergesini ve hata durumunu yönet
        if (groupsToDisplay.isEmpty()) {
            // An empty result is reported by its cause: with no query and no type filter the
            // source itself has no items, otherwise the filters removed them all.
            if (currentQuery.isBlank() && currentFilterType == "all") {
                showError("Bu kaynakta film veya dizi bulunamadı.")
            } else {
                showError("Arama kriterlerinize uyan sonuç bulunamadı.")
            }
        } else {
            showLoading(false)
        }
        if (currentQuery.isBlank() && groupsToDisplay.isNotEmpty()) {
            // Arama yoksa ilk satırdaki iç listeye odaklan
            binding.vodRecyclerView.post(Runnable {
                // The fragment may be gone by the time the runnable runs, so the binding and
                // isAdded are checked again.
                if (_binding != null && isAdded) {
                    val firstItemView = binding.vodRecyclerView.layoutManager?.findViewByPosition(0)
                    val channelRecyclerView = firstItemView?.findViewById<RecyclerView>(R.id.channel_recycler_view)
                    if (channelRecyclerView != null) {
                        channelRecyclerView.post {
                            if (isAdded) channelRecyclerView.getChildAt(0)?.requestFocus()
                        }
                    }
                }
            })
        } else if (groupsToDisplay.isEmpty()) {
            // With no results, focus moves to the search box so the query can be edited straight
            // away.
            binding.searchView.requestFocus()
        }

    }

    /**
     * Shows either the loading animation or the list; in both cases the error layout is hidden and
     * its animation stopped.
     */
    fun showLoading(show: Boolean) {
        if (_binding == null) return
        if (show) {
            // Yüklenme animasyonunu göster, diğerlerini gizle
            binding.loadingAnimationView.visibility = View.VISIBLE
            binding.loadingAnimationView.playAnimation()
            binding.vodRecyclerView.visibility = View.GONE
            binding.errorLayout.visibility = View.GONE
            binding.errorAnimationView.cancelAnimation()
        } else {
            // Animasyonu gizle
            binding.loadingAnimationView.visibility = View.GONE
            binding.loadingAnimationView.cancelAnimation()
            // RecyclerView'ı göster
            binding.vodRecyclerView.visibility = View.VISIBLE
            binding.errorLayout.visibility = View.GONE
            binding.errorAnimationView.cancelAnimation()
        }
    }

    /**
     * Hides the list as well as the loader, so only the message and its animation remain visible.
     */
    fun showError(message: String) {
        if (_binding == null) return

        // Hata göster, diğerlerini gizle
        binding.loadingAnimationView.visibility = View.GONE
        binding.loadingAnimationView.cancelAnimation()
        binding.vodRecyclerView.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorTextView.text = message
        binding.errorAnimationView.playAnimation()
    }
}
