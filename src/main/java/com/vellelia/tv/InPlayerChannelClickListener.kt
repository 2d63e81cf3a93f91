/*
 * Passes a card click to adapter.onItemClick with the channel and position captured at bind.
 */
package com.vellelia.tv

import android.view.View

class InPlayerChannelClickListener(
    val adapter: InPlayerChannelAdapter,
    val channel: Channel,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(channel, position)
    }
}
