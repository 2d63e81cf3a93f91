/*
 * Room-level test of the VOD DAO on a fresh database. One source goes in, its generated id is read
 * back, items and playback progress are stored against it, and deleting the source is checked to
 * also remove its items.
 */
package com.vellelia.tv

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

@RunWith(RobolectricTestRunner::class)
class VodDatabaseTest {
    // The instance is static: another test's database must not carry over.
    @Before fun freshDatabase() { VodDatabase.INSTANCE = null }

    @Test
    fun storesSourceItemsAndProgressAndDeletesSourceWithItsContent() = runBlocking {
        // getInstance builds a new database because the @Before step cleared the static instance.
        val dao = VodDatabase.getInstance(RuntimeEnvironment.getApplication()).vodDao()
        // No id is passed, so the stored row is read back below to learn it.
        dao.insertSource(VodSource(name = "Film", sourceType = VodSource.SourceType.XTREAM, serverUrl = "http://localhost:8080", username = "u", password = "p"))
        // getAllSources is a Flow; first() takes its current value and single() requires exactly
        // one source.
        val source = dao.getAllSources().first().single()
        assertEquals(VodSource.SourceType.XTREAM, source.sourceType)
        assertEquals("http://localhost:8080", source.serverUrl)

        // B goes in before A to check the read order.
        dao.insertItems(listOf(
            VodItem(sourceId = source.id, streamId = "11", streamIdInternal = 11, name = "B", posterUrl = null, type = "movie", category = "Aksiyon", plot = null, playbackUrl = null, containerExtension = "mp4"),
            VodItem(sourceId = source.id, streamId = "12", streamIdInternal = 12, name = "A", posterUrl = null, type = "series", category = null, plot = null, playbackUrl = null, containerExtension = null)
        ))
        // Items come back sorted by name, A before B, not in insertion order.
        assertEquals(listOf("A", "B"), dao.getItemsBySourceId(source.id).map { it.name })
        // The item is read together with its owning source, matched by stream id within that
        // source.
        val movie = dao.getItemWithSourceByStreamId("11", source.id)!!
        assertEquals("Aksiyon", movie.item.category)
        assertEquals(source, movie.source)

        // 5_000 ms is the saved position; the two nulls leave the episode fields empty for a
        // movie.
        val state = PlaybackState("11", 5_000L, 60_000L, null, null, 1L)
        dao.insertProgress(state)
        // A whole-object equality check, so every field must survive the round trip.
        assertEquals(state, dao.getProgress("11"))

        // One call removes the source and the items that belong to it.
        dao.deleteSourceAndItsContent(source.id)
        assertNull(dao.getSourceById(source.id))
        assertTrue(dao.getItemsBySourceId(source.id).isEmpty())
    }
}
