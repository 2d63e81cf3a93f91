/*
 * Runs a chain of posted steps on the main thread: stage 0 only defers once more, stage 1 focuses
 * the first season row, and any later stage scrolls the content to the seasons list, each stage
 * posting the next.
 */
package com.vellelia.tv

import androidx.recyclerview.widget.LinearLayoutManager

// Focuses the first season entry and then scrolls the seasons list into view, one posted step at a time.
class SeriesDetailsScrollTask(private val fragment: VodDetailFragment, private val stage: Int) : Runnable {
    override fun run() {
        when (stage) {
            0 -> {
                fragment.binding.seasonsRecyclerView.post(SeriesDetailsScrollTask(fragment, 1))
            }
            1 -> {
                val layoutManager = fragment.binding.seasonsRecyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null && layoutManager.itemCount > 0) {
                    // If there is no layout manager, no items or no view at position 0, the chain
                    // ends here without retrying.
                    val firstChild = layoutManager.findViewByPosition(0)
                    if (firstChild != null) {
                        firstChild.requestFocus()
                        fragment.binding.contentLayout.post(SeriesDetailsScrollTask(fragment, 2))
                    }
                }
            }
            else -> {
                val targetY = fragment.binding.seasonsRecyclerView.top
                fragment.binding.contentLayout.smoothScrollTo(0, targetY)
            }
        }
    }
}
