/*
 * Holds the player screen's channel list, headers and radio flag, and publishes a PlayerState
 * through _playerState. load stores these inputs and records the id of the channel at the current
 * index. It then calls loadCurrentChannel, which emits Loading followed by either Content or
 * Error.
 */
package com.vellelia.tv;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class PlayerViewModel extends ViewModel {
    public HashMap<String, String> customHeaders;
    public ChannelGenerator generator;
    public boolean isRadio;
    public String lastPlayedChannelId;
    public final MutableLiveData _playerState = new MutableLiveData();

    public final void load(ChannelGenerator channelGenerator, HashMap<String, String> customHeaders, boolean isRadio) {
        this.generator = channelGenerator;
        this.customHeaders = customHeaders;
        this.isRadio = isRadio;
        ArrayList<Channel> channels = channelGenerator.channels;
        Channel current = CollectionsKt.getOrNull(channels, channelGenerator.currentIndex);
        this.lastPlayedChannelId = current != null ? current.getId() : null;
        loadCurrentChannel();
    }

    public final void loadCurrentChannel() {
        // setValue delivers Loading at once and must run on the main thread, while the postValue
        // result below is delivered later on the main thread.
        this._playerState.setValue(PlayerState.Loading.INSTANCE);
        ChannelGenerator channelGenerator = this.generator;
        Channel channel = null;
        if (channelGenerator != null) {
            // getOrNull returns null for an index outside the list, so currentIndex 3 with three
            // channels, or a missing generator, ends in Error.
            channel = CollectionsKt.getOrNull(channelGenerator.channels, channelGenerator.currentIndex);
        }
        if (channel != null) {
            this._playerState.postValue(new PlayerState.Content(channel));
        } else {
            this._playerState.postValue(new PlayerState.Error());
        }
    }
}
