package com.vellelia.tv

import android.view.View

class ChannelViewHolderLambda0(
    val adapter: InPlayerChannelAdapter,
    val channel: Channel,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(channel, position)
    }
}
