/*
 * Gives Gson the generic type List<Channel>, which a plain class literal cannot express.
 */
package com.vellelia.tv

import com.google.gson.reflect.TypeToken

class SavedChannelListType : TypeToken<List<Channel>>()
