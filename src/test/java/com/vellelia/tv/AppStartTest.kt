/*
 * Checks app start-up through launchApp, which runs the splash screen into MainActivity. The first
 * test checks a first launch: the screen, the window flag, the notification channel, the built-in
 * services and what they leave in ServicePrefs. The second stores a list there beforehand and
 * expects it back beside the built-in services. The third opens every bottom tab and checks that
 * exiting takes two back presses.
 */
package com.vellelia.tv

import android.app.NotificationManager
import android.content.Context
import android.view.WindowManager
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The fragment currently in the main content container, or null when none is there.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)

    @Test
    fun launchShowsHomeWithTheBuiltInServicesSavedOnFirstLaunch() {
        val main = launchApp().get()
        assertTrue(main.shown() is HomeFragment)
        assertEquals(R.id.nav_home, main.bottomNavigation.selectedItemId)
        // Infix and binds tighter than !=, so this tests the keep-screen-on bit of the window
        // flags.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertNotNull(main.getSystemService(NotificationManager::class.java).getNotificationChannel("playback_channel"))

        val services = main.providers.filterIsInstance<MainActivity.Provider.Service>()
        assertEquals(listOf("TV", "Radio"), services.map { it.source })
        assertEquals(MainActivity.TR_ULUSAL_SERVICE, services[0].serviceProvider)
        val saved = RuntimeEnvironment.getApplication().getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        assertTrue(saved.getString("serviceProviders", "")!!.contains(MainActivity.TR_ULUSAL_RADIO_SERVICE.url))
    }

    @Test
    fun savedProvidersAreRestoredBesideTheBuiltInOnes() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit()
            .putString("m3u8Providers", """[{"provider":{"name":"Liste","path":"http://127.0.0.1/a.m3u8","isFile":false}}]""")
            .apply()
        val main = launchApp().get()
        // The saved list may arrive after the first screen shows, so the test waits until three
        // providers exist: the two built-in services plus the stored list.
        idleUntil { main.providers.size == 3 }
        val list = main.providers.filterIsInstance<MainActivity.Provider.M3u8>().single()
        assertEquals("Liste", list.name)
        // The stored JSON gives no source, yet the restored list reports TV.
        assertEquals("TV", list.source)
    }

    @Test
    fun eachTabOpensItsScreenAndBackTwiceExits() {
        val main = launchApp().get()
        val tabs = mapOf(
            R.id.nav_live_tv to LiveTvFragment::class.java,
            R.id.nav_movies_series to MoviesSeriesFragment::class.java,
            R.id.nav_radio to RadioFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java,
            R.id.nav_home to HomeFragment::class.java
        )
        // mapOf keeps insertion order, so Home is the last tab opened and the back presses below
        // start from it.
        for ((item, screen) in tabs) {
            main.bottomNavigation.selectedItemId = item
            idleUntil { screen.isInstance(main.shown()) }
        }

        // The first press leaves the activity running; only the second finishes it.
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
