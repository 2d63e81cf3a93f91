package app.intra.net.go

import android.content.Context
import app.intra.net.doh.Prober
import backend.Backend
import backend.DoHServer

class GoProber(private val context: Context) : Prober() {
    override fun probe(url: String, callback: Callback) {
        // The IP lookup and the probe both run on a background thread.
        Thread {
            val ip = GoVpnAdapter.getIpString(context, url)
            try {
                // Success means the probe returned without throwing.
                Backend.probe(DoHServer(url, ip, null, null))
                callback.onCompleted(true)
            } catch (e: Exception) {
                callback.onCompleted(false)
            }
        }.start()
    }
}
