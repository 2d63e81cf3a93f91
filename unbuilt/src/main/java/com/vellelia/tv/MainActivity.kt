package com.vellelia.tv

import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivityOnCreateSuspend(
    private val activity: MainActivity,
    private val savedInstanceState: Bundle?
) {
    suspend fun invokeSuspend() {

        val gson = Gson()

        // Mode 0 is `Context.MODE_PRIVATE`.
        val sharedPrefs = activity.getSharedPreferences("ServicePrefs", 0)

        with(activity) {
            // Providers are rebuilt from storage on each run, so earlier entries are cleared first
            // to avoid duplicates.
            providers.clear()
        }

        val serviceProviders = sharedPrefs.getString("serviceProviders", null)
        val m3u8Providers = sharedPrefs.getString("m3u8Providers", null)
        val htmlProviders = sharedPrefs.getString("htmlProviders", null)
        val xtreamProviders = sharedPrefs.getString("xtreamProviders", null)

        // Each stored entry is a map holding the serialized "provider" and an optional "source" (defaults to "TV").
        if (serviceProviders != null) {
            try {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                // Gson yields null for empty JSON input, which is treated as an empty list.
                val parsed = gson.fromJson<List<Map<String, Any>>>(serviceProviders, type) ?: emptyList()
                val list = parsed.mapNotNull { map ->
                    val providerJson = map["provider"]?.let { gson.toJson(it) }
                    // Gson parses the untyped "provider" value into a generic map, so it is
                    // written back to JSON and read again to get the typed provider class.
                    val provider = providerJson?.let { gson.fromJson(it, MainActivity.ServiceProvider::class.java) }
                    if (provider != null) {
                        // A missing or non-string "source" falls back to "TV".
                        MainActivity.Provider.Service(provider, map["source"] as? String ?: "TV")
                    } else {
                        null
                    }
                }
                // The list is added only after every entry has been mapped, so one parse error
                // adds nothing from this key while the other keys still load.
                activity.providers.addAll(list)
            } catch (e: Exception) {
                Log.e("MainActivity", "serviceProviders ayrıştırılamadı: ${e.message}", e)
            }
        }

        if (m3u8Providers != null) {
            try {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                val parsed = gson.fromJson<List<Map<String, Any>>>(m3u8Providers, type) ?: emptyList()
                val list = parsed.mapNotNull { map ->
                    val providerJson = map["provider"]?.let { gson.toJson(it) }
                    val provider = providerJson?.let { gson.fromJson(it, MainActivity.M3u8Provider::class.java) }
                    if (provider != null) {
                        MainActivity.Provider.M3u8(provider, map["source"] as? String ?: "TV")
                    } else {
                        null
                    }
                }
                activity.providers.addAll(list)
            } catch (e: Exception) {
                Log.e("MainActivity", "m3u8Providers ayrıştırılamadı: ${e.message}", e)
            }
        }

        if (htmlProviders != null) {
            try {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                val parsed = gson.fromJson<List<Map<String, Any>>>(htmlProviders, type) ?: emptyList()
                val list = parsed.mapNotNull { map ->
                    val providerJson = map["provider"]?.let { gson.toJson(it) }
                    val provider = providerJson?.let { gson.fromJson(it, MainActivity.HtmlProvider::class.java) }
                    if (provider != null) {
                        MainActivity.Provider.Html(provider, map["source"] as? String ?: "TV")
                    } else {
                        null
                    }
                }
                activity.providers.addAll(list)
            } catch (e: Exception) {
                Log.e("MainActivity", "htmlProviders ayrıştırılamadı: ${e.message}", e)
            }
        }

        if (xtreamProviders != null) {
            try {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                val parsed = gson.fromJson<List<Map<String, Any>>>(xtreamProviders, type) ?: emptyList()
                val list = parsed.mapNotNull { map ->
                    val providerJson = map["provider"]?.let { gson.toJson(it) }
                    val provider = providerJson?.let { gson.fromJson(it, XtreamProvider::class.java) }
                    if (provider != null) {
                        MainActivity.Provider.Xtream(provider, map["source"] as? String ?: "TV")
                    } else {
                        null
                    }
                }
                activity.providers.addAll(list)
            } catch (e: Exception) {
                Log.e("MainActivity", "xtreamProviders ayrıştırılamadı: ${e.message}", e)
            }
        }

        // The built-in national TV and radio services are always present.
        val tvService = MainActivity.TR_ULUSAL_SERVICE
        // A match needs both the same URL and the "TV" source; the same URL saved under another
        // source still adds the built-in entry.
        if (activity.providers.none {
                it is MainActivity.Provider.Service && it.serviceProvider.url == tvService.url && it.source == "TV"
            }) {
            activity.providers.add(MainActivity.Provider.Service(tvService, "TV"))
        }

        val radioService = MainActivity.TR_ULUSAL_RADIO_SERVICE
        if (activity.providers.none {
                it is MainActivity.Provider.Service && it.serviceProvider.url == radioService.url && it.source == "Radio"
            }) {
            activity.providers.add(MainActivity.Provider.Service(radioService, "Radio"))
        }

        Log.d("MainActivity", "Sağlayıcılar yüklendi. Toplam: ${activity.providers.size}")

        // Saving happens only when none of the four keys exist, which writes the built-in services
        // into storage on first launch. If any key is present, nothing is rewritten.
        if (serviceProviders == null && m3u8Providers == null &&
            htmlProviders == null && xtreamProviders == null
        ) {
            activity.saveProviders()
        }

        // `onProvidersLoaded` runs on the main thread, whichever dispatcher this function was
        // called on.
        withContext(Dispatchers.Main) {
            activity.onProvidersLoaded(savedInstanceState)
        }
    }
}
