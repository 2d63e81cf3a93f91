/*
 * Renders VodItemWithProgress entries as cards with a title, a poster, an optional episode line
 * and a watch-progress bar, and passes clicks and long clicks on a card to the two callbacks. The
 * caller replaces the whole list through submitList, which redraws every card. Each bind sets the
 * title, poster, episode line and progress bar in every branch, so a recycled card keeps nothing
 * from its previous entry.
 */
package com.vellelia.tv

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class VodItemAdapter(
    private val onVodItemClick: (VodItemWithProgress) -> Unit,
    private val onVodItemLongClick: (VodItemWithProgress) -> Unit
) : RecyclerView.Adapter<VodItemAdapter.VodItemViewHolder>() {

    private var vodItemsWithProgress: List<VodItemWithProgress> = emptyList()

    /**
     * Keeps a reference to the given list and redraws all cards without diffing, so later changes
     * to that list show only after another submitList call.
     */
    fun submitList(newList: List<VodItemWithProgress>) {
        vodItemsWithProgress = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_card, parent, false)
        return VodItemViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: VodItemViewHolder, position: Int) {
        val vodItemWithProgress = vodItemsWithProgress[position]
        holder.bind(vodItemWithProgress, onVodItemClick, onVodItemLongClick)
    }

    override fun getItemCount(): Int = vodItemsWithProgress.size

    /**
     * Finds the card's views once when the holder is created, so bind only has to set their
     * contents.
     */
    class VodItemViewHolder(itemView: View, val adapter: VodItemAdapter) : RecyclerView.ViewHolder(itemView) {
        private val posterImageView: ImageView = itemView.findViewById(R.id.vod_poster)
        private val titleTextView: TextView = itemView.findViewById(R.id.vod_title)
        private val episodeTitleTextView: TextView = itemView.findViewById(R.id.vod_episode_title)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.vod_progress_bar)

        fun bind(
            vodItemWithProgress: VodItemWithProgress,
            onVodItemClick: (VodItemWithProgress) -> Unit,
            onVodItemLongClick: (VodItemWithProgress) -> Unit
        ) {
            val vod = vodItemWithProgress.vodItem
            titleTextView.text = vod.name

            // Bölüm başlığı sadece dizi bölümü ise gösterilir
            if (vod.type == "series" && vodItemWithProgress.playbackStreamId.contains("_e_")) {
                // Uses a non-empty episode title first, then "Bölüm N" from episodeNumber, then
                // "Bilinmeyen Bölüm". For example, an empty title with episode number 3 shows
                // "Bölüm 3". The line appears only for series entries whose playback stream id
                // contains "_e_".
                val episodeTitle = vodItemWithProgress.episodeTitle?.takeIf { it.isNotEmpty() } ?: vodItemWithProgress.episodeNumber?.let { "Bölüm $it" } ?: "Bilinmeyen Bölüm"
                episodeTitleTextView.text = episodeTitle
                episodeTitleTextView.visibility = View.VISIBLE
            } else {
                episodeTitleTextView.visibility = View.GONE
            }

            // Null placeholder and error drawables leave the poster empty while it loads and when
            // loading fails.
            Glide.with(itemView.context)
                .load(vod.posterUrl)
                .placeholder(null as Drawable?)
                .error(null as Drawable?)
                .into(posterImageView)

            // Progress bar mantığı
            val durationMs = vodItemWithProgress.durationMs
            val lastPositionMs = vodItemWithProgress.lastPositionMs
            // Shows progress as a whole percent. For example, 30000 ms watched of 120000 ms gives
            // 30000*100/120000 = 25. The Long is multiplied before dividing so the percent is not
            // truncated to zero. A duration of zero or below hides the bar.
            if (durationMs > 0) {
                progressBar.max = 100
                val percentage = if (durationMs > 0) {
                    (lastPositionMs * 100 / durationMs).toInt()
                } else {
                    0
                }
                progressBar.progress = percentage
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }

            // Tıklama olayı
            itemView.setOnClickListener {
                onVodItemClick(vodItemWithProgress)
            }

            // Uzun tıklama olayı
            itemView.setOnLongClickListener {
                onVodItemLongClick(vodItemWithProgress)
                // Returning true marks the long click as consumed, so the card does not also treat
                // it as a click.
                true // Uzun tıklama olayının tüketildiğini belirtir
            }
        }
    }
}
