/*
 * Shows provider cards from a mutable list of any type T, naming Service and VodSource items by
 * name and anything else by toString. The remove icon's visibility follows isRemoveMode at bind
 * time, so toggleRemoveMode rebinds every card, while removeItem drops one item from sources and
 * animates only that card away.
 */
package com.vellelia.tv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vellelia.tv.databinding.ItemServiceCardBinding

/**
 * Sağlayıcı kartları (Service ya da VodSource): kart tıklaması onItemClick'i, yalnızca kaldırma
 * modunda görünen kaldırma simgesi onRemoveClick'i çağırır.
 */
class ServiceCardAdapter<T>(
    val sources: MutableList<T> = mutableListOf(),
    private val onItemClick: (T) -> Unit,
    private val onRemoveClick: (T) -> Unit
) : RecyclerView.Adapter<ServiceCardAdapter.ServiceCardViewHolder>() {

    /**
     * Setting this directly leaves cards already shown unchanged; toggleRemoveMode also notifies.
     */
    var isRemoveMode = false

    class ServiceCardViewHolder(binding: ItemServiceCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameTextView: TextView = binding.tvProviderName
        val removeButton: ImageView = binding.ivRemoveProvider
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCardViewHolder =
        ServiceCardViewHolder(ItemServiceCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = sources.size

    override fun onBindViewHolder(holder: ServiceCardViewHolder, position: Int) {
        val item = sources[position]
        holder.nameTextView.text = when (item) {
            is Service -> item.name
            is VodSource -> item.name
            else -> item.toString()
        }
        holder.removeButton.visibility = if (isRemoveMode) View.VISIBLE else View.GONE
        // Both listeners capture the item, not the position, so clicks still report the right item
        // after removeItem shifts later cards.
        holder.itemView.setOnClickListener { onItemClick(item) }
        holder.removeButton.setOnClickListener { onRemoveClick(item) }
    }

    fun toggleRemoveMode(enabled: Boolean) {
        isRemoveMode = enabled
        notifyDataSetChanged()
    }

    fun removeItem(item: T) {
        // indexOf compares with equals, so only the first equal item is removed; an item not in
        // the list changes nothing.
        val index = sources.indexOf(item)
        if (index != -1) {
            sources.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
