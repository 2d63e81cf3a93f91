/*
 * Handles a dialog click by deleting a channel from a stored recently watched list, either the
 * radio list or the TV list depending on removeFromRadios. It rewrites that list as JSON and
 * refreshes the row that shows it. Finally it shows a toast naming the channel. The which argument
 * is ignored, so any button wired to this listener removes the channel.
 */
package com.vellelia.tv

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

class HomeFragmentRemoveChannelListener(
    val removeFromRadios: Boolean,
    val fragment: HomeFragment,
    val channel: Channel
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // requireContext throws if the fragment is no longer attached, so nothing is removed in
        // that case.
        val context = fragment.requireContext()
        var updatedList: MutableList<Channel>
        if (removeFromRadios) {
            val sharedPref = context.getSharedPreferences("recently_watched_radios", Context.MODE_PRIVATE)
            val currentList = fragment.loadRecentlyWatchedRadioChannels().toMutableList()
            // Every entry with the same id as channel is dropped, duplicates included. The classId
            // given to the matcher does not change the comparison.
            currentList.removeAll(HomeFragmentChannelIdMatcher(channel, 3))
            // apply updates the preferences in memory at once and writes to disk in the
            // background. The refresh below uses the trimmed in-memory list rather than reading it
            // back.
            sharedPref.edit().putString(fragment.RECENTLY_WATCHED_RADIO_KEY, fragment.gson.toJson(currentList)).apply()
            updatedList = currentList
        } else {
            val sharedPref = context.getSharedPreferences("recently_watched", Context.MODE_PRIVATE)
            val currentList = fragment.loadRecentlyWatchedTvChannels().toMutableList()
            currentList.removeAll(HomeFragmentChannelIdMatcher(channel, 4))
            sharedPref.edit().putString(fragment.RECENTLY_WATCHED_TV_KEY, fragment.gson.toJson(currentList)).apply()
            updatedList = currentList
        }
        if (removeFromRadios) {
            // If the view is gone or the adapter is not a ChannelAdapter, the stored list is still
            // trimmed, but no row is refreshed.
            val recyclerView = fragment.view?.findViewById<RecyclerView>(R.id.recently_watched_radios_recycler)
            var adapter: ChannelAdapter? = null
            if (recyclerView != null) {
                adapter = recyclerView.adapter as? ChannelAdapter
            }
            if (adapter != null) {
                val favoriteIds = fragment.loadFavoriteChannels(true).map { it.id }.toSet()
                adapter.updateChannels(updatedList, favoriteIds)
            }
        } else {
            // The TV list is shown in the featured channels row, so that row is the one refreshed
            // here.
            val recyclerView =
                fragment.view?.findViewById<RecyclerView>(R.id.featured_channels_recycler)
            var adapter: ChannelAdapter? = null
            if (recyclerView != null) {
                adapter = recyclerView.adapter as? ChannelAdapter
            }
            if (adapter != null) {
                val favoriteIds = fragment.loadFavoriteChannels(false).map { it.id }.toSet()
                adapter.updateChannels(updatedList, favoriteIds)
            }
        }
        Toast.makeText(
            fragment.context,
            "${channel.name} kaldırıldı",
            Toast.LENGTH_SHORT
        ).show()
    }
}
