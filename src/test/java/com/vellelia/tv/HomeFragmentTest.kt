/*
 * Tests Home's rows against data stored the way other screens store it. Recent channels and radios
 * are Gson JSON in shared preferences; VOD sources, items and progress go through the VOD
 * database's DAO. Each test writes its data before launchApp, then drives the rows as a user does:
 * clicking, long-clicking and confirming dialogs. Helpers wait for a row to hold a given number of
 * cards, lay it out so the cards exist, and read back card texts or stored ids.
 */
package com.vellelia.tv

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// Home's rows from the recents and progress that the list, radio and player flows store, as they store them.
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Read on each use, so each test gets the application Robolectric made for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched through getInstance on each use rather than kept, since the singleton is cleared
     * before every test.
     */
    private val dao get() = VodDatabase.getInstance(app).vodDao()

    // The database singleton outlives a test's application; each test opens its own.
    @Before fun freshDatabase() { VodDatabase.INSTANCE = null }

    /**
     * A channel whose name is its id upper-cased, so id "a" shows as "A" on its card. Only user
     * agent, type and YouTube id vary between calls.
     */
    private fun channel(id: String, userAgent: String? = null, type: String? = null, youtubeId: String? = null) =
        Channel(id, id.uppercase(), "http://127.0.0.1:1/$id.m3u8", "TR", 1, null, "Ulusal", userAgent, null, null, type, youtubeId)

    /**
     * Writes the channels as a JSON array under key in the given preferences file. commit writes
     * synchronously, so the data is in place before the app starts reading it.
     */
    private fun storeRecents(file: String, key: String, vararg channels: Channel) =
        app.getSharedPreferences(file, 0).edit().putString(key, Gson().toJson(channels.toList())).commit()

    /**
     * Ids of the channels stored under key, in stored order; a missing key reads as "[]", an empty
     * list.
     */
    private fun stored(file: String, key: String) =
        Gson().fromJson(app.getSharedPreferences(file, 0).getString(key, "[]"), Array<Channel>::class.java).map { it.id }

    private fun item(streamId: String, name: String, sourceId: Int = 1, type: String = "movie") =
        VodItem(sourceId = sourceId, streamId = streamId, streamIdInternal = 0, name = name, posterUrl = null, type = type,
            category = null, plot = null, playbackUrl = null, containerExtension = "mp4")

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.main_content)

    /**
     * single fails the test if Home is absent, or present more than once, among the fragments.
     */
    private fun MainActivity.home() = supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /** The row once it holds count cards, laid out so that each card has its holder. */
    private fun HomeFragment.row(id: Int, count: Int): RecyclerView {
        val row = requireView().findViewById<RecyclerView>(id)
        idleUntil { row.adapter?.itemCount == count }
        // An exact 2000 by 600 measure and layout make the RecyclerView create holders for the
        // cards that fit, which card relies on.
        row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        row.layout(0, 0, 2000, 600)
        return row
    }

    /**
     * The !! fails when position i has no holder, for example before the row is laid out.
     */
    private fun RecyclerView.card(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    private fun RecyclerView.names(textId: Int) = (0 until adapter!!.itemCount).map { card(it).findViewById<TextView>(textId).text.toString() }

    private fun HomeFragment.visibility(id: Int) = requireView().findViewById<View>(id).visibility

    /** OK on the dialog shown last; the dialog hands the click to its handler through the main looper. */
    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun announcementBarShowsTheDefaultMessage() {
        val text = launchApp().get().home().requireView().findViewById<TextView>(R.id.announcement_text)
        // The text is waited for, since it may be set after Home first shows.
        idleUntil { text.text.isNotEmpty() }
        assertEquals(HomeAnnouncement.DEFAULT_ANNOUNCEMENT_MESSAGE, text.text.toString())
        assertEquals(View.VISIBLE, text.visibility)
    }

    @Test
    fun recentRowsShowTheStoredChannelsWithTheirTitlesAndRefreshOnResume() {
        storeRecents("recently_watched", "recently_watched_channels", channel("a"), channel("b"))
        val controller = launchApp()
        val home = controller.get().home()
        assertEquals(listOf("A", "B"), home.row(R.id.featured_channels_recycler, 2).names(R.id.channel_name))
        assertEquals(View.VISIBLE, home.visibility(R.id.recent_channels_title))
        // With no stored radios, the radio title stays hidden.
        assertEquals(View.GONE, home.visibility(R.id.radio_title))

        // A station played meanwhile (stored as the radio list stores it) shows when Home comes back.
        storeRecents("recently_watched_radios", "recently_watched_radios", channel("r"))
        // Pausing and resuming makes Home read the preferences again; the row is then awaited
        // until it holds the one station.
        controller.pause().resume()
        assertEquals(listOf("R"), home.row(R.id.recently_watched_radios_recycler, 1).names(R.id.channel_name))
        assertEquals(View.VISIBLE, home.visibility(R.id.radio_title))
    }

    @Test
    fun cardPlaysTheChannelLiveAndAYouTubeCardTakesTheLookupInstead() {
        storeRecents("recently_watched", "recently_watched_channels",
            channel("a"), channel("b", userAgent = "UA-b"), channel("y", type = "youtube", youtubeId = "UC1"))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = launchApp().get()
        val row = main.home().row(R.id.featured_channels_recycler, 3)

        // Card 2 is the YouTube channel. Clicking it keeps Home shown and sets no generator, yet
        // moves the channel to the front of the stored recents.
        row.card(2).performClick()
        shadowOf(main.mainLooper).idle()
        assertTrue(main.shown() is HomeFragment)
        assertNull(main.playerViewModel.generator)
        assertEquals(listOf("y", "a", "b"), stored("recently_watched", "recently_watched_channels"))

        // The row is read again after the reorder to y, a, b, so card 2 is now b. It plays live,
        // sends its own user agent as a header and moves to the front.
        main.home().row(R.id.featured_channels_recycler, 3).card(2).performClick()
        idleUntil { main.shown() is PlayerFragment }
        assertEquals("live", main.shown()!!.requireArguments().getString("playback_mode"))
        val generator = main.playerViewModel.generator
        assertEquals("b", generator.channels[generator.currentIndex].id)
        assertEquals("UA-b", main.playerViewModel.customHeaders["User-Agent"])
        assertEquals(listOf("b", "y", "a"), stored("recently_watched", "recently_watched_channels"))
        // Both clicks, the YouTube one included, are counted in AdPrefs.
        assertEquals(2, app.getSharedPreferences("AdPrefs", 0).getInt("clickCount", 0))
        val services = generateSequence { shadowOf(app).nextStartedService }.toList()
        // The notification's start carries no action; the player's own updates to the service do.
        val notification = services.single { it.component?.className == PlayerService::class.java.name && it.action == null }
        assertEquals("B", notification.getStringExtra("CHANNEL_NAME"))
    }

    @Test
    fun heartKeepsAndDropsAFavourite() {
        storeRecents("recently_watched", "recently_watched_channels", channel("a"))
        val home = launchApp().get().home()
        // The first heart click stores the channel under global_tv_favorites. The row is fetched
        // again before the second click, which removes it.
        home.row(R.id.featured_channels_recycler, 1).card(0).findViewById<View>(R.id.favorite_icon).performClick()
        assertEquals(listOf("a"), stored("favorites", "global_tv_favorites"))
        home.row(R.id.featured_channels_recycler, 1).card(0).findViewById<View>(R.id.favorite_icon).performClick()
        assertEquals(emptyList<String>(), stored("favorites", "global_tv_favorites"))
    }

    @Test
    fun continueWatchingCardResumesTheEpisodeInVodMode() {
        val sourceId = runBlocking {
            dao.insertSource(VodSource(name = "Kaynak", sourceType = VodSource.SourceType.XTREAM, serverUrl = "http://127.0.0.1:1", username = "u", password = "p"))
            // The id the database gave the source: the first emission of the source list, which
            // holds only this one in the fresh database.
            val id = dao.getAllSources().first().single().id
            dao.insertItems(listOf(item("11", "Film", id), item("12", "Dizi", id, type = "series")))
            // As the player saves them: the movie under its stream id, an episode under "<series>_e_<episode>".
            dao.insertProgress(PlaybackState("11", 30_000L, 100_000L, null, null, 1L))
            dao.insertProgress(PlaybackState("12_e_5", 40_000L, 100_000L, 5, "Pilot", 2L))
            id
        }
        val main = launchApp().get()
        // Each row shows one card: the movie by its title, and the series by the episode title
        // saved with its progress.
        assertEquals(listOf("Film"), main.home().row(R.id.movies_recycler, 1).names(R.id.vod_title))
        val series = main.home().row(R.id.series_recycler, 1)
        assertEquals("Pilot", series.card(0).findViewById<TextView>(R.id.vod_episode_title).text.toString())

        series.card(0).performClick()
        idleUntil { main.shown() is PlayerFragment }
        val args = main.shown()!!.requireArguments()
        assertEquals("vod", args.getString("playback_mode"))
        assertEquals(sourceId, args.getInt("vod_source_id"))
        // The player gets the episode key from the progress record, not the series stream id 12,
        // along with the saved position, episode number and title.
        assertEquals("12_e_5", args.getString("vod_stream_id"))
        assertEquals(40_000L, args.getLong("vod_start_pos"))
        assertEquals(5, args.getInt("vod_episode_number"))
        assertEquals("Pilot", args.getString("vod_episode_title"))
    }

    @Test
    fun continueWatchingHoldsOnlyPositionsPastFiveSecondsAndBelowNinetyFivePercent() {
        runBlocking {
            // Boundary cases on a 100 s duration: 5000 is not past five seconds and 95000 is
            // exactly 95 percent, so only 5001 and 94999 should remain.
            val positions = listOf(5_000L, 5_001L, 94_999L, 95_000L)
            dao.insertItems(positions.map { item("$it", "$it") } + item("0", "no-duration"))
            positions.forEach { dao.insertProgress(PlaybackState("$it", it, 100_000L, null, null, it)) }
            // A zero duration allows no percentage, and this item is expected to be left out too.
            dao.insertProgress(PlaybackState("0", 10_000L, 0L, null, null, 0L))
        }
        val home = launchApp().get().home()
        // The last PlaybackState argument repeats the position, and the expected order puts 94999
        // before 5001.
        assertEquals(listOf("94999", "5001"), home.row(R.id.movies_recycler, 2).names(R.id.vod_title))
    }

    @Test
    fun removeDialogsTakeTheChannelOutOfItsRowAndDeleteTheProgress() {
        storeRecents("recently_watched", "recently_watched_channels", channel("a"), channel("b"))
        runBlocking {
            dao.insertItems(listOf(item("11", "Film")))
            dao.insertProgress(PlaybackState("11", 30_000L, 100_000L, null, null, 1L))
        }
        val home = launchApp().get().home()

        // A long click asks for confirmation. After OK, a is gone from storage and from the row,
        // and the toast names it.
        home.row(R.id.featured_channels_recycler, 2).card(0).performLongClick()
        confirmLatestDialog()
        assertEquals(listOf("b"), stored("recently_watched", "recently_watched_channels"))
        assertEquals(listOf("B"), home.row(R.id.featured_channels_recycler, 1).names(R.id.channel_name))
        assertEquals("A kaldırıldı", ShadowToast.getTextOfLatestToast())

        home.row(R.id.movies_recycler, 1).card(0).performLongClick()
        confirmLatestDialog()
        assertEquals("Film kaldırıldı", ShadowToast.getTextOfLatestToast())
        // Waits until the movies row is empty before checking that the progress record was
        // deleted.
        home.row(R.id.movies_recycler, 0)
        assertNull(runBlocking { dao.getProgress("11") })
    }
}
