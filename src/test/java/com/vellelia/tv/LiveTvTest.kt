/*
 * Robolectric tests that drive the Live TV tab of MainActivity through clicks and check the
 * visible rows, the saved preferences and the requests a local TestServer records. Each test first
 * seeds provider lists into ServicePrefs with store, then launches the app, so the lists are
 * already on disk when the activity starts. openLiveTv selects the tab and waits for the grid.
 * openAddScreen and openList both build on it, and row forces a layout before any view holder is
 * looked up. Every helper waits on the fragment in main_content, because fragment commits only
 * take effect once the looper runs.
 */
package com.vellelia.tv

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File

// The Live TV tab: the provider grid, the channel list of each list kind, the add screen.
@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Gives the fragment that now sits in the main_content container, which the helpers treat as
     * the screen being shown.
     */
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.main_content)

    /** Stores lists as MainActivity.saveProviders writes them, before the app starts. */
    private fun store(key: String, vararg providers: Any) {
        // Wraps each provider as {"provider": …, "source": "TV"} and serialises the list with
        // Gson. commit() writes synchronously, so the data is stored before launchApp runs.
        app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit()
            .putString(key, Gson().toJson(providers.map { mapOf("provider" to it, "source" to "TV") })).commit()
    }

    private fun RecyclerView.row(i: Int): View {
        // The fixed 1080×4000 px size makes the RecyclerView bind every row that fits. Without
        // measure and layout, findViewHolderForAdapterPosition returns null and the !! below
        // throws. A row below 4000 px would also have no holder.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun openLiveTv(main: MainActivity): RecyclerView {
        // Setting selectedItemId runs the navigation listener that swaps the fragment. The swap is
        // asynchronous, so the next line waits for both the LiveTvFragment and its view.
        main.bottomNavigation.selectedItemId = R.id.nav_live_tv
        idleUntil { main.shown() is LiveTvFragment && main.shown()!!.view != null }
        return main.shown()!!.requireView().findViewById(R.id.serviceRecyclerView)
    }

    /** The grid's add button, then a section header of the add screen. */
    private fun openAddScreen(main: MainActivity, section: Int): View {
        openLiveTv(main)
        main.shown()!!.requireView().findViewById<View>(R.id.btn_add_channel_list).performClick()
        idleUntil { main.shown() is AddChannelListFragment && main.shown()!!.view != null }
        // apply returns the add screen's root view after clicking the section header. Callers find
        // that section's input fields and buttons under it.
        return main.shown()!!.requireView().apply { findViewById<View>(section).performClick() }
    }

    /**
     * Reads the name of every adapter position, so it depends on row's layout binding all of the
     * cards.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.tv_provider_name).text.toString() }

    /** Clicks the named provider card and waits for its channel list to show content or its error. */
    private fun openList(main: MainActivity, name: String, loading: Boolean = false): ChannelListFragment {
        val grid = openLiveTv(main)
        // A missing name gives indexOf -1. No holder exists for -1, so row's !! fails the test at
        // this point.
        grid.row(grid.names().indexOf(name)).performClick()
        // _binding becomes non-null once the fragment's view is inflated, before its content has
        // loaded.
        idleUntil { (main.shown() as? ChannelListFragment)?._binding != null }
        val list = main.shown() as ChannelListFragment
        // Runs before the looper is idled again, so the spinner can still be seen while the list
        // is still being fetched.
        if (loading) assertTrue(list.binding.loadingAnimation.visibility == View.VISIBLE && list.binding.contentLayout.visibility == View.GONE)
        // Waits for either outcome, which lets the error-state tests use this helper too.
        idleUntil { list.binding.contentLayout.visibility == View.VISIBLE || list.binding.errorLayout.visibility == View.VISIBLE }
        return list
    }

    /**
     * Turns the category adapter into (category name, channel names) pairs in display order, ready
     * to compare with the expected lists.
     */
    private fun ChannelListFragment.rows() = categoryAdapter.categories.map { it.name to it.channels.map { c -> c.name } }

    private fun ChannelListFragment.pickFilter(item: String) {
        binding.filterButton.performClick()
        // The filter button opens a platform AlertDialog. Its list items are read back so the
        // wanted label can be clicked by position.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val items = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it) }
        // If the label is missing, indexOf gives -1 and the click goes to an invalid position.
        dialog.listView.performItemClick(null, items.indexOf(item), 0)
    }

    /**
     * The playlist starts with a BOM and an x-tvg-url header. Channel 9 has a quoted name, a logo
     * and an EXTVLCOPT user-agent. Ids 9 and 10 check numeric ordering. The last entry has no
     * attributes and CRLF line endings, so it falls into the "Diğer" category.
     */
    private val playlist = "\uFEFF#EXTM3U x-tvg-url=\"http://127.0.0.1/epg.xml\"\n" +
        "#EXTINF:-1 tvg-id=\"9\" tvg-logo=\"http://logo/9.png\" tvg-country=\"TR\" group-title=\"Spor\",Spor \"9\"\n" +
        "#EXTVLCOPT:http-user-agent=ListUA\nhttp://127.0.0.1/9.m3u8\n" +
        "#EXTINF:-1 tvg-id=\"10\" tvg-country=\"TR\" group-title=\"Spor\",Spor 10\nhttp://127.0.0.1/10.m3u8\n" +
        "#EXTINF:-1 tvg-id=\"1\" tvg-country=\"DE\" group-title=\"Haber\",Haber 1\nhttp://127.0.0.1/1.m3u8\n" +
        "#EXTINF:-1,Düz\r\nhttp://127.0.0.1/d.m3u8\r\n"

    /**
     * Covers the grid listing, opening and leaving the add screen, a 404 list's error state, and a
     * removal that survives a relaunch.
     */
    @Test
    fun providerGridOpensListsAndTheAddScreenAndRemovesAProviderForGood() {
        // With no routes, the server does not serve /missing.m3u8, so the stored list cannot load.
        TestServer(emptyMap()).use { server ->
            store("m3u8Providers", MainActivity.M3u8Provider("Kayıp", "${server.url}/missing.m3u8"))
            val first = launchApp()
            val main = first.get()
            var grid = openLiveTv(main)
            // The stored list comes before the "Tr Ulusal" entry, which no test stores.
            assertEquals(listOf("Kayıp", "Tr Ulusal"), grid.names())

            openAddScreen(main, R.id.headerM3u8)
            // Back from the add screen returns to the grid, so openList below starts from the tab
            // again.
            main.onBackPressedDispatcher.onBackPressed()

            // A list that answers 404 shows the error state.
            val list = openList(main, "Kayıp")
            assertEquals("Kanallar yüklenemedi.", list.binding.errorText.text.toString())
            assertEquals(View.GONE, list.binding.contentLayout.visibility)
            main.onBackPressedDispatcher.onBackPressed()

            grid = openLiveTv(main)
            // Switches the grid into remove mode, which the remove icon on each card needs. Row 0
            // is "Kayıp".
            main.shown()!!.requireView().findViewById<View>(R.id.btn_remove_channel_list).performClick()
            grid.row(0).findViewById<View>(R.id.iv_remove_provider).performClick()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Idling lets the dialog's positive-button handler and the adapter update run before
            // the names are read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("Tr Ulusal"), grid.names())

            // Destroying the first activity and reading a freshly launched one shows that the
            // removal was written to storage, not just dropped from the adapter.
            first.pause().stop().destroy()
            assertEquals(listOf("Tr Ulusal"), openLiveTv(launchApp().get()).names())
        }
    }

    /**
     * Checks that the provider's headers go with the playlist fetch, how the playlist is parsed
     * and ordered, and the country filter.
     */
    @Test
    fun m3u8PlaylistShowsItsChannelsByCategoryWithTheProviderHeadersSent() {
        TestServer(mapOf("/tv.m3u8" to playlist)).use { server ->
            store("m3u8Providers", MainActivity.M3u8Provider("Liste", "${server.url}/tv.m3u8", false, "ProvUA", "http://ref/", "http://origin"))
            // loading = true also asserts that the spinner shows before the content does.
            val list = openList(launchApp().get(), "Liste", loading = true)

            assertEquals("ProvUA", server.header("/tv.m3u8", "User-Agent"))
            assertEquals("http://ref/", server.header("/tv.m3u8", "Referer"))
            assertEquals("http://origin", server.header("/tv.m3u8", "Origin"))
            // Rows in the wanted category order, channels in list order (by number, not by id as text).
            assertEquals(listOf("Haber" to listOf("Haber 1"), "Spor" to listOf("Spor \"9\"", "Spor 10"), "Diğer" to listOf("Düz")), list.rows())
            // Channel 9's own EXTVLCOPT user-agent ("ListUA") takes priority over the provider's
            // "ProvUA". Its referrer still comes from the provider.
            val spor9 = list.allChannels.first { it.id == "9" }
            assertEquals(listOf("http://127.0.0.1/9.m3u8", "TR", "http://logo/9.png", "ListUA", "http://ref/"),
                listOf(spor9.url, spor9.country, spor9.logo, spor9.userAgent, spor9.referrer))
            // Channel 10 sets no user-agent, so it takes the provider's.
            assertEquals("ProvUA", list.allChannels.first { it.id == "10" }.userAgent)
            assertEquals("ProvUA", list.customHeaders!!["User-Agent"])

            // M3U lists label the filter with the country prompt. The Xtream test expects the
            // category prompt instead.
            assertEquals("Ülke Seç", list.binding.filterButton.text.toString())
            list.pickFilter("TR")
            // Both TR channels are in "Spor", Haber 1 is DE, and "Düz" has no country, so only the
            // Spor row is left.
            assertEquals(listOf("Spor"), list.rows().map { it.first })
        }
    }

    @Test
    fun theHeartKeepsAFavouriteAcrossAReopenAndKeepsTheSearch() {
        TestServer(mapOf("/tv.m3u8" to playlist)).use { server ->
            store("m3u8Providers", MainActivity.M3u8Provider("Liste", "${server.url}/tv.m3u8"))
            val main = launchApp().get()
            var list = openList(main, "Liste")
            // The query is not submitted, yet the rows are still filtered. Only the "Spor"
            // category matches "spor".
            list.binding.searchView.setQuery("spor", false)
            assertEquals(listOf("Spor"), list.rows().map { it.first })

            // While the search is active, outer row 0 is "Spor". Its inner channel_recycler_view
            // holds the cards, and card 0 is Spor "9".
            val cards = list.binding.recyclerView.row(0).findViewById<RecyclerView>(R.id.channel_recycler_view)
            cards.row(0).findViewById<View>(R.id.favorite_icon).performClick()
            // The heart adds a "Favori Kanallar" row at the top, and the channel also stays in its
            // own category.
            assertEquals(listOf("Favori Kanallar" to listOf("Spor \"9\""), "Spor" to listOf("Spor \"9\"", "Spor 10")), list.rows())

            main.onBackPressedDispatcher.onBackPressed()
            // Reopening builds a new ChannelListFragment, so the favourite row below has to come
            // from the "favorites" preferences.
            list = openList(main, "Liste")
            assertEquals("Favori Kanallar" to listOf("Spor \"9\""), list.rows().first())
            // The stored JSON holds the channel's stream URL, which is why the test looks for
            // "9.m3u8".
            assertTrue(app.getSharedPreferences("favorites", 0).getString("global_tv_favorites", "")!!.contains("9.m3u8"))

            // The close button with no query collapses the search.
            list.binding.searchView.isIconified = false
            // With an empty query, the close button collapses the search view instead of only
            // clearing it.
            list.binding.searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn).performClick()
            assertTrue(list.binding.searchView.isIconified)
        }
    }

    @Test
    fun heartsInTwoTvListsKeepTheFavouritesOfBoth() {
        // Builds a one-channel playlist whose id, name and stream path all come from id.
        fun one(id: String) = "#EXTM3U\n#EXTINF:-1 tvg-id=\"$id\",Kanal $id\nhttp://127.0.0.1/$id.m3u8\n"
        TestServer(mapOf("/a.m3u8" to one("a"), "/b.m3u8" to one("b"))).use { server ->
            store("m3u8Providers", MainActivity.M3u8Provider("Bir", "${server.url}/a.m3u8"), MainActivity.M3u8Provider("İki", "${server.url}/b.m3u8"))
            val main = launchApp().get()
            // Hearts the only channel of each list in turn, then goes back to the grid.
            for (name in listOf("Bir", "İki")) {
                val cards = openList(main, name).binding.recyclerView.row(0).findViewById<RecyclerView>(R.id.channel_recycler_view)
                cards.row(0).findViewById<View>(R.id.favorite_icon).performClick()
                main.onBackPressedDispatcher.onBackPressed()
            }
            // After both hearts, list "Bir" shows only its own channel in the favourite row.
            assertEquals("Favori Kanallar" to listOf("Kanal a"), openList(main, "Bir").rows().first())
            val stored = app.getSharedPreferences("favorites", 0).getString("global_tv_favorites", "")
            // The second heart adds to the shared key rather than replacing it, so both channels
            // are stored in the order they were hearted.
            assertEquals(listOf("Kanal a", "Kanal b"), Gson().fromJson(stored, Array<Channel>::class.java).map { it.name })
        }
    }

    @Test
    fun xtreamServerListsItsLiveStreamsUnderTheirCategories() {
        // The username and password travel as query parameters, and the action name is added per
        // call.
        val api = "/player_api.php?username=u&password=p&action="
        // S is a live stream in category 2. H has no stream_type and sits in category 1. Film is a
        // movie in category 1. X points to category 7, which the categories call does not return.
        TestServer(mapOf(
            api + "get_live_categories" to """[{"category_id":"1","category_name":"Haber"},{"category_id":"2","category_name":"Spor"}]""",
            api + "get_live_streams" to """[{"name":"S","stream_id":12,"category_id":"2","stream_type":"live"},
                {"name":"H","stream_id":11,"category_id":"1","stream_icon":"http://logo/h.png"},
                {"name":"Film","stream_id":13,"category_id":"1","stream_type":"movie"},{"name":"X","stream_id":14,"category_id":"7"}]"""
        )).use { server ->
            store("xtreamProviders", XtreamProvider("Xt", server.url, "u", "p", "XtUA", null, null))
            val list = openList(launchApp().get(), "Xt")

            // The provider's user-agent is sent on the streams call.
            assertEquals("XtUA", server.header(api + "get_live_streams", "User-Agent"))
            // Film is left out for being a movie, and X's unknown category sends it to "Diğer".
            assertEquals(listOf("Haber" to listOf("H"), "Spor" to listOf("S"), "Diğer" to listOf("X")), list.rows())
            // Live stream URLs are built as server/live/username/password/stream_id.
            assertEquals("${server.url}/live/u/p/11", list.allChannels.first { it.name == "H" }.url)
            assertEquals("Kategori Seç", list.binding.filterButton.text.toString())
            list.pickFilter("Spor")
            assertEquals(listOf("Spor" to listOf("S")), list.rows())
        }
    }

    @Test
    fun aFailingXtreamServerShowsTheErrorState() {
        // With no routes, both the categories and the streams calls fail, which has to end in the
        // error text, not an empty list.
        TestServer(emptyMap()).use { server ->
            store("xtreamProviders", XtreamProvider("Kapalı", server.url, "u", "p", null, null, null))
            assertEquals("Kanallar yüklenemedi.", openList(launchApp().get(), "Kapalı").binding.errorText.text.toString())
        }
    }

    @Test
    fun htmlPageAndHtmlFileListTheirStreamLinks() {
        // The page holds a plain anchor with data-tvg-name and data-group-title attributes, and an
        // li carrying data-url, data-name and data-category. A third link points to another HTML
        // page and is not expected among the channels.
        val html = """<html><body><a href="http://127.0.0.1/a.m3u8" data-tvg-name="Kanal A" data-group-title="Ulusal">A</a>
            <li data-url="http://127.0.0.1/b.ts" data-name="Kanal B" data-category="Müzik"></li><a href="/hakkinda.html">Hakkında</a></body></html>"""
        TestServer(mapOf("/list.html" to html)).use { server ->
            val file = File(app.filesDir, "list.html").apply { writeText(html) }
            store("htmlProviders", MainActivity.HtmlProvider("Sayfa", "${server.url}/list.html", false, "HtUA", null, null),
                MainActivity.HtmlProvider("Dosya", "file://${file.absolutePath}", true, null, null, null))
            val main = launchApp().get()
            val expected = listOf("Ulusal" to listOf("Kanal A"), "Müzik" to listOf("Kanal B"))
            assertEquals(expected, openList(main, "Sayfa").rows())
            assertEquals("HtUA", server.header("/list.html", "User-Agent"))
            main.onBackPressedDispatcher.onBackPressed()
            assertEquals(expected, openList(main, "Dosya").rows())
            // Only the "Sayfa" provider hits the server. "Dosya" is read from disk.
            assertEquals(1, server.requests.size)
        }
    }

    @Test
    fun addScreenSavesEachSectionAsATvListAndRefusesEmptyFields() {
        val main = launchApp().get()
        // Opens the add screen at a section, types each (view id, text) pair into its field, then
        // presses that section's add button.
        fun add(section: Int, button: Int, vararg fields: Pair<Int, String>) {
            val screen = openAddScreen(main, section)
            for ((id, text) in fields) screen.findViewById<TextView>(id).text = text
            screen.findViewById<View>(button).performClick()
        }
        // The name is left empty, so the add is refused with a toast.
        add(R.id.headerM3u8, R.id.btnAddM3u8, R.id.etM3u8Url to "http://127.0.0.1/a.m3u8")
        assertEquals("Lütfen liste adı ve URL/dosya yolunu girin", ShadowToast.getTextOfLatestToast())
        main.shown()!!.requireView().findViewById<View>(R.id.headerBulk).performClick()
        // The optional-headers layout stays hidden when the bulk section opens.
        assertEquals(View.GONE, main.shown()!!.requireView().findViewById<View>(R.id.layoutOptionalHeaders).visibility)
        // Pressing bulk add with an empty username is refused with a toast.
        main.shown()!!.requireView().findViewById<View>(R.id.btnBulkAdd).performClick()
        assertEquals("Lütfen geçerli bir GitHub kullanıcı adı girin", ShadowToast.getTextOfLatestToast())
        main.onBackPressedDispatcher.onBackPressed()

        // Each add call starts from the grid again, because openAddScreen first calls openLiveTv.
        add(R.id.headerM3u8, R.id.btnAddM3u8, R.id.etM3u8Name to "M", R.id.etM3u8Url to "http://127.0.0.1/a.m3u8", R.id.etUserAgent to "UA")
        add(R.id.headerJson, R.id.btnAddJson, R.id.etJsonName to "J", R.id.etJsonUrl to "http://127.0.0.1/a.json")
        add(R.id.headerHtml, R.id.btnAddHtml, R.id.etHtmlName to "H", R.id.etHtmlUrl to "file:///sdcard/a.html")
        add(R.id.headerXtream, R.id.btnAddXtream, R.id.etXtreamName to "X", R.id.etXtreamServer to "127.0.0.1:8080",
            R.id.etXtreamUsername to "u", R.id.etXtreamPassword to "p")
        assertEquals("X (Xtream) eklendi", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Tr Ulusal", "M", "J", "H", "X"), openLiveTv(main).names())

        val saved = app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        // Checks the field names and their order in the saved JSON, not just that a value is
        // present.
        assertTrue(saved.getString("m3u8Providers", "")!!.contains(""""name":"M","path":"http://127.0.0.1/a.m3u8","isFile":false,"userAgent":"UA""""))
        assertTrue(saved.getString("serviceProviders", "")!!.contains(""""url":"http://127.0.0.1/a.json""""))
        assertTrue(saved.getString("htmlProviders", "")!!.contains(""""isFile":true"""))
        assertTrue(saved.getString("xtreamProviders", "")!!.contains(""""serverUrl":"http://127.0.0.1:8080""""))
    }

    @Test
    fun aPickedPlaylistFileIsCopiedIntoTheAppAndListed() {
        val main = launchApp().get()
        val screen = openAddScreen(main, R.id.headerM3u8)
        // The pick button starts an ACTION_OPEN_DOCUMENT activity for result, which Robolectric
        // records instead of launching.
        screen.findViewById<View>(R.id.btnSelectM3u8File).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        val picked = Uri.parse("content://documents/tv.m3u8")
        // The content URI has no backing provider, so the shadow resolver hands out the playlist
        // bytes for it.
        shadowOf(main.contentResolver).registerInputStream(picked, ByteArrayInputStream(playlist.toByteArray()))
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picked))
        // The result fills the URL field with the content URI itself.
        assertEquals(picked.toString(), screen.findViewById<TextView>(R.id.etM3u8Url).text.toString())
        screen.findViewById<TextView>(R.id.etM3u8Name).text = "Dosya"
        screen.findViewById<View>(R.id.btnAddM3u8).performClick()

        val provider = main.providers.filterIsInstance<MainActivity.Provider.M3u8>().single().m3u8Provider
        // The added provider points at a copy inside filesDir, not at the content URI, and is
        // marked as a file.
        assertTrue(provider.isFile && provider.path.startsWith(main.filesDir.absolutePath))
        // All four entries of the playlist are read from the copied file.
        assertEquals(4, openList(main, "Dosya").allChannels.size)
    }
}
