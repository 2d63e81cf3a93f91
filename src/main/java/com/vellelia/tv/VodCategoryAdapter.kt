package com.vellelia.tv

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vellelia.tv.databinding.ItemCategoryBinding

// One row per VodCategory: its name over a horizontal VodAdapter that shows the items a page at a time.
class VodCategoryAdapter(private val onItemClick: (VodItem) -> Unit) :
    ListAdapter<VodCategory, VodCategoryAdapter.VodCategoryViewHolder>(SeasonDiffCallback(2)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodCategoryViewHolder =
        VodCategoryViewHolder(ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VodCategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Paging state lives in the holder, not the adapter; bind resets it for the holder's new
     * category.
     */
    inner class VodCategoryViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        var allItemsInCategory: List<VodItem> = emptyList()
        // Pages count from 1. With PAGE_SIZE 10, page 3 ends at item 30.
        var currentPage = 1
        var innerVodAdapter: VodAdapter? = null
        var isLoading = false
        val PAGE_SIZE = 10

        val paginatingScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val fromIndex = currentPage * PAGE_SIZE
                // The next page is loaded once the last shown item is visible and more items remain.
                if (isLoading || fromIndex >= allItemsInCategory.size ||
                    layoutManager.findLastVisibleItemPosition() < layoutManager.itemCount - 1) return
                isLoading = true
                currentPage++
                val newVodItems = allItemsInCategory.subList(fromIndex, minOf(fromIndex + PAGE_SIZE, allItemsInCategory.size))
                // The adapter may not change inside a scroll callback, so the page is appended
                // once it returns, to the adapter that asked for it.
                val pagedAdapter = innerVodAdapter
                recyclerView.post {
                    pagedAdapter?.let { adapter ->
                        val startPosition = adapter.vodItems.size
                        adapter.vodItems.addAll(newVodItems)
                        adapter.notifyItemRangeInserted(startPosition, newVodItems.size)
                        Log.d("VodAdapter", "Added ${newVodItems.size} items. New total: ${adapter.vodItems.size}")
                    }
                    isLoading = false
                }
            }
        }

        init {
            binding.channelRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            binding.channelRecyclerView.addOnScrollListener(paginatingScrollListener)
        }

        fun bind(category: VodCategory) {
            binding.tvCategoryName.text = category.name
            allItemsInCategory = category.items
            currentPage = 1
            isLoading = false
            innerVodAdapter = VodAdapter(ArrayList(category.items.take(PAGE_SIZE))) { item -> onItemClick(item) }
            binding.channelRecyclerView.adapter = innerVodAdapter
        }
    }
}
