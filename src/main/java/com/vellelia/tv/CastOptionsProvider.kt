/*
 * Gives the Cast framework its options: a fixed receiver application id, the reconnection service
 * turned on, and no extra session providers.
 */
package com.vellelia.tv

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * Google Cast için gerekli ayarları sağlayan basit bir yardımcı sınıf.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId("CAST_RECEIVER_APP_ID")
            .setEnableReconnectionService(true)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
