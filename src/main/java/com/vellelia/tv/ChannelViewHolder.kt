/*
 * Holds the name and logo views of one in-player channel row, looked up once when the holder is
 * built. The base class is given view.rootView, while the lookups and the view field use the view
 * passed in.
 */
package com.vellelia.tv

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ChannelViewHolder(val adapter: InPlayerChannelAdapter, view: View) : RecyclerView.ViewHolder(view.rootView) {
    val view: View = view
    val channelName: TextView = view.findViewById(R.id.channel_name)
    val channelLogo: ImageView = view.findViewById(R.id.channel_logo)
}
