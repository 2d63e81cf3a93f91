/*
 * Shows one row per category, each row holding its own horizontal list of channels that fills a
 * page of 20 at a time as the user scrolls right. On bind, a row's paging state is reset. Its
 * inner ChannelAdapter is either created once for the holder, with layout manager and scroll
 * listener attached, or reused and refilled with the first page. Clicks, favorite taps and long
 * presses from the inner adapter flow up to the two callbacks given to this adapter.
 * updateCategories replaces the data and favorites and rebinds every row, and focusOnChannel only
 * works once the adapter is attached to a RecyclerView.
 */
package com.vellelia.tv

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellelia.tv.databinding.ItemCategoryBinding

class CategoryAdapter(
    val categories: MutableList<Category>,
    val onChannelClick: (Channel, Int) -> Unit,
    val onFavoriteToggle: (Channel, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed to each row's ChannelAdapter on bind and read by long press to pick the new state;
     * changing it alone refreshes nothing until rows are rebound, as updateCategories does.
     */
    var favoriteChannelIds = setOf<String>()

    /**
     * Holds per-row paging state, where currentPage counts pages already shown, so 1 means indices
     * 0 to 19 are in the inner adapter.
     */
    inner class CategoryViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        var channelAdapter: ChannelAdapter? = null
        var isLoading = false
        var allChannelsInCategory: List<Channel> = emptyList()
        var currentPage = 1
        val PAGE_SIZE = 20

        // One instance lives as long as the holder, so it can be removed and re-added to the inner
        // RecyclerView without piling up duplicates.
        val paginatingScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only forward horizontal scrolls load more; scrolling left or a trigger while a
                // load is marked in progress does nothing.
                if (dx <= 0 || isLoading) return

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Fires within five items of the loaded end: with 20 loaded, first visible 12 and
                // 4 visible, 16 >= 15 loads the next page.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 5) {
                    // Yükleme başlıyor
                    isLoading = true

                    // With 45 channels, page 2 copies indices 20 to 39, page 3 copies 40 to 44,
                    // and then fromIndex 60 is past the end so the guard below adds nothing.
                    val fromIndex = currentPage * PAGE_SIZE
                    val toIndex = minOf(fromIndex + PAGE_SIZE, allChannelsInCategory.size)

                    if (fromIndex < allChannelsInCategory.size) {
                        val nextPageChannels = allChannelsInCategory.subList(fromIndex, toIndex)
                        channelAdapter?.let { adapter ->
                            val insertPosition = adapter.channels.size
                            // Appends to the list the inner adapter owns and notifies only the new
                            // range, so cards already shown are not rebound.
                            adapter.channels.addAll(nextPageChannels)
                            adapter.notifyItemRangeInserted(insertPosition, nextPageChannels.size)
                        }
                        currentPage++
                    }
                    // The load happens synchronously, so the flag is cleared within the same
                    // callback.
                    isLoading = false
                }
            }
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        val categoryViewHolder = holder as CategoryViewHolder
        val category = categories[position]
        val paginatingScrollListener = categoryViewHolder.paginatingScrollListener // paginatingScrollListener'ı al

        categoryViewHolder.binding.tvCategoryName.text = category.name

        // Kategori ViewHolder'ın içindeki state'i sıfırla
        categoryViewHolder.allChannelsInCategory = category.channels
        categoryViewHolder.currentPage = 1
        categoryViewHolder.isLoading = false
        
        // Copied into a new ArrayList so pages appended later grow the inner adapter's list and
        // not the category's own channel list.
        val initialChannels = ArrayList(category.channels.take(categoryViewHolder.PAGE_SIZE))

        // A holder builds its inner adapter, layout manager and listener only on its first bind;
        // later binds of a recycled holder go to the else branch and just swap data.
        if (categoryViewHolder.channelAdapter == null) {
            Log.d("CategoryAdapter", "Creating new ChannelAdapter for ${category.name} with ${initialChannels.size} channels.")
            categoryViewHolder.channelAdapter = ChannelAdapter(
                initialChannels, // İlk sayfayı gönder
                { channel ->
                    Log.d("CategoryAdapter", "Channel clicked: ${channel.name}")
                    // The position is read at click time, so it is the row this holder is bound to
                    // now, not the row it showed when the lambda was made.
                    onChannelClick(channel, categoryViewHolder.bindingAdapterPosition)
                },
                { channel, added ->
                    Log.d("CategoryAdapter", "Favorite toggled: ${channel.name}, added: $added")
                    onFavoriteToggle(channel, added)
                },
                { channel ->
                    Log.d("CategoryAdapter", "Channel long clicked: ${channel.name}")
                    // Long press flips the state recorded in this outer adapter's favorite set,
                    // not the heart icon currently shown.
                    val newState = !favoriteChannelIds.contains(channel.id)
                    onFavoriteToggle(channel, newState)
                }
            )
            val channelRecyclerView = categoryViewHolder.binding.channelRecyclerView
            // The paging listener casts to LinearLayoutManager, so this layout manager must stay
            // linear.
            channelRecyclerView.layoutManager = LinearLayoutManager(categoryViewHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            channelRecyclerView.adapter = categoryViewHolder.channelAdapter
            
            // Aynı paginatingScrollListener'ı önce kaldır, sonra yeniden ekle
            // Bu, onBindViewHolder'ın birden fazla kez çağrılması durumunda listener'ların birikmesini önler.
            channelRecyclerView.removeOnScrollListener(paginatingScrollListener)
            channelRecyclerView.addOnScrollListener(paginatingScrollListener)
            
            // Favori IDs'yi en son set et
            categoryViewHolder.channelAdapter?.favoriteChannelIds = favoriteChannelIds
        } else {
             Log.d("CategoryAdapter", "Reusing ChannelAdapter for ${category.name}, updating with ${initialChannels.size} channels.")
             // ChannelAdapter'ı başlangıç kanallarıyla ve favori ID'leriyle güncelle
             categoryViewHolder.channelAdapter?.updateChannels(initialChannels, favoriteChannelIds)
        }
    }

    /**
     * Refills the constructor's list in place, because getItemCount and binding read that list,
     * and rebinds every row, which resets each row to its first page.
     */
    fun updateCategories(newCategories: List<Category>, favorites: Set<String>) {
        Log.d("CategoryAdapter", "Updating categories: ${newCategories.size} categories, favoriteIds: ${favorites.size}")
        categories.clear()
        categories.addAll(newCategories)
        favoriteChannelIds = favorites
        notifyDataSetChanged()
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    fun getCategoryAt(position: Int): Category? = categories.getOrNull(position)

    private var categoryRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so focusOnChannel can scroll the outer list; until this runs, focusOnChannel
        // returns at once.
        categoryRecyclerView = recyclerView
    }

    /**
     * Kanalın bulunduğu satıra, sonra satır içinde kanala kaydırır ve ona odaklanır. Her kaydırmadan
     * sonra bir yerleşim geçişi beklenir; satır içinde yalnızca yüklenmiş sayfalar aranır.
     */
    fun focusOnChannel(channelId: String) {
        val outer = categoryRecyclerView ?: return
        // The first category containing the id wins, so a channel listed in several categories is
        // focused in the earliest one.
        val row = categories.indexOfFirst { category -> category.channels.any { it.id == channelId } }
        if (row == -1) return
        val channelIndex = categories[row].channels.indexOfFirst { it.id == channelId }
        outer.scrollToPosition(row)
        outer.post {
            val channelRecyclerView = (outer.findViewHolderForAdapterPosition(row) as? CategoryViewHolder)?.binding?.channelRecyclerView ?: return@post
            channelRecyclerView.scrollToPosition(channelIndex)
            channelRecyclerView.post { channelRecyclerView.findViewHolderForAdapterPosition(channelIndex)?.itemView?.requestFocus() }
        }
    }
}
