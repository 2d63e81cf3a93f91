/*
 * Shows a list of VodItem rows as poster cards. Each bound card gets the item's name, a
 * Glide-loaded poster and a click listener that passes that item to the callback given at
 * construction. vodItems is read directly on every bind, so changes to it appear only after the
 * adapter is notified.
 */
package com.vellelia.tv

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.vellelia.tv.databinding.ItemVodCardBinding

class VodAdapter(internal val vodItems: ArrayList<VodItem>, private val onItemClick: (VodItem) -> Unit) : RecyclerView.Adapter<VodAdapter.VodViewHolder>() {

    inner class VodViewHolder(val binding: ItemVodCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodViewHolder {
        val binding = ItemVodCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VodViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VodViewHolder, position: Int) {
        val vodItem = vodItems[position]
        holder.binding.vodTitle.text = vodItem.name

        // Null placeholder and error drawables leave the poster empty while it loads and when
        // loading fails.
        Glide.with(holder.binding.vodPoster.context)
            .load(vodItem.posterUrl)
            .placeholder(null as Drawable?)
            .error(null as Drawable?)
            .into(holder.binding.vodPoster)

        // The listener is set again on every bind, so a recycled card always reports the item it
        // currently shows.
        holder.binding.root.setOnClickListener {
            onItemClick(vodItem)
        }
    }

    override fun getItemCount(): Int = vodItems.size
}
