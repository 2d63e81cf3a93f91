package com.vellelia.tv

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

@Suppress("DEPRECATION")
class SplashActivity : AppCompatActivity() {

    // Holds the delayed opening of MainActivity, so that onDestroy can drop it.
    private val handler = Handler(Looper.getMainLooper())

    /**
     * requestWindowFeature must run before setContentView, or the window throws; that is why the
     * bar setup comes first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme chosen in Settings (SettingsFragment's PREFS_NAME and THEME_KEY); none stored keeps the current mode.
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences("app_settings", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.getDefaultNightMode()))
        super.onCreate(savedInstanceState)

        // 1. Tam ekran ayarı
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        enableEdgeToEdge()
        
        // Barları gizle
        val ic = WindowInsetsControllerCompat(window, window.decorView)
        ic.hide(WindowInsetsCompat.Type.systemBars())
        // Swiping from an edge shows the bars only briefly, then they hide again.
        ic.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // 2. Ekranı yükle
        setContentView(R.layout.activity_splash)

        // After 1500 ms MainActivity opens, unless the splash was destroyed first (Back). finish()
        // takes the splash off the back stack, so Back never returns to it.
        handler.postDelayed({
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }, 1500) // 1.5 saniye göster
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The system can bring the bars back when focus is lost, so they are hidden again each time
     * focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val ic = WindowInsetsControllerCompat(window, window.decorView)
            ic.hide(WindowInsetsCompat.Type.systemBars())
            ic.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
