package com.vellelia.tv

import com.google.gson.reflect.TypeToken

// Son izlenen kanal listesinin Gson tür bilgisi.
private class RecentChannelsTypeToken : TypeToken<List<Channel>>()
