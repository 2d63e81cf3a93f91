package com.vellelia.tv

import android.content.Context
import android.util.Log
import java.io.File
import org.chromium.net.CronetEngine

object CronetManager {
    var cronetEngine: CronetEngine? = null

    //Singleton mantığı uygulamak için synchronized bloğu kullanılmıştır
    fun getCronetEngine(context: Context): CronetEngine? {
        //Diğer thread'lerinin bu bloğun içine aynı anda girmesini bekletir.
        //Sadece ilk çağıran thread içeri girer ve motoru başlatır.
        //Sonrakiler, motorun zaten başlatıldığını görür ve hemen mevcut motoru alır
        synchronized(this) {
            // The engine is built at most once. After a failure it stays null, and the next call
            // tries again.
            if (cronetEngine == null) {
                try {
                    val cacheDir = File(context.cacheDir, "cronet_cache")
                    cacheDir.mkdirs()

                    cronetEngine = CronetEngine.Builder(context)
                        .setStoragePath(cacheDir.absolutePath)
                        .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, 100 * 1024 * 1024L)
                        .enableHttp2(true)
                        .enableQuic(true)
                        .enableBrotli(true)
                        .build()
                    Log.d("CronetManager", "Cronet Engine başarıyla başlatıldı.")
                } catch (e: Throwable) {
                    Log.e("CronetManager", "Cronet Engine başlatılamadı! Varsayılan ağ yığınına dönülüyor.", e)
                    cronetEngine = null
                }
            }
            return cronetEngine
        }
    }
}
