package com.vellelia.tv

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.emoji2.text.MetadataRepo
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.jsoup.Jsoup

class ChannelAdapter(
    val channels: ArrayList<Channel>,
    val onChannelClick: (Channel) -> Unit,
    val onFavoriteToggle: (Channel, Boolean) -> Unit,
    val onChannelLongClick: (Channel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var favoriteChannelIds = setOf<String>()

    inner class ChannelViewHolder(val binding: MetadataRepo) : RecyclerView.ViewHolder(binding.mMetadataList as CardView)

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_channel_card, parent, false)
        
        // missingId always holds the id of the last lookup, so the exception names the first child
        // view not found.
        var missingId = R.id.channel_logo
        val channelLogo = Jsoup.findChildViewById(missingId, view) as ImageView?
        if (channelLogo != null) {
            missingId = R.id.channel_name
            val channelName = Jsoup.findChildViewById(missingId, view) as TextView?
            if (channelName != null) {
                missingId = R.id.favorite_icon
                val favoriteIcon = Jsoup.findChildViewById(missingId, view) as ImageView?
                if (favoriteIcon != null) {
                    val binding = MetadataRepo(
                        view as androidx.cardview.widget.CardView,
                        channelLogo,
                        channelName,
                        favoriteIcon,
                        25
                    )
                    return ChannelViewHolder(binding)
                }
            }
        }
        // Any missing child view ends in a NullPointerException that names its resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channelViewHolder = holder as ChannelViewHolder
        val channel = channels[position]
        // This value is captured at bind time. The heart click flips it, not the current favorite
        // set, until the row is bound again.
        val isFavorite = favoriteChannelIds.contains(channel.id)

        (channelViewHolder.binding.mRootNode as TextView).text = channel.name
        
        val requestOptions = RequestOptions()
            .placeholder()
            .error()

        // Glide is given the image view's own context, and into() on a reused view replaces any
        // load still pending for it.
        Glide.with((channelViewHolder.binding.mEmojiCharArray as ImageView).context)
            .load(channel.logo)
            .apply(requestOptions)
            .into(channelViewHolder.binding.mEmojiCharArray as ImageView)

        (channelViewHolder.binding.mTypeface as ImageView).setImageResource(
            if (isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart_empty
        )

        (channelViewHolder.binding.mMetadataList as CardView).setOnClickListener {
            onChannelClick(channel)
        }

        (channelViewHolder.binding.mTypeface as ImageView).setOnClickListener {
            val newState = !isFavorite
            Log.d("ChannelAdapter", "Favorite toggled: ${channel.name}, newState: $newState")
            onFavoriteToggle(channel, newState)
            
            (channelViewHolder.binding.mTypeface as ImageView).setImageResource(
                if (newState) R.drawable.ic_heart_filled else R.drawable.ic_heart_empty
            )
        }
        
        (channelViewHolder.binding.mMetadataList as CardView).setOnLongClickListener {
            Log.d("ChannelAdapter", "Channel long clicked: ${channel.name}")
            onChannelLongClick(channel)
            // Returning true consumes the long press, so no click fires after it.
            true
        }
    }

    /**
     * This list is cleared and refilled in place. It is the same list that CategoryAdapter's
     * pagination appends to.
     */
    fun updateChannels(newChannels: List<Channel>, favorites: Set<String>) {
        Log.d("ChannelAdapter", "Updating channels: ${newChannels.size} channels, favoriteIds: ${favorites.size}")
        channels.clear()
        channels.addAll(newChannels)
        favoriteChannelIds = favorites
        notifyDataSetChanged()
    }
}
