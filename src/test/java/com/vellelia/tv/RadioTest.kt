/*
 * Robolectric tests that drive the Radio tab from the provider grid through a station list, its
 * dialogs and the add screen. Provider lists and favourites are seeded into shared preferences in
 * the JSON shape the app reads, and a local TestServer serves the playlists those lists point to.
 * Helpers find grid rows and station cards by their visible names, so assertions read what the
 * screen shows and then check what the app wrote back to preferences. Each UI step is followed by
 * waiting until the expected screen state holds, and the server must be closed after each test.
 */
package com.vellelia.tv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RadioTest {
    /**
     * radyo.m3u holds three stations in two groups, Müzik (Kral FM) and Haber (Deutschlandfunk,
     * TRT Haber Radyo), with countries TR, DE and TR. bos.m3u has only the header, so it parses to
     * no stations. /kayip.m3u and /tv.m3u have no entry, and the error test expects fetching
     * /kayip.m3u to fail.
     */
    private val server = TestServer(mapOf(
        "/radyo.m3u" to """
            #EXTM3U
            #EXTINF:-1 tvg-id="kral" tvg-country="TR" group-title="Müzik",Kral FM
            http://127.0.0.1/kral
            #EXTINF:-1 tvg-id="dlf" tvg-country="DE" group-title="Haber",Deutschlandfunk
            http://127.0.0.1/dlf
            #EXTINF:-1 tvg-id="trt" tvg-country="TR" group-title="Haber",TRT Haber Radyo
            http://127.0.0.1/trt
        """.trimIndent(),
        "/bos.m3u" to "#EXTM3U"
    ))

    /**
     * Runs after every test so no server outlives the test that made it.
     */
    @After
    fun stop() = server.close()

    /**
     * Tests write these preferences before launching the app, so the app reads the seeded values
     * on start.
     */
    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    /** M3U8 lists stored as MainActivity.saveProviders writes them, each with its source. */
    private fun storeLists(vararg lists: Triple<String, String, String>) {
        // One Triple ("Yerel Radyo", "/radyo.m3u", "Radio") becomes [{"provider":{"name":"Yerel
        // Radyo","path":"<server url>/radyo.m3u","isFile":false},"source":"Radio"}]. The source
        // field decides which tab lists the entry; a "TV" entry stays out of the radio grid.
        val json = lists.joinToString(",", "[", "]") { (name, path, source) ->
            """{"provider":{"name":"$name","path":"${server.url}$path","isFile":false},"source":"$source"}"""
        }
        // apply() updates the in-memory preferences at once, so the app sees the value without
        // waiting for the disk write.
        prefs("ServicePrefs").edit().putString("m3u8Providers", json).apply()
    }

    /**
     * The fragment in main_content is the screen currently shown.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun openRadioTab(): MainActivity {
        val main = launchApp().get()
        // Selecting the item goes through the navigation listener, the same path a tap takes.
        main.bottomNavigation.selectedItemId = R.id.nav_radio
        // The fragment appears before its grid is filled, so the wait also needs at least one row.
        idleUntil { main.shown() is RadioFragment && main.gridRows().isNotEmpty() }
        return main
    }

    /**
     * Only attached child rows are returned, and the list is empty when the current screen has no
     * grid.
     */
    private fun MainActivity.gridRows(): List<View> =
        findViewById<RecyclerView>(R.id.serviceRecyclerView)?.children?.toList() ?: emptyList()

    private fun MainActivity.gridNames() = gridRows().map { it.findViewById<TextView>(R.id.tv_provider_name).text.toString() }

    /**
     * single() throws when the name is missing or appears twice, which fails the test at the
     * lookup itself.
     */
    private fun MainActivity.gridRow(name: String) = gridRows().single { it.findViewById<TextView>(R.id.tv_provider_name).text == name }

    /** Opens a list from the grid and waits until it shows its stations or its error. */
    private fun MainActivity.openList(name: String): RadioListFragment {
        // The click opens the list screen; its stations load afterwards.
        gridRow(name).performClick()
        // Either layout may become visible, so callers can assert on a loaded list or on an error.
        idleUntil {
            val view = (shown() as? RadioListFragment)?.view
            view?.findViewById<View>(R.id.content_layout)?.visibility == View.VISIBLE ||
                view?.findViewById<View>(R.id.error_layout)?.visibility == View.VISIBLE
        }
        return shown() as RadioListFragment
    }

    /** The rows the list shows: category name, then its stations. */
    private fun RadioListFragment.rows() =
        (requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as CategoryAdapter).categories.map { c -> c.name to c.channels.map { it.name } }

    /**
     * Station cards sit in a nested RecyclerView inside each category row, so the search flattens
     * the inner children of every outer row.
     */
    private fun RadioListFragment.card(station: String): View {
        var card: View? = null
        // Inner rows are bound after the outer ones, so the search repeats until the card exists;
        // the lambda writes the result to the outer variable.
        idleUntil {
            card = requireView().findViewById<RecyclerView>(R.id.recycler_view).children
                .flatMap { it.findViewById<RecyclerView>(R.id.channel_recycler_view).children }
                .firstOrNull { it.findViewById<TextView>(R.id.channel_name).text == station }
            card != null
        }
        return card!!
    }

    /**
     * The cast fails if the latest dialog is not an AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun radioTabListsRadioProvidersAndRemovesOneAfterConfirming() {
        // A TV list is stored beside the radio list, so the test can check that removal leaves it
        // untouched.
        storeLists(Triple("Yerel Radyo", "/radyo.m3u", "Radio"), Triple("TV Listesi", "/tv.m3u", "TV"))
        val main = openRadioTab()
        // The TV list is left out of the grid, and "TR Ulusal Radyo" appears after the stored list
        // although the test never stored it.
        assertEquals(listOf("Yerel Radyo", "TR Ulusal Radyo"), main.gridNames())

        val removeButton = main.findViewById<Button>(R.id.btn_remove_channel_list)
        // Entering remove mode relabels the button to "İptal".
        removeButton.performClick()
        assertEquals("İptal", removeButton.text.toString())
        // The remove icons appear only after the grid rebinds in remove mode.
        idleUntil { main.gridRow("Yerel Radyo").findViewById<View>(R.id.iv_remove_provider).visibility == View.VISIBLE }
        main.gridRow("Yerel Radyo").findViewById<View>(R.id.iv_remove_provider).performClick()
        // Removal waits for the positive button of the confirmation dialog.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { main.gridNames() == listOf("TR Ulusal Radyo") }

        assertEquals("Yerel Radyo kaldırıldı", ShadowToast.getTextOfLatestToast())
        // After a removal the button is back to its normal label, so remove mode has ended.
        assertEquals("Radyo Listesi Kaldır", removeButton.text.toString())
        val saved = prefs("ServicePrefs").getString("m3u8Providers", "")!!
        // The saved JSON drops only the removed entry, and the TV list stays.
        assertFalse(saved.contains("Yerel Radyo"))
        assertTrue(saved.contains("TV Listesi"))
    }

    @Test
    fun stationListShowsCategoryRowsSearchesAndFiltersByCountry() {
        storeLists(Triple("Yerel Radyo", "/radyo.m3u", "Radio"))
        val list = openRadioTab().openList("Yerel Radyo")
        // Categories keep the file's order: Müzik comes first because Kral FM is the first entry,
        // and Haber collects both of its stations in order.
        assertEquals(listOf("Müzik" to listOf("Kral FM"), "Haber" to listOf("Deutschlandfunk", "TRT Haber Radyo")), list.rows())

        val search = list.requireView().findViewById<SearchView>(R.id.search_view)
        // The query "radyo" matches only "TRT Haber Radyo" regardless of case, and Müzik
        // disappears once it has no match.
        search.setQuery("radyo", false)
        assertEquals(listOf("Haber" to listOf("TRT Haber Radyo")), list.rows())
        // Clearing the query brings the full list back before the country filter is tested.
        search.setQuery("", false)

        val countryButton = list.requireView().findViewById<Button>(R.id.button)
        countryButton.performClick()
        var dialog = latestDialog()
        val countries = (0 until dialog.listView.count).map { dialog.listView.adapter.getItem(it).toString() }
        // The dialog lists the distinct countries sorted, then "Tüm Ülkeler" last.
        assertEquals(listOf("DE", "TR", "Tüm Ülkeler"), countries)
        // Position 2, the all-countries item, starts checked.
        assertEquals(2, dialog.listView.checkedItemPosition)
        // Picking position 1 (TR) drops Deutschlandfunk, the only DE station, and keeps both
        // groups.
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals(listOf("Müzik" to listOf("Kral FM"), "Haber" to listOf("TRT Haber Radyo")), list.rows())

        countryButton.performClick()
        dialog = latestDialog()
        // The dialog reopens with the current choice, TR, checked.
        assertEquals(1, dialog.listView.checkedItemPosition)
        dialog.listView.performItemClick(null, 2, 2)
        // Picking "Tüm Ülkeler" again restores all three stations.
        assertEquals(3, list.rows().sumOf { it.second.size })
    }

    @Test
    fun favouriteIsKeptInPrefsBesideOtherListsAndComesFirstWhenTheListIsOpenedAgain() {
        storeLists(Triple("Yerel Radyo", "/radyo.m3u", "Radio"))
        // A favourite from another list is stored under the shared key, to check that saving a new
        // favourite keeps it.
        prefs("favorites").edit().putString("global_radio_favorites",
            """[{"id":"baska","name":"Başka Radyo","url":"http://127.0.0.1/b","country":"TR","p":1,"category":"Müzik"}]""").apply()
        val main = openRadioTab()
        var list = main.openList("Yerel Radyo")
        // Tapping the heart on a card marks that station as a favourite.
        list.card("Deutschlandfunk").findViewById<View>(R.id.favorite_icon).performClick()
        // "Favori Radyolar" becomes the first row and holds only Deutschlandfunk, so the stored
        // favourite from another list is not shown here.
        assertEquals("Favori Radyolar" to listOf("Deutschlandfunk"), list.rows().first())

        // Going back and reopening the list proves the favourite row is rebuilt from storage, not
        // from memory.
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.shown() is RadioFragment && main.gridRows().isNotEmpty() }
        list = main.openList("Yerel Radyo")
        assertEquals("Favori Radyolar" to listOf("Deutschlandfunk"), list.rows().first())
        val stored = prefs("favorites").getString("global_radio_favorites", "")!!
        // Both favourites are kept under the same key.
        assertTrue(stored.contains("Deutschlandfunk") && stored.contains("Başka Radyo"))
    }

    @Test
    fun tappingAStationPlaysItInRadioModeAndPutsItFirstInTheCappedRecents() {
        storeLists(Triple("Yerel Radyo", "/radyo.m3u", "Radio"))
        // Twenty older recents, eski1 to eski20, fill the list to its cap before a station is
        // played.
        val older = (1..20).joinToString(",", "[", "]") {
            """{"id":"eski$it","name":"Eski $it","url":"http://127.0.0.1/e$it","country":"TR","p":$it,"category":"Müzik"}"""
        }
        prefs("recently_watched_radios").edit().putString("recently_watched_radios", older).apply()
        val main = openRadioTab()
        val list = main.openList("Yerel Radyo")
        // Searching first lets the back step check that focus returns among the filtered rows.
        list.requireView().findViewById<SearchView>(R.id.search_view).setQuery("trt", false)
        list.card("TRT Haber Radyo").performClick()
        idleUntil { main.shown() is PlayerFragment }

        // Radio plays in the "live" playback mode.
        assertEquals("live", main.shown()!!.requireArguments().getString("playback_mode"))
        // The list is hidden, not removed, so back can show it again with its state.
        assertTrue(list.isHidden)
        val generator = main.playerViewModel.generator
        // The player's generator points at the tapped station.
        assertEquals("TRT Haber Radyo", generator.channels[generator.currentIndex].name)
        assertTrue(main.playerViewModel.isRadio)
        val recents = prefs("recently_watched_radios").getString("recently_watched_radios", "")!!
        val ids = Regex("\"id\":\"([^\"]+)\"").findAll(recents).map { it.groupValues[1] }.toList()
        // The new station goes first and eski20 is dropped: 1 new plus 19 old keeps the list at
        // 20.
        assertEquals(listOf("trt") + (1..19).map { "eski$it" }, ids)

        // Back shows the list again with the played station focused among the rows the search left.
        main.onBackPressedDispatcher.onBackPressed()
        // The list returns with the played card focused.
        idleUntil { main.shown() is RadioListFragment && list.card("TRT Haber Radyo").isFocused }
    }

    @Test
    fun stationListShowsAnErrorForAListThatFailsOrHasNoStations() {
        storeLists(Triple("Kayıp", "/kayip.m3u", "Radio"), Triple("Boş", "/bos.m3u", "Radio"))
        val main = openRadioTab()
        var list = main.openList("Kayıp")
        // A list that cannot be fetched shows "Kanallar yüklenemedi.".
        assertEquals("Kanallar yüklenemedi.", list.requireView().findViewById<TextView>(R.id.error_text).text.toString())

        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.shown() is RadioFragment && main.gridRows().isNotEmpty() }
        list = main.openList("Boş")
        // A playlist with no stations gets its own message instead of an empty screen.
        assertEquals("Radyo kanalı bulunamadı.", list.requireView().findViewById<TextView>(R.id.error_text).text.toString())
    }

    @Test
    fun addRadioListSavesEachSectionAsARadioProviderAndRefusesAnEmptyField() {
        val main = openRadioTab()
        // Each call reopens the add screen, expands one section through its header, fills that
        // section's name and URL, and presses that section's add button.
        fun add(header: Int, nameField: Int, urlField: Int, button: Int, name: String, url: String) {
            main.findViewById<View>(R.id.btn_add_channel_list).performClick()
            idleUntil { main.shown() is AddRadioListFragment }
            main.findViewById<View>(header).performClick()
            main.findViewById<EditText>(nameField).setText(name)
            main.findViewById<EditText>(urlField).setText(url)
            main.findViewById<View>(button).performClick()
        }
        // The JSON section with an empty name is refused with a toast, and the add screen stays
        // open.
        add(R.id.headerJson, R.id.etJsonName, R.id.etJsonUrl, R.id.btnAddJson, "", "${server.url}/radyo.json")
        assertEquals("Lütfen liste adı ve URL girin", ShadowToast.getTextOfLatestToast())
        assertTrue(main.shown() is AddRadioListFragment)
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.shown() is RadioFragment && main.gridRows().isNotEmpty() }

        // Each successful add returns to the grid with one more row, which the waits below count
        // from 2 to 4.
        add(R.id.headerM3u8, R.id.etM3u8Name, R.id.etM3u8Url, R.id.btnAddM3u8, "M3U Radyo", "${server.url}/radyo.m3u")
        assertEquals("M3U Radyo eklendi", ShadowToast.getTextOfLatestToast())
        idleUntil { main.shown() is RadioFragment && main.gridRows().size == 2 }
        add(R.id.headerJson, R.id.etJsonName, R.id.etJsonUrl, R.id.btnAddJson, "JSON Radyo", "${server.url}/radyo.json")
        idleUntil { main.shown() is RadioFragment && main.gridRows().size == 3 }
        add(R.id.headerHtml, R.id.etHtmlName, R.id.etHtmlUrl, R.id.btnAddHtml, "HTML Radyo", "${server.url}/radyo.html")
        idleUntil { main.shown() is RadioFragment && main.gridRows().size == 4 }

        // New lists are appended after the list the app adds itself, in the order they were added.
        assertEquals(listOf("TR Ulusal Radyo", "M3U Radyo", "JSON Radyo", "HTML Radyo"), main.gridNames())
        val saved = prefs("ServicePrefs")
        for ((key, name) in listOf("m3u8Providers" to "M3U Radyo", "serviceProviders" to "JSON Radyo", "htmlProviders" to "HTML Radyo")) {
            // The regex requires the name, then the provider object's closing brace, then
            // "source":"Radio" in the same entry, so each section saves under its own key with the
            // radio source.
            assertTrue(Regex("\"name\":\"$name\"[^}]*}[^}]*\"source\":\"Radio\"").containsMatchIn(saved.getString(key, "")!!))
        }
    }

    @Test
    fun aPickedFileFillsTheSectionItWasPickedFor() {
        val main = openRadioTab()
        main.findViewById<View>(R.id.btn_add_channel_list).performClick()
        idleUntil { main.shown() is AddRadioListFragment }
        fun pick(field: Int, uri: String) {
            // Tapping a URL field starts the document picker for a result.
            main.findViewById<View>(field).performClick()
            val started = shadowOf(main).nextStartedActivityForResult
            // The picker is started with ACTION_OPEN_DOCUMENT.
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
            // The result carries the content URI, as a picker would return it.
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
            idleUntil { true }
        }
        // Each section is expanded before its field is tapped, so the URI has to land in the
        // section it was picked for.
        main.findViewById<View>(R.id.headerM3u8).performClick()
        pick(R.id.etM3u8Url, "content://belgeler/radyo.m3u")
        main.findViewById<View>(R.id.headerHtml).performClick()
        pick(R.id.etHtmlUrl, "content://belgeler/radyo.html")

        fun text(id: Int) = main.findViewById<EditText>(id).text.toString()
        assertEquals("content://belgeler/radyo.m3u", text(R.id.etM3u8Url))
        assertEquals("content://belgeler/radyo.html", text(R.id.etHtmlUrl))
        // Picking a file also fills the name field of that section.
        assertTrue(text(R.id.etM3u8Name).isNotEmpty() && text(R.id.etHtmlName).isNotEmpty())
    }
}
