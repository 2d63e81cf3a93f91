package com.vellelia.tv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The player's channel strip: one card per channel of the playing list. The card whose URL is
 * currentPlayingUrl is shown selected; the caller sets it and notifies.
 */
class InPlayerChannelAdapter(
    private val channels: List<Channel>,
    val onItemClick: (Channel, Int) -> Unit
) : RecyclerView.Adapter<ChannelViewHolder>() {
    var currentPlayingUrl: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
        ChannelViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_in_player_channel, parent, false))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.channelName.text = channel.name
        Glide.with(holder.channelLogo).load(channel.logo).placeholder(R.drawable.placeholder).into(holder.channelLogo)
        holder.view.isSelected = channel.url == currentPlayingUrl
        holder.view.setOnClickListener(InPlayerChannelClickListener(this, channel, position))
    }

    override fun getItemCount(): Int = channels.size
}
