/*
 * Binds channel cards showing name, a logo loaded through Glide and a heart that reflects
 * favoriteChannelIds. The list is owned by the caller and may be appended to from outside, as
 * CategoryAdapter does for paging, with the caller notifying the inserted range. updateChannels
 * instead replaces it wholesale and rebinds all cards. Taps, heart taps and long presses go to the
 * constructor callbacks without changing the list or the favorite set here.
 */
package com.vellelia.tv

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellelia.tv.databinding.ItemChannelCardBinding

class ChannelAdapter(
    val channels: MutableList<Channel>,
    val onChannelClick: (Channel) -> Unit,
    val onFavoriteToggle: (Channel, Boolean) -> Unit,
    val onChannelLongClick: (Channel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every bind; a new set only shows on cards after a notify, as updateChannels does.
     */
    var favoriteChannelIds = setOf<String>()

    inner class ChannelViewHolder(val binding: ItemChannelCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChannelCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channelViewHolder = holder as ChannelViewHolder
        val channel = channels[position]
        val isFavorite = favoriteChannelIds.contains(channel.id)

        channelViewHolder.binding.channelName.text = channel.name
        
        // Sets no placeholder or error image for the logo request.
        val requestOptions = RequestOptions()
            .placeholder(null)
            .error(null)

        Glide.with(channelViewHolder.binding.channelLogo.context)
            .load(channel.logo)
            .apply(requestOptions)
            .into(channelViewHolder.binding.channelLogo)

        channelViewHolder.binding.favoriteIcon.setImageResource(
            if (isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart_empty
        )

        channelViewHolder.binding.root.setOnClickListener {
            onChannelClick(channel)
        }

        channelViewHolder.binding.favoriteIcon.setOnClickListener {
            // newState comes from the value captured when the card was bound, not from the icon
            // currently shown.
            val newState = !isFavorite
            Log.d("ChannelAdapter", "Favorite toggled: ${channel.name}, newState: $newState")
            onFavoriteToggle(channel, newState)
            
            // The icon changes at once without waiting for a rebind; the favorite set itself
            // changes only when the caller passes a new one.
            channelViewHolder.binding.favoriteIcon.setImageResource(
                if (newState) R.drawable.ic_heart_filled else R.drawable.ic_heart_empty
            )
        }
        
        channelViewHolder.binding.root.setOnLongClickListener {
            Log.d("ChannelAdapter", "Channel long clicked: ${channel.name}")
            onChannelLongClick(channel)
            // Returning true consumes the long press.
            true
        }
    }

    /**
     * Clears and refills the same list object rather than swapping it, so a caller holding that
     * list sees the new contents.
     */
    fun updateChannels(newChannels: List<Channel>, favorites: Set<String>) {
        Log.d("ChannelAdapter", "Updating channels: ${newChannels.size} channels, favoriteIds: ${favorites.size}")
        channels.clear()
        channels.addAll(newChannels)
        favoriteChannelIds = favorites
        notifyDataSetChanged()
    }
}
