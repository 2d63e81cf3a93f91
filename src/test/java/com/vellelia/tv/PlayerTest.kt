/*
 * Robolectric tests of playback that store one M3U list in ServicePrefs, open a channel from the
 * Live TV or Radio tab, and check what follows. They look at the headers the local TestServer
 * recorded, the player's views and state, preference counters and recents, and the PlayerService
 * notification. server() builds a list that points back at the same server, and storeList saves it
 * with a provider-level Referer. openChannel then walks from the tab to the list, the first
 * category and a channel, waiting at each fragment change. row forces a layout before any view
 * holder is read. The notification test replaces the media controller's binder with a reflection
 * proxy so the notification buttons reach the session callback.
 */
package com.vellelia.tv

import android.Manifest
import android.app.Notification
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The User-Agent the player is expected to send when neither the channel nor the provider sets
     * one.
     */
    private val firefox = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:144.0) Gecko/20100101 Firefox/144.0"

    /** Serves a list whose first channel carries its own headers and whose second has none. */
    private fun server(first: String = "/one.m3u8"): TestServer {
        // One target-duration-2 segment with ENDLIST makes a complete HLS playlist, so fetching
        // seg.ts shows the headers used for segments.
        val routes = mutableMapOf("/one.m3u8" to "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\nseg.ts\n#EXT-X-ENDLIST\n")
        return TestServer(routes).also {
            // The list route goes into the same mutable map after the server exists, because the
            // channel URLs need it.url. "Bir" carries its own UA, referrer and origin and plays
            // `first`. "İki" has no options and points at /two.mp4, which is never routed.
            routes["/list.m3u"] = "#EXTM3U\n#EXTINF:-1,Bir\n#EXTVLCOPT:http-user-agent=KanalAjan\n#EXTVLCOPT:http-referrer=http://kanal.example/\n" +
                "#EXTVLCOPT:http-origin=http://kanal.example\n${it.url}$first\n#EXTINF:-1,İki\n${it.url}/two.mp4\n"
        }
    }

    /** The list stored as MainActivity.saveProviders writes an M3U provider, with a provider-level Referer. */
    private fun storeList(server: TestServer, source: String) {
        // source "TV" or "Radio" decides which tab lists this provider. The referer is set at
        // provider level only, so it shows up on the channel that has none of its own.
        val provider = MainActivity.M3u8Provider("Liste", "${server.url}/list.m3u", referer = "http://saglayici.example/")
        app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit()
            .putString("m3u8Providers", Gson().toJson(listOf(mapOf("provider" to provider, "source" to source)))).apply()
    }

    /** The row at [position] after a layout pass. */
    private fun RecyclerView.row(position: Int): View {
        // AT_MOST allows up to 1920 px, and layout then uses the height that was measured.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.click(position: Int) = row(position).performClick()

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.main_content)
    /**
     * Searches every fragment, not just main_content. It returns null once the player has been
     * removed.
     */
    private fun MainActivity.player() = supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().singleOrNull()

    /** Live TV (or Radio) → the stored list → its first category's channel [index] → the player. */
    private fun openChannel(main: MainActivity, tab: Int, index: Int): PlayerFragment {
        main.bottomNavigation.selectedItemId = tab
        idleUntil { main.shown() is LiveTvFragment || main.shown() is RadioFragment }
        val services = main.shown()!!.requireView().findViewById<RecyclerView>(R.id.serviceRecyclerView)
        // The card is found by its Service name, because the grid holds other entries as well.
        services.click((services.adapter as ServiceCardAdapter<*>).sources.indexOfFirst { (it as Service).name == "Liste" })
        // The list must be fetched and parsed before any category row exists, hence the longer 20
        // s wait.
        idleUntil(20_000) { (main.shown()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        val categories = main.shown()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is the first category. Its inner channel_recycler_view holds the channel cards,
        // and index selects one of them.
        categories.row(0).findViewById<RecyclerView>(R.id.channel_recycler_view).click(index)
        idleUntil { main.player()?.view != null }
        return main.player()!!
    }

    private val MainActivity.navVisibility get() = findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility

    @Test
    fun liveChannelIsRequestedWithItsOwnHeadersAndTheBackButtonReturnsToTheList() = server().use { server ->
        storeList(server, "TV")
        val main = launchApp().get()
        val player = openChannel(main, R.id.nav_live_tv, 0)

        // HLS: the playlist, then its segment, each with the channel's headers
        idleUntil { server.requests.any { it.path == "/seg.ts" } }
        assertEquals("KanalAjan", server.header("/one.m3u8", "User-Agent"))
        assertEquals("KanalAjan", server.header("/seg.ts", "User-Agent"))
        assertEquals("http://kanal.example/", server.header("/one.m3u8", "Referer"))
        assertEquals("http://kanal.example", server.header("/one.m3u8", "Origin"))
        assertEquals("Bir", player.requireView().findViewById<TextView>(R.id.channel_name).text.toString())
        // The bottom navigation is hidden while the player is shown, and the back button brings it
        // back.
        assertEquals(View.GONE, main.navVisibility)

        player.requireView().findViewById<ImageButton>(R.id.btnback).performClick()
        idleUntil { main.player() == null }
        assertTrue(main.shown() is ChannelListFragment && !main.shown()!!.isHidden)
        assertEquals(View.VISIBLE, main.navVisibility)
    }

    /**
     * Reads a JSON channel array from the given preferences file and key. A missing key falls back
     * to "[]" and gives an empty list.
     */
    private fun sharedList(name: String, key: String) =
        Gson().fromJson(app.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "[]"), Array<Channel>::class.java).map { it.name }

    @Test
    fun remoteKeysAndTheStripSwitchChannelsCountingEachPlayAndPuttingItFirstInRecents() = server().use { server ->
        storeList(server, "TV")
        // Puts the device into television UI mode, which this test runs in while the D-pad
        // switches channels.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val main = launchApp().get()
        val player = openChannel(main, R.id.nav_live_tv, 0)
        // Each play adds one to clickCount: 1 after opening, 2 after the D-pad, 3 after the strip
        // tap.
        val clicks = { app.getSharedPreferences("AdPrefs", Context.MODE_PRIVATE).getInt("clickCount", 0) }
        assertEquals(1, clicks())

        // Down on the remote: the next channel, with the provider's Referer and the default User-Agent
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        idleUntil { server.requests.any { it.path == "/two.mp4" } }
        // "İki" has no options of its own, so the default User-Agent and the provider's Referer
        // are sent, with no Origin.
        assertEquals(firefox, server.header("/two.mp4", "User-Agent"))
        assertEquals("http://saglayici.example/", server.header("/two.mp4", "Referer"))
        assertNull(server.header("/two.mp4", "Origin"))
        assertEquals(2, clicks())
        // Recents hold the latest channel first.
        assertEquals(listOf("İki", "Bir"), sharedList("recently_watched", "recently_watched_channels"))

        // A tap on the video shows the strip: the category's channels, the playing one marked; a tap switches back
        player.requireView().findViewById<PlayerView>(R.id.player_view).performClick()
        val strip = player.requireView().findViewById<RecyclerView>(R.id.in_player_channel_recycler)
        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals(listOf("Bir", "İki"), (0..1).map { strip.row(it).findViewById<TextView>(R.id.channel_name).text.toString() })
        // The strip marks the playing channel with isSelected.
        assertEquals(listOf(false, true), (0..1).map { strip.row(it).isSelected })
        // /one.m3u8 was already fetched, so the count is taken first and the wait is for a request
        // beyond it.
        val requested = server.requests.count { it.path == "/one.m3u8" }
        strip.click(0)
        idleUntil { server.requests.count { it.path == "/one.m3u8" } > requested }
        assertEquals(3, clicks())
        assertEquals(listOf(true, false), (0..1).map { strip.row(it).isSelected })

        // Back on the remote returns to the list
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.player() == null }
        assertTrue(main.shown() is ChannelListFragment)
    }

    @Test
    fun scaleMenuSetsTheResizeModeAndAFailingStreamIsRetriedWithAToast() = server(first = "/missing.m3u8").use { server ->
        storeList(server, "TV")
        val main = launchApp().get()
        val player = openChannel(main, R.id.nav_live_tv, 0)

        player.requireView().findViewById<ImageButton>(R.id.btn_scale).performClick()
        // The scale button opens a PopupMenu, which ShadowPopupMenu records so the test can read
        // and trigger its items.
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        assertEquals(listOf("Fit (Sığdır)", "Fill (Doldur/Taşır)", "Fixed Width", "Fixed Height"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Item id 2 is the Fill entry, as the resize mode and the toast below confirm.
        menu.performIdentifierAction(2, 0)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, player.requireView().findViewById<PlayerView>(R.id.player_view).resizeMode)
        assertEquals("Fill (Doldur/Taşır)", ShadowToast.getTextOfLatestToast())

        // /missing.m3u8 is not served, so playback fails. The error toast appears and a later
        // request shows the retry.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Oynatma hatası, yeniden deneniyor..." }
        val requested = server.requests.count { it.path == "/missing.m3u8" }
        idleUntil { server.requests.count { it.path == "/missing.m3u8" } > requested }
    }

    @Test
    fun aStationPlaysBehindTheMutedSoundwaveClipsOneAfterAnotherWhoseControlsPauseIt() = server().use { server ->
        storeList(server, "Radio")
        val main = launchApp().get()
        val player = openChannel(main, R.id.nav_radio, 0)
        val view = player.requireView()

        // A Radio station hides the video view and shows the animation view instead.
        assertEquals(View.GONE, view.findViewById<View>(R.id.player_view).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.animation_player_view).visibility)
        assertEquals("Bir", view.findViewById<TextView>(R.id.channel_name).text.toString())
        // The animation player is muted, so only the station is heard.
        assertEquals(0f, player.animationPlayer.volume)
        // Reads the clip's raw resource id from the last path segment of its media URI, and gives
        // null if no item is set.
        val clip = { player.animationPlayer.currentMediaItem?.localConfiguration?.uri?.lastPathSegment?.toInt() }
        assertEquals(R.raw.soundwave1, clip())
        // each one-second clip ends and another of the four follows
        idleUntil { clip() != R.raw.soundwave1 }
        assertTrue(clip() in listOf(R.raw.soundwave2, R.raw.soundwave3, R.raw.soundwave4))
        // The station stream is fetched while the clips play.
        idleUntil { server.requests.any { it.path == "/one.m3u8" } }

        // the animation's controller pauses and resumes the station itself
        val playPause = view.findViewById<View>(R.id.animation_player_view).findViewById<View>(androidx.media3.ui.R.id.exo_play_pause)
        playPause.performClick()
        // One press pauses both the animation and the station. The second press resumes both.
        assertFalse(player.animationPlayer.playWhenReady || player.player.playWhenReady)
        playPause.performClick()
        assertTrue(player.animationPlayer.playWhenReady && player.player.playWhenReady)
    }

    /**
     * Robolectric runs no system media-session service, so a controller's transport controls go nowhere: here the
     * service's own controller hands play, pause and stop to its session's callback, as the system does.
     */
    private fun PlayerService.routeTransportControls() {
        // mCbStub is the session's internal binder stub. Invoking its onPlay, onPause or onStop
        // reaches the session's callback.
        val callback = ReflectionHelpers.getField<Any>(mediaSession.mediaSession, "mCbStub")
        // ISessionController is the platform's hidden binder interface, loaded by name because it
        // is not public.
        val controller = Class.forName("android.media.session.ISessionController")
        ReflectionHelpers.setField(mediaSession.controller.mediaController, "mSessionBinder", Proxy.newProxyInstance(controller.classLoader, arrayOf(controller)) { _, method, _ ->
            if (method.name in listOf("play", "pause", "stop")) callback.javaClass.getMethod("on" + method.name.replaceFirstChar { it.uppercase() },
                String::class.java, Int::class.java, Int::class.java).invoke(callback, packageName, 0, 0)
            // Every proxied call returns null, including the three transport calls after they are
            // forwarded.
            null
        })
    }

    @Test
    fun theNotificationNamesThePlayingChannelAndItsButtonsReachThePlayerThroughTheReceiver() = server().use { server ->
        storeList(server, "TV")
        // The permission is granted so the service is allowed to post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = launchApp().get()
        val player = openChannel(main, R.id.nav_live_tv, 0)

        // What the app sent to PlayerService: the tap's notification request, then the player's channel update
        val toService = { generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == PlayerService::class.java.name }.toList() }
        // Each call drains the queue of started services, so later calls only see newer starts.
        val sent = toService()
        // The tap's start has no action. The player's channel update follows it.
        assertEquals(listOf(null, "com.vellelia.tv.ACTION_UPDATE_CHANNEL_INFO"), sent.map { it.action })
        assertTrue(sent.all { it.getStringExtra("CHANNEL_NAME") == "Bir" && it.getStringExtra("PLAY_URL") == "${server.url}/one.m3u8" })
        // The service is built from the first intent and started, which gives it a session before
        // the transport routing is installed.
        val service = Robolectric.buildService(PlayerService::class.java, sent[0]).create().startCommand(0, 1)
        service.get().routeTransportControls()
        service.withIntent(sent[1]).startCommand(0, 2)
        // A lambda, so each read gets the latest foreground notification after the next
        // startCommand.
        val notification = { shadowOf(service.get()).lastForegroundNotification }
        assertEquals("Bir", notification().extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Oynatılıyor", notification().extras.getString(Notification.EXTRA_TEXT))
        // Action order fixes the indices press uses: 0 Play, 1 Pause, 2 Stop.
        assertEquals(listOf("Play", "Pause", "Stop"), notification().actions.map { it.title.toString() })

        fun press(button: Int) {
            notification().actions[button].actionIntent.send()
            idleUntil { true }
            // single() expects exactly one service start per button. That intent is delivered as
            // the next command.
            service.withIntent(toService().single()).startCommand(0, 3)
        }
        press(1)
        assertFalse(player.player.playWhenReady)
        assertEquals("Duraklatıldı", notification().extras.getString(Notification.EXTRA_TEXT))
        press(0)
        assertTrue(player.player.playWhenReady)
        press(2)
        // Stop leaves the player idle and makes the service stop itself.
        assertEquals(Player.STATE_IDLE, player.player.playbackState)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun theYouTubeScreenOpensWithAGivenVideoHidingTheNavigationUntilItsBackButton() {
        val main = launchApp().get()
        // as MainActivity.fetchAndPlayYouTubeLiveStream hands over the looked-up video id
        main.supportFragmentManager.beginTransaction().add(R.id.main_content, YouTubePlayerFragment().apply {
            // The video id is passed under the "VIDEO_ID" argument.
            arguments = android.os.Bundle().apply { putString("VIDEO_ID", "dQw4w9WgXcQ") }
        }).addToBackStack(null).commit()
        idleUntil { main.shown() is YouTubePlayerFragment }
        val screen = main.shown()!!
        assertTrue(screen.requireView().findViewById<View>(R.id.youtube_player_view) is YouTubePlayerView)
        assertEquals(View.GONE, main.navVisibility)

        screen.requireView().findViewById<ImageButton>(R.id.btnback_youtube).performClick()
        // The fragment was added on top of the HomeFragment shown at launch, so back returns there
        // and the navigation shows again.
        idleUntil { main.shown() is HomeFragment }
        assertEquals(View.VISIBLE, main.navVisibility)
    }
}
