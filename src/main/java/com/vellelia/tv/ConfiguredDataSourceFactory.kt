/*
 * Supplies media data sources whose HTTP requests carry default headers that can be replaced
 * later. Construction asks CronetManager for the shared engine and, if one exists, builds a Cronet
 * factory with the initial headers. The DefaultHttpDataSource factory and the DefaultDataSource
 * factory wrapping it are built lazily on first use. createDataSource hands out sources from that
 * DefaultDataSource factory, and updateRequestHeaders pushes one header map to both HTTP
 * factories.
 */
package com.vellelia.tv

import android.content.Context
import android.util.Log
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cronet.CronetDataSource
import java.util.concurrent.Executors

@UnstableApi
class ConfiguredDataSourceFactory(
    val context: Context,
    initialHeaders: HashMap<String, String>?
) : DataSource.Factory {

    /**
     * Null when CronetManager yields no engine; otherwise the factory runs on a new single-thread
     * executor.
     */
    val cronetDataSourceFactory: CronetDataSource.Factory? = CronetManager.getCronetEngine(context)?.let { engine ->
            Log.d("ConfigDataSourceFactory", "Creating CronetDataSourceFactory with initial Headers: $initialHeaders")
            CronetDataSource.Factory(
                engine,
                Executors.newSingleThreadExecutor()
                )
                .setDefaultRequestProperties(initialHeaders?.toMutableMap() ?: mutableMapOf())
    }

    val fallbackHttpDataSourceFactory by lazy {
        DefaultHttpDataSource.Factory().setDefaultRequestProperties(initialHeaders ?: emptyMap())
    }

    val defaultDataSourceFactory by lazy {
        DefaultDataSource.Factory(context, fallbackHttpDataSourceFactory)
    }

    override fun createDataSource(): DataSource {
        return defaultDataSourceFactory.createDataSource()
    }

    /**
     * Calling this creates the lazy HTTP factory if it does not exist yet, and both factories
     * replace their defaults with this map.
     */
    fun updateRequestHeaders(headers: Map<String, String>) {
        Log.d("ConfigDataSourceFactory", "Updating request headers to: $headers")
        val mutableHeaders = headers.toMutableMap()
        
        cronetDataSourceFactory?.setDefaultRequestProperties(mutableHeaders)

        fallbackHttpDataSourceFactory.setDefaultRequestProperties(mutableHeaders)
        
        Log.d("ConfigDataSourceFactory", "Default headers set to: $mutableHeaders")
    }
}
