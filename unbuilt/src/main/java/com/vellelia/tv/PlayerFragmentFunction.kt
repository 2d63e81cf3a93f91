/*
 * Adapts several unrelated two-argument callbacks into one function object, and kind picks which
 * one runs. Kinds 1 to 3 handle favorite toggles for a category adapter and the TV and radio list
 * fragments. Kind 4 searches a character sequence for delimiters, and the last branch checks a
 * coroutine context element against a flow collector's context. Kinds 2 and 3 follow one pattern:
 * update the fragment's favoriteChannels list, save it as JSON in the "favorites" preferences,
 * then refilter with the current search text. The file-level suppression lets the code read
 * internal kotlinx.coroutines members such as collectContext and parentHandle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vellelia.tv

import android.util.Log

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * params holds the receiver for the chosen kind. Kinds 1–3 run for their side effects and return
 * Unit, kind 4 returns a Pair or null, and any other kind returns the running count.
 */
class PlayerFragmentFunction(val params: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            1 -> {
                val adapter = params as CategoryAdapter
                val channel = p1 as Channel
                val isFavorite = p2 as Boolean
                Log.d("CategoryAdapter", "Favorite toggled: ${channel.name}, isFavorite: $isFavorite")
                // Only logs the toggle and forwards it, so the adapter's onFavoriteToggle decides
                // what the toggle does.
                adapter.onFavoriteToggle(channel, isFavorite)
            }
            2 -> {
                val fragment = params as ChannelListFragment
                val channel = p1 as Channel
                val isFavorite = p2 as Boolean
                // Channels are matched by id, not by object identity, so a different Channel
                // instance with the same id is still found; -1 means the channel is not a favorite
                // yet.
                val index = fragment.favoriteChannels.indexOfFirst { it.id == channel.id }
                // New favorites go to the front, and nothing changes when the list already agrees
                // with isFavorite, so repeating a toggle neither duplicates an entry nor removes
                // one twice. Example: favorites [A, B], toggle C on -> [C, A, B]; toggle C on
                // again -> unchanged.
                if (isFavorite && index == -1) {
                    fragment.favoriteChannels.add(0, channel)
                } else if (!isFavorite && index != -1) {
                    fragment.favoriteChannels.removeAt(index)
                }
                // The whole list is rewritten on every call, even when nothing changed; mode 0 is
                // Context.MODE_PRIVATE, and apply() writes in the background.
                fragment.requireContext().getSharedPreferences("favorites", 0).edit()
                    .putString("global_tv_favorites", fragment.gson.toJson(fragment.favoriteChannels)).apply()
                // With a null binding the view is gone, so the list is still saved but the
                // refilter of the UI is skipped.
                val binding = fragment._binding
                if (binding != null) {
                    fragment.filterChannels(binding.searchView.query.toString())
                }
            }
            3 -> {
                val fragment = params as RadioListFragment
                val channel = p1 as Channel
                val isFavorite = p2 as Boolean
                // Same steps as kind 2, but stored under a separate key, so TV and radio favorites
                // live side by side in one preferences file.
                val index = fragment.favoriteChannels.indexOfFirst { it.id == channel.id }
                if (isFavorite && index == -1) {
                    fragment.favoriteChannels.add(0, channel)
                } else if (!isFavorite && index != -1) {
                    fragment.favoriteChannels.removeAt(index)
                }
                fragment.requireContext().getSharedPreferences("favorites", 0).edit()
                    .putString("global_radio_favorites", fragment.gson.toJson(fragment.favoriteChannels)).apply()
                val binding = fragment._binding
                if (binding != null) {
                    fragment.filterChannels(binding.searchView.query.toString())
                }
            }
            4 -> {
                // Next delimiter position as (index, length 1), or null when none is left
                val delimiters = params as CharArray
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                // The final false turns off ignoreCase. Example: delimiters [',', ';'], sequence
                // "a,b;c", startIndex 2 -> index 3 -> Pair(3, 1); startIndex 4 -> -1 -> null.
                val index = sequence.indexOfAny(delimiters, startIndex, false)
                return if (index < 0) null else Pair(index, 1)
            }
            else -> {
                // Counts context elements matching the collector's context; MIN_VALUE marks a mismatch
                val collector = params as SafeCollector<*>
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // Takes the element stored under the same key in the context the collector
                // captured; it is null when that context has no such key.
                val collectElement = collector.collectContext[key]
                // Jobs are compared by ancestry rather than identity, so an emission made inside a
                // scope coroutine of the collecting job still passes.
                if (key === Job.Key) {
                    val collectJob = collectElement as Job?
                    // Walk up through scope coroutines to the job that actually emits
                    var emissionParentJob: Job? = element as Job?
                    while (emissionParentJob != null) {
                        // The walk stops at the collector's own job or at the first ancestor that
                        // is not a ScopeCoroutine. With a null collectJob, it stops only when the
                        // chain runs out.
                        if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) {
                            break
                        }
                        emissionParentJob = emissionParentJob.parentHandle?.parent
                    }
                    // Ending anywhere other than collectJob means the emitting job belongs to a
                    // different coroutine tree, and that is rejected.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job adds to the count only when the collector had one. With no collector
                    // job, the check passes only if the walk ran off the top of the chain, and the
                    // count is then left unchanged.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
        }
        // Kinds 1 to 3 leave the when without returning and end here.
        return Unit
    }
}
