/*
 * Robolectric tests for the Movies/Series tab, from adding a source through its catalogue and
 * detail screen to playback and saved progress. A local TestServer answers Xtream-style player_api
 * requests and media paths from a mutable route map, and the VOD DAO seeds or inspects the
 * database directly. RecyclerViews are given an explicit layout pass so view holders exist before
 * rows are read, and catalogue checks retry because the adapter diffs off the main thread. The
 * static database instance is closed and dropped around each test, the server is closed after it,
 * and tests that play media leave the player before that happens.
 */
package com.vellelia.tv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File

// Movies and series from the Movies/Series tab: sources, their catalogue, the detail screen and playback.
@RunWith(RobolectricTestRunner::class)
class VodTest {
    /**
     * Each API request is this prefix plus an action, e.g. api + "get_vod_streams".
     */
    private val api = "/player_api.php?username=u&password=p&action="
    /**
     * Tests add routes here, such as detail info or a media file, before opening the screen that
     * asks for them.
     */
    private val routes = mutableMapOf<String, String>()
    private val server = TestServer(routes)
    /**
     * A getter, not a stored value, because dropDatabase clears the instance and the next call
     * must build a new one.
     */
    private val dao get() = VodDatabase.getInstance(RuntimeEnvironment.getApplication()).vodDao()

    /** 20 s of A-law audio (8 kHz, mono) in a WAV file whose bytes are all ASCII, so the text server sends it as it is. */
    private val wav: String = run {
        // Little-endian in n chars of one byte each: le(8000) is 0x40, 0x1F, 0, 0, and le(6, 2) is
        // 6, 0.
        fun le(v: Int, n: Int = 4) = String(CharArray(n) { ((v shr (8 * it)) and 0xFF).toChar() })
        "RIFF" + le(36 + 160_000) + "WAVE" + "fmt " + le(16) + le(6, 2) + le(1, 2) + le(8000) + le(8000) + le(1, 2) + le(8, 2) +
            "data" + le(160_000) + "U".repeat(160_000)
    }

    init {
        // The padded name " Aksiyon " comes out as "Aksiyon" in the catalogue, so the app trims
        // category names.
        routes[api + "get_vod_categories"] = """[{"category_id":"1","category_name":" Aksiyon "}]"""
        routes[api + "get_series_categories"] = """[{"category_id":"2","category_name":"Dram"}]"""
        // The entry with no stream_id ("Kimliksiz") is missing from every expected catalogue, so
        // it is skipped.
        routes[api + "get_vod_streams"] = """[{"stream_id":11,"name":"Zeta","category_id":"1","container_extension":"wav","stream_icon":"${server.url}/p11.png"},
            {"stream_id":12,"name":"alfa","category_id":"1","container_extension":"mp4"},{"name":"Kimliksiz"}]"""
        // "Başka" names category 9, which does not exist, and is listed under "Diziler".
        routes[api + "get_series"] = """[{"series_id":21,"name":"Dizi","category_id":"2"},{"series_id":22,"name":"Başka","category_id":"9"}]"""
    }

    /** The database instance is static and would outlive each test's fresh application. */
    @Before
    @After
    fun dropDatabase() {
        // Runs both before and after each test: close releases the old database, and null makes
        // the next getInstance open a fresh one.
        VodDatabase.INSTANCE?.close()
        VodDatabase.INSTANCE = null
    }

    @After
    fun stop() = server.close()

    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)
    /**
     * The generic type lets a caller name the view type it expects at the call site.
     */
    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    /** The row at [i] after a layout pass. */
    private fun RecyclerView.row(i: Int): View {
        // Measure and layout at a fixed 1080×1920 create view holders for the positions that fit.
        // findViewHolderForAdapterPosition gives null for a position not laid out, and the !! then
        // fails the test.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The Xtream source "Sunucu" on the test server, stored as the add screen stores it; its id. */
    private fun storeXtream(): Int = runBlocking {
        // The source is stored as the add screen would store it, with the server URL including its
        // scheme.
        dao.insertSource(VodSource(name = "Sunucu", sourceType = VodSource.SourceType.XTREAM, serverUrl = server.url, username = "u", password = "p"))
        // The id is generated on insert, so it is read back by name.
        dao.getAllSources().first().single { it.name == "Sunucu" }.id
    }

    private fun openMovies(): MainActivity {
        val main = launchApp().get()
        main.bottomNavigation.selectedItemId = R.id.nav_movies_series
        idleUntil { main.shown() is MoviesSeriesFragment }
        return main
    }

    /** Opens the named source from the sources list and waits for its refresh to end. */
    private fun openSource(main: MainActivity, name: String): Fragment {
        val sources = main.shown()!!.find<RecyclerView>(R.id.serviceRecyclerView)
        // The source list fills in asynchronously, so the wait lasts until a row with the name
        // exists; then the matching row is clicked.
        idleUntil { (0 until sources.adapter!!.itemCount).any { sources.row(it).findViewById<TextView>(R.id.tv_provider_name).text == name } }
        (0 until sources.adapter!!.itemCount).map { sources.row(it) }.first { it.findViewById<TextView>(R.id.tv_provider_name).text == name }.performClick()
        idleUntil { main.shown() is VodListFragment }
        val list = main.shown()!!
        // The list runs a refresh on open; the hidden loading animation marks its end.
        idleUntil { list.find<View>(R.id.loading_animation_view).visibility == View.GONE }
        return list
    }

    /**
     * Flattens every category row's inner list of cards into one list.
     */
    private fun cards(list: Fragment): List<View> {
        val rows = list.find<RecyclerView>(R.id.vod_recycler_view)
        return (0 until rows.adapter!!.itemCount).flatMap { i ->
            val items = rows.row(i).findViewById<RecyclerView>(R.id.channel_recycler_view)
            (0 until items.adapter!!.itemCount).map { items.row(it) }
        }
    }

    /** Category name to the titles in its row, in the catalogue's order. */
    private fun catalogue(list: Fragment): List<Pair<String, List<String>>> {
        val rows = list.find<RecyclerView>(R.id.vod_recycler_view)
        return (0 until rows.adapter!!.itemCount).map { i ->
            val row = rows.row(i)
            val items = row.findViewById<RecyclerView>(R.id.channel_recycler_view)
            row.findViewById<TextView>(R.id.tv_category_name).text.toString() to
                (0 until items.adapter!!.itemCount).map { items.row(it).findViewById<TextView>(R.id.vod_title).text.toString() }
        }
    }

    /** Waits for the catalogue's rows to settle (the adapter diffs off the main thread) and compares them. */
    private fun assertCatalogue(list: Fragment, vararg expected: Pair<String, List<String>>) {
        // runCatching swallows a timeout so that assertEquals, not the wait, reports the
        // difference between expected and actual rows.
        runCatching { idleUntil(5_000) { catalogue(list) == expected.toList() } }
        assertEquals(expected.toList(), catalogue(list))
    }

    private fun openItem(main: MainActivity, list: Fragment, title: String): Fragment {
        cards(list).first { it.findViewById<TextView>(R.id.vod_title).text == title }.performClick()
        idleUntil { main.shown() is VodDetailFragment }
        return main.shown()!!
    }

    /** The player's title line and the name it last sent to PlayerService for the notification. */
    private fun PlayerFragment.names(): Pair<String, String?> {
        // Reads started services until none are left and keeps the last channel-info update, the
        // name most recently sent for the notification.
        val update = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .last { it.action == "com.vellelia.tv.ACTION_UPDATE_CHANNEL_INFO" }
        return requireView().findViewById<TextView>(R.id.channel_name).text.toString() to update.getStringExtra("CHANNEL_NAME")
    }

    /** Back from the player, which releases it before the server stops: a load still running would fail into the next test. */
    private fun leavePlayer(main: MainActivity) {
        // The back press leaves the player, which must happen before the server is closed.
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.shown() !is PlayerFragment }
    }

    /**
     * Every Xtream field is filled so only the name and server vary between calls.
     */
    private fun addXtream(main: MainActivity, name: String, server: String) {
        main.shown()!!.find<View>(R.id.btn_add_channel_list).performClick()
        idleUntil { main.shown() is AddVodSourceFragment }
        val add = main.shown()!!
        add.find<View>(R.id.headerXtream).performClick()
        add.find<EditText>(R.id.etXtreamName).setText(name)
        add.find<EditText>(R.id.etXtreamServer).setText(server)
        add.find<EditText>(R.id.etXtreamUsername).setText("u")
        add.find<EditText>(R.id.etXtreamPassword).setText("p")
        add.find<View>(R.id.btnAddXtream).performClick()
    }

    @Test
    fun anAddedXtreamSourceOpensItsCatalogueGroupedByCategory() {
        val main = openMovies()
        addXtream(main, "Sunucu", server.url.removePrefix("http://"))
        // The save finishes asynchronously; the toast marks its end.
        idleUntil { ShadowToast.getTextOfLatestToast() == "'Sunucu' eklendi." }
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.shown() is MoviesSeriesFragment }

        val list = openSource(main, "Sunucu")
        // Series rows come before movie rows, the unmatched series sits in "Diziler", and movies
        // keep the server's order, Zeta before alfa.
        assertCatalogue(list, "Diziler" to listOf("Başka"), "Dram" to listOf("Dizi"), "Aksiyon" to listOf("Zeta", "alfa"))
        // Catalogue requests carry a fixed User-Agent, which the server records per route.
        assertEquals("IPTVSmartersPlayer", server.header(api + "get_vod_streams", "User-Agent"))
    }

    @Test
    fun aPickedM3u8FileIsCopiedIntoTheAppAndListsItsEntries() {
        val main = openMovies()
        main.shown()!!.find<View>(R.id.btn_add_channel_list).performClick()
        idleUntil { main.shown() is AddVodSourceFragment }
        val add = main.shown()!!
        add.find<View>(R.id.headerM3u8).performClick()
        // The select button starts the document picker for a result.
        add.find<View>(R.id.btnSelectM3u8FileVod).performClick()
        val picked = Uri.parse("content://belgeler/liste.m3u8")
        // The stream is registered before the result is delivered, because the app reads the URI
        // once it gets it.
        shadowOf(main.contentResolver).registerInputStream(picked, ByteArrayInputStream(
            "#EXTM3U\n#EXTINF:-1 group-title=\"Belgesel\",Okyanus\n${server.url}/okyanus.mp4\n#EXTINF:-1,Kısa\n${server.url}/kisa.mkv\n".toByteArray()))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The picked URI is written into the URL field.
        assertEquals(picked.toString(), add.find<EditText>(R.id.etM3u8Url).text.toString())
        add.find<EditText>(R.id.etM3u8Name).setText("Liste")
        add.find<View>(R.id.btnAddM3u8).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "'Liste' eklendi." }
        val stored = runBlocking { dao.getAllSources().first().single() }
        // serverUrl points at a file inside filesDir, so the picked document was copied into app
        // storage rather than kept as a content URI.
        assertTrue(File(stored.serverUrl).path.startsWith(main.filesDir.path))

        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.shown() is MoviesSeriesFragment }
        val list = openSource(main, "Liste")
        // An entry without group-title goes to "Diğer", and that row comes before "Belgesel".
        assertCatalogue(list, "Diğer" to listOf("Kısa"), "Belgesel" to listOf("Okyanus"))
        val item = runBlocking { dao.getItemsBySourceId(stored.id) }.first { it.name == "Kısa" }
        // The extension is taken from the entry's URL, so kisa.mkv gives "mkv".
        assertEquals("${server.url}/kisa.mkv" to "mkv", item.playbackUrl to item.containerExtension)

        val detail = openItem(main, list, "Kısa")
        idleUntil { detail.find<View>(R.id.btn_play).isShown }
        detail.find<View>(R.id.btn_play).performClick()
        // Playback is confirmed by the server receiving the request for the file.
        idleUntil { server.requests.any { it.path == "/kisa.mkv" } }
        leavePlayer(main)
    }

    @Test
    fun aDuplicateNameAndEmptyFieldsAreRefused() {
        val main = openMovies()
        addXtream(main, "Sunucu", server.url)
        idleUntil { ShadowToast.getTextOfLatestToast() == "'Sunucu' eklendi." }
        val add = main.shown()!!
        // After a successful save the fields are empty, so pressing add again is refused.
        add.find<View>(R.id.btnAddXtream).performClick()
        assertEquals("Lütfen tüm Xtream alanlarını doldurun", ShadowToast.getTextOfLatestToast())
        // Same name, different server: only the name can cause the refusal.
        listOf(R.id.etXtreamName to "Sunucu", R.id.etXtreamServer to "http://başka", R.id.etXtreamUsername to "u", R.id.etXtreamPassword to "p")
            .forEach { (id, text) -> add.find<EditText>(id).setText(text) }
        add.find<View>(R.id.btnAddXtream).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Bu isimde bir VOD kaynağı zaten mevcut! Lütfen başka bir isim seçin." }
        // Only the first source is stored.
        assertEquals(listOf(server.url), runBlocking { dao.getAllSources().first() }.map { it.serverUrl })

        // Another tab chosen before the save ends takes the add screen's view away; the source is still stored.
        add.find<EditText>(R.id.etXtreamName).setText("Öteki")
        add.find<View>(R.id.btnAddXtream).performClick()
        // Switching tabs right after the click takes away the add screen's view while the save is
        // still running.
        main.bottomNavigation.selectedItemId = R.id.nav_home
        idleUntil { ShadowToast.getTextOfLatestToast() == "'Öteki' eklendi." }
        // Both names end up stored despite the tab change.
        assertEquals(setOf("Sunucu", "Öteki"), runBlocking { dao.getAllSources().first() }.map { it.name }.toSet())
    }

    @Test
    fun filtersSearchAndSortNarrowAndOrderTheCatalogue() {
        storeXtream()
        val main = openMovies()
        val list = openSource(main, "Sunucu")
        val series = list.find<View>(R.id.btn_filter_series)
        // The series filter keeps only the series rows.
        series.performClick()
        assertCatalogue(list, "Diziler" to listOf("Başka"), "Dram" to listOf("Dizi"))
        // The movies filter replaces the series filter.
        list.find<View>(R.id.btn_filter_movies).performClick()
        assertCatalogue(list, "Aksiyon" to listOf("Zeta", "alfa"))
        // A second press on the same filter clears it, so the search below runs over the whole
        // catalogue.
        list.find<View>(R.id.btn_filter_movies).performClick()

        val search = list.find<SearchView>(R.id.search_view)
        // "ALF" matches "alfa" regardless of case.
        search.setQuery("ALF", false)
        assertCatalogue(list, "Aksiyon" to listOf("alfa"))
        search.setQuery("yok", false)
        // A search with no match shows the error layout with its own message, not an empty list.
        assertEquals(View.VISIBLE, list.find<View>(R.id.error_layout).visibility)
        assertEquals("Arama kriterlerinize uyan sonuç bulunamadı.", list.find<TextView>(R.id.error_text_view).text)
        search.setQuery("", false)

        list.find<View>(R.id.btn_sort).performClick()
        // A–Z orders categories and titles regardless of case: Aksiyon, Diziler, Dram, with alfa
        // before Zeta.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_sort_az, 0)
        assertCatalogue(list, "Aksiyon" to listOf("alfa", "Zeta"), "Diziler" to listOf("Başka"), "Dram" to listOf("Dizi"))
        list.find<View>(R.id.btn_sort).performClick()
        // Newest puts the series rows first and alfa (stream 12) before Zeta (stream 11).
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_sort_newest, 0)
        assertCatalogue(list, "Diziler" to listOf("Başka"), "Dram" to listOf("Dizi"), "Aksiyon" to listOf("alfa", "Zeta"))
    }

    @Test
    fun aRefreshThatFailsKeepsTheStoredItemsAndAnEmptySourceSaysSo() {
        // The source id is needed to attach the stored item to it.
        val live = storeXtream()
        runBlocking {
            dao.insertItems(listOf(VodItem(sourceId = live, streamId = "5", streamIdInternal = 5, name = "Eski", posterUrl = null, type = "movie", category = null, plot = null, playbackUrl = null, containerExtension = "mp4")))
            // A second source with no items gives the empty case.
            dao.insertSource(VodSource(name = "Boş", sourceType = VodSource.SourceType.XTREAM, serverUrl = server.url, username = "x", password = "y"))
        }
        // With the server closed, every refresh fails.
        server.close()
        val main = openMovies()
        // The failed refresh leaves the stored item in place, listed under "Diğer" because it has
        // no category.
        assertCatalogue(openSource(main, "Sunucu"), "Diğer" to listOf("Eski"))
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.shown() is MoviesSeriesFragment }
        val empty = openSource(main, "Boş")
        assertEquals(View.VISIBLE, empty.find<View>(R.id.error_layout).visibility)
        // A source with nothing stored and a failed refresh shows this message.
        assertEquals("Bu kaynakta film veya dizi bulunamadı.", empty.find<TextView>(R.id.error_text_view).text)
    }

    @Test
    fun aMovieDetailShowsTheItemAndItsFetchedInfo() {
        // Detail info is served only for vod_id 11, the stream id of "Zeta".
        routes[api + "get_vod_info&vod_id=11"] = """{"info":{"plot":"Uzun konu","cover":"${server.url}/c11.png","director":"Biri","cast":"A, B","rating":"7.5"}}"""
        storeXtream()
        val main = openMovies()
        val detail = openItem(main, openSource(main, "Sunucu"), "Zeta")
        // The info arrives after the screen opens, so the wait is on the last field it fills.
        idleUntil { detail.find<TextView>(R.id.tv_rating).text == "★ Puan: 7.5" }
        assertEquals("Zeta", detail.find<TextView>(R.id.tv_title).text)
        assertEquals("Uzun konu", detail.find<TextView>(R.id.tv_description).text)
        assertEquals("Yönetmen: Biri", detail.find<TextView>(R.id.tv_director).text)
        assertEquals("Oyuncular: A, B", detail.find<TextView>(R.id.tv_cast).text)
        assertEquals(View.VISIBLE, detail.find<View>(R.id.layout_credits).visibility)
        assertEquals(View.GONE, detail.find<View>(R.id.seasons_layout).visibility)
        // The cover from the info is fetched from the server.
        idleUntil { server.requests.any { it.path == "/c11.png" } }
    }

    @Test
    fun aSeriesDetailListsItsSeasonsAndAnEpisodeOffersToResume() {
        // Episodes group by season key. Season 2 has no entry in "seasons", and the entry with id
        // "0" ("Bozuk") is dropped, so season 1 keeps one episode.
        routes[api + "get_series_info&series_id=21"] = """{"info":{"plot":"Dizi konusu","actors":"X"},"seasons":[{"season_number":1,"name":"Birinci"}],
            "episodes":{"2":[{"":"502","title":"Dönüş","episode_num":1}],"1":[{"":"501","title":"Açılış","episode_num":3},{"":"0","title":"Bozuk"}]}}"""
        // Episode URLs take the form /series/<user>/<pass>/<id>.mp4; this one serves the test
        // audio.
        routes["/series/u/p/501.mp4"] = wav
        val sourceId = storeXtream()
        // Progress is stored under "<series id>_e_<episode id>"; 65_000 ms is shown as 01:05 in
        // the resume dialog.
        runBlocking { dao.insertProgress(PlaybackState("21_e_501", 65_000, 600_000, 3, "Açılış", 1)) }
        val main = openMovies()
        val detail = openItem(main, openSource(main, "Sunucu"), "Dizi")
        val seasons = detail.find<RecyclerView>(R.id.seasons_recycler_view)
        // Two seasons: "Birinci" from the seasons list and season 2 from its episodes only.
        idleUntil { seasons.adapter!!.itemCount == 2 }
        assertEquals("Dizi konusu", detail.find<TextView>(R.id.tv_description).text)
        assertEquals("Oyuncular: X", detail.find<TextView>(R.id.tv_cast).text)
        // A series has no single play button.
        assertEquals(View.GONE, detail.find<View>(R.id.btn_play).visibility)
        val names = (0..1).map { seasons.row(it).findViewById<TextView>(R.id.tv_season_name).text.toString() }
        // Season 1 comes first even though its episodes follow season 2 in the JSON, and season 2
        // falls back to "Sezon 2".
        assertEquals(listOf("Birinci", "Sezon 2"), names)
        val episodes = seasons.row(0).findViewById<RecyclerView>(R.id.rv_episodes)
        assertEquals(1, episodes.adapter!!.itemCount)
        val episode = episodes.row(0)
        assertEquals("Açılış", episode.findViewById<TextView>(R.id.tv_episode_title).text)

        episode.performClick()
        // The resume dialog appears after the click, once the stored progress has been read.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("01:05 konumundan devam etmek ister misiniz?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The positive button resumes from the saved position.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { main.shown() is PlayerFragment }
        val player = main.shown() as PlayerFragment
        idleUntil { server.requests.any { it.path == "/series/u/p/501.mp4" } }
        assertEquals(sourceId to "21_e_501", player.requireArguments().getInt("vod_source_id") to player.vodStreamId)
        // The start position passed to the player is the stored 65_000 ms.
        assertEquals(65_000L, player.requireArguments().getLong("vod_start_pos"))
        // The title line and the notification both show "series - episode".
        assertEquals("Dizi - Açılış" to "Dizi - Açılış", player.names())
        leavePlayer(main)
    }

    @Test
    fun aPlayedMovieSavesItsProgressAndTheNextOpenResumesThere() {
        // The movie URL uses the stream's container extension, wav, under /movie/<user>/<pass>/.
        routes["/movie/u/p/11.wav"] = wav
        storeXtream()
        val main = openMovies()
        val list = openSource(main, "Sunucu")
        var detail = openItem(main, list, "Zeta")
        idleUntil { detail.find<View>(R.id.btn_play).isShown }
        detail.find<View>(R.id.btn_play).performClick()
        idleUntil { main.shown() is PlayerFragment }
        idleUntil { server.requests.any { it.path == "/movie/u/p/11.wav" } }
        assertEquals("Zeta" to "Zeta", (main.shown() as PlayerFragment).names())
        // Progress is written while the player runs, so the wait lasts until a row exists.
        idleUntil { runBlocking { dao.getProgress("11") } != null }
        val saved = runBlocking { dao.getProgress("11") }!!
        // The 20 s test file gives a duration of 20_000 ms.
        assertEquals(20_000L, saved.durationMs)
        assertTrue(saved.lastPositionMs > 0)

        // Two backs: from the player to the detail, then to the list.
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()
        // Same fragment instance as before, so the list was kept, not rebuilt.
        idleUntil { main.shown() === list }
        detail = openItem(main, list, "Zeta")
        val resume = detail.find<Button>(R.id.btn_resume)
        idleUntil { resume.isShown }
        // With progress stored, the play button is relabeled to start from the beginning.
        assertEquals("Baştan Oynat", detail.find<Button>(R.id.btn_play).text)
        resume.performClick()
        // playUrl is set once the player has its source, so the position read below is meaningful.
        idleUntil { (main.shown() as? PlayerFragment)?.playUrl != null }
        // Playback resumes at or after the saved position.
        assertTrue((main.shown() as PlayerFragment).player.currentPosition >= saved.lastPositionMs)
        leavePlayer(main)
    }

    @Test
    fun removingASourceDeletesItWithItsContent() {
        val id = storeXtream()
        // A stored item lets the test check that removal deletes content as well.
        runBlocking { dao.insertItems(listOf(VodItem(sourceId = id, streamId = "5", streamIdInternal = 5, name = "Eski", posterUrl = null, type = "movie", category = null, plot = null, playbackUrl = null, containerExtension = "mp4"))) }
        val main = openMovies()
        val screen = main.shown()!!
        screen.find<View>(R.id.btn_remove_channel_list).performClick()
        // Remove mode relabels the button to "İptal".
        assertEquals("İptal", screen.find<TextView>(R.id.btn_remove_channel_list).text)
        val sources = screen.find<RecyclerView>(R.id.serviceRecyclerView)
        // Row 0 is the only source.
        sources.row(0).findViewById<View>(R.id.iv_remove_provider).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation names the source and warns that its content goes too.
        assertEquals("Sunucu kaldırılacak (İçeriği de silinecek). Emin misiniz?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The source disappears from the list once the removal has run.
        idleUntil { sources.adapter!!.itemCount == 0 }
        // The source's items are gone from the database as well.
        assertTrue(runBlocking { dao.getItemsBySourceId(id) }.isEmpty())
    }
}
