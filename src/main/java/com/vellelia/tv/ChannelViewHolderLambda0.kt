package com.vellelia.tv

import android.view.View

class ChannelViewHolderLambda0(
    val adapter: VodAdapter,
    val channel: Channel,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Throws ClassCastException if the adapter holds any other click handler.
        val onItemClick = adapter.onItemClick as PlayerFragmentLambda1
        onItemClick.invoke(channel, position)
    }
}
