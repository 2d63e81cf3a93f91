/*
 * Gives Gson the full generic type List<Channel> for deserialization.
 */
package com.vellelia.tv

import com.google.gson.reflect.TypeToken

class RecentlyWatchedTvChannelsType : TypeToken<List<Channel>>()
