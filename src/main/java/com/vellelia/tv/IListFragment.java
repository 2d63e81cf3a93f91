/*
 * Callbacks a list screen receives for an error, for loading, and for loaded channels with their
 * headers.
 */
package com.vellelia.tv;

import java.util.HashMap;
import java.util.List;

public interface IListFragment {
    void showError(String message);

    void showLoading();

    void updateChannels(HashMap<String, String> customHeaders, List<Channel> channels);
}
