/*
 * Shows a list of seasons in which each row holds its own horizontal list of episodes. The adapter
 * compares Season items with SeasonDiffCallback, inflates each row from ItemSeasonBinding and
 * passes the season to its holder. The holder builds one EpisodeAdapter on its first bind and
 * reuses it after that, so later binds only submit the new episode list.
 */
package com.vellelia.tv

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.vellelia.tv.databinding.ItemSeasonBinding

class SeasonAdapter : ListAdapter<Season, SeasonAdapter.SeasonViewHolder> {

    /**
     * Set once in the constructor and shared by the EpisodeAdapter of every row through the inner
     * holder.
     */
    private val onEpisodeClick: (Episode) -> Unit

    constructor(onEpisodeClick: (Episode) -> Unit) : super(SeasonDiffCallback()) {
        this.onEpisodeClick = onEpisodeClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val binding = ItemSeasonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        val season = getItem(position)
        holder.bind(season)
    }

    inner class SeasonViewHolder(private val binding: ItemSeasonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind, then kept, so a recycled row keeps its layout manager and
         * adapter instead of attaching new ones.
         */
        private var innerEpisodeAdapter: EpisodeAdapter? = null

        fun bind(season: Season) {
            // Sezon adını ayarla
            binding.tvSeasonName.text = season.name

            // Bölümler için adaptör oluştur (eğer yoksa)
            if (innerEpisodeAdapter == null) {
                // Taps on any episode reach the single callback given to SeasonAdapter.
                innerEpisodeAdapter = EpisodeAdapter { episode -> onEpisodeClick(episode) }
                binding.rvEpisodes.apply {
                    layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = innerEpisodeAdapter
                    setFocusable(true)
                }
            }

            // Listeyi aktar ve gönder
            innerEpisodeAdapter?.submitList(season.episodes)
        }
    }
}
