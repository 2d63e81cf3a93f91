package com.vellelia.tv

import com.google.gson.reflect.TypeToken

// Gson type of a stored channel list.
class HomeFragmentLoadFavoriteChannelsType : TypeToken<List<Channel>>()
