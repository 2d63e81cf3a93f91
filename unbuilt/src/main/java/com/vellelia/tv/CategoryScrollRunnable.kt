/*
 * Scrolls the nested channel list inside one category row to a given index, then posts a
 * NestedScrollRunnable on that list. Nothing happens if the fragment's view is gone, the fragment
 * is detached, or the row's view holder is not currently laid out.
 */
package com.vellelia.tv

import androidx.recyclerview.widget.RecyclerView

// Verilen kategori satırındaki kanal listesini istenen konuma kaydırır.
class CategoryScrollRunnable(
    private val fragment: ChannelListFragment,
    private val position: Int,
    private val scrollPosition: Int
) : Runnable {
    override fun run() {
        if (fragment._binding != null && fragment.isAdded) {
            val viewHolder = fragment.binding.recyclerView.findViewHolderForAdapterPosition(position)
            val channelRecyclerView = (viewHolder as? CategoryAdapter.CategoryViewHolder)?.itemView
                ?.findViewById<RecyclerView>(R.id.channel_recycler_view)

            channelRecyclerView?.scrollToPosition(scrollPosition)
            channelRecyclerView?.post(NestedScrollRunnable(fragment, channelRecyclerView, scrollPosition))
        }
    }
}
