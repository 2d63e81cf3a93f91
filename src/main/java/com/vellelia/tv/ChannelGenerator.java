/*
 * Pairs a serializable channel list with a mutable current index; PlayerViewModel reads both to
 * pick the channel to play.
 */
package com.vellelia.tv;

import java.io.Serializable;
import java.util.ArrayList;

public final class ChannelGenerator implements Serializable {
    public final ArrayList<Channel> channels;
    public int currentIndex;

    public ChannelGenerator(int currentIndex, ArrayList<Channel> channels) {
        this.channels = channels;
        this.currentIndex = currentIndex;
    }
}
