package com.vellelia.tv

import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Focuses the first season entry and then scrolls the seasons list into view, one posted step at a time.
class SeriesDetailsScrollTask(private val fragment: VodDetailFragment, private val stage: Int) : Runnable {
    override fun run() {
        when (stage) {
            // Each stage posts the next so that it runs after the pending layout pass, once
            // children exist.
            0 -> {
                (fragment.binding.zzk as RecyclerView).post(SeriesDetailsScrollTask(fragment, 1))
            }
            1 -> {
                val layoutManager = (fragment.binding.zzk as RecyclerView).layoutManager as? LinearLayoutManager
                if (layoutManager != null && layoutManager.itemCount > 0) {
                    // Null when the first item is not laid out yet; the chain then stops without
                    // scrolling.
                    val firstChild = layoutManager.findViewByPosition(0)
                    if (firstChild != null) {
                        firstChild.requestFocus()
                        (fragment.binding.zzd as ScrollView).post(SeriesDetailsScrollTask(fragment, 2))
                    }
                }
            }
            else -> {
                // The list's top within the scroll content is where it should scroll to.
                val targetY = (fragment.binding.zzk as RecyclerView).top
                (fragment.binding.zzd as ScrollView).smoothScrollTo(0, targetY)
            }
        }
    }
}
