/*
 * For classId 0, this Runnable moves focus into the home screen. It tries the featured, recently
 * watched radio, movies and series rows in that order, and falls back to the announcement text
 * when all of them are empty. Any other classId instead asks the input method manager to show the
 * soft keyboard for rootView.
 */
package com.vellelia.tv

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HomeFragmentFocusTask(val rootView: View, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // Focuses the first item of the first non-empty row, else the announcement.
                // All four rows must be present in rootView, or reading a missing row's adapter
                // throws.
                val featuredChannelsRecycler = rootView.findViewById<RecyclerView>(R.id.featured_channels_recycler)
                val recentlyWatchedRow = rootView.findViewById<RecyclerView>(R.id.recently_watched_radios_recycler)
                val moviesRow = rootView.findViewById<RecyclerView>(R.id.movies_recycler)
                val seriesRow = rootView.findViewById<RecyclerView>(R.id.series_recycler)
                // Only the first row whose adapter reports items is tried. An adapter that is null
                // counts as zero items, so that row is skipped.
                when {
                    (featuredChannelsRecycler.adapter?.itemCount ?: 0) > 0 -> {
                        val layoutManager = featuredChannelsRecycler.layoutManager
                        // findViewByPosition returns null when position 0 is not laid out, for
                        // example when it is scrolled away. In that case nothing gets focus, and
                        // later rows are not tried.
                        val firstItem = layoutManager?.findViewByPosition(0)
                        firstItem?.requestFocus()
                    }
                    (recentlyWatchedRow.adapter?.itemCount ?: 0) > 0 -> {
                        val layoutManager = recentlyWatchedRow.layoutManager
                        val firstItem = layoutManager?.findViewByPosition(0)
                        firstItem?.requestFocus()
                    }
                    (moviesRow.adapter?.itemCount ?: 0) > 0 -> {
                        val layoutManager = moviesRow.layoutManager
                        val firstItem = layoutManager?.findViewByPosition(0)
                        firstItem?.requestFocus()
                    }
                    (seriesRow.adapter?.itemCount ?: 0) > 0 -> {
                        val layoutManager = seriesRow.layoutManager
                        val firstItem = layoutManager?.findViewByPosition(0)
                        firstItem?.requestFocus()
                    }
                    else -> rootView.findViewById<TextView>(R.id.announcement_text)?.requestFocus()
                }
            }
            else -> {
                // SHOW_IMPLICIT marks the keyboard request as not made explicitly by the user.
                rootView.context.getSystemService(InputMethodManager::class.java)
                    .showSoftInput(rootView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

}
