/*
 * Shows Episode cards through a ListAdapter, which diffs each submitted list with
 * SeasonDiffCallback(1); onBindViewHolder takes the episode at a position, and
 * EpisodeViewHolder.bind fills its title, plot and icon and sets its click handler.
 */
package com.vellelia.tv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.vellelia.tv.databinding.ItemEpisodeBinding

// A season's episodes as cards; a card click calls onEpisodeClick with its episode.
class EpisodeAdapter(private val onEpisodeClick: (Episode) -> Unit) :
    ListAdapter<Episode, EpisodeAdapter.EpisodeViewHolder>(SeasonDiffCallback(1)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder =
        EpisodeViewHolder(ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class EpisodeViewHolder(val binding: ItemEpisodeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(episode: Episode) {
            binding.tvEpisodeTitle.text = episode.title
            binding.tvEpisodePlot.text = episode.plot
            // The placeholder shows while the icon loads and again if loading fails, so a reused
            // card does not keep an older image.
            Glide.with(binding.ivEpisodeIcon.context)
                .load(episode.icon)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(binding.ivEpisodeIcon)
            // The listener is replaced on every bind, so a reused card reports the episode it now
            // shows.
            binding.root.setOnClickListener { onEpisodeClick(episode) }
        }
    }
}
