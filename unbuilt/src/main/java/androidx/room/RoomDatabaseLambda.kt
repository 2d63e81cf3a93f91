/*
 * Many single-argument lambdas share one class: classId picks the body, and f0 is the captured
 * object that body works on. The bodies cover Room open-helper setup, Firebase heartbeat pruning,
 * session recovery after corrupt data, episode click handling, collection element printing, mutex
 * release and serial descriptor naming. Most bodies cast f0 with as, so pairing an id with the
 * wrong f0 fails with a ClassCastException.
 */
package androidx.room

import android.util.Log

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
import com.google.firebase.sessions.SessionData
import com.google.firebase.sessions.SessionDataSerializer
import com.vellelia.tv.Episode
import com.vellelia.tv.PlayerViewModel
import com.vellelia.tv.SeasonAdapter
import com.vellelia.tv.VodDetailFragment
import com.vellelia.tv.VodItem
import com.vellelia.tv.VodItemWithSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.MutexImpl.CancellableContinuationWithOwner
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class RoomDatabaseLambda(
    private val f0: Any,
    private val classId: Int
) : (Any?) -> Any? {

    /**
     * Builds the mutex-unlock body, id 12; only impl is kept, and the owner argument is not
     * stored.
     */
    constructor(impl: MutexImpl, owner: CancellableContinuationWithOwner) : this(impl, 12)

    // Each classId selects one of the merged lambda bodies; f0 is its captured receiver.
    override fun invoke(o: Any?): Any? {
        val unit = Unit
        val o1 = f0
        when (classId) {
            0 -> {
                val database = o1 as RoomDatabase
                val configuration = o as DatabaseConfiguration
                return database.createOpenHelper(configuration)
            }
            1 -> {
                val manager = o1 as RoomConnectionManager
                val database = o as SupportSQLiteDatabase
                manager.supportDatabase = database
                return unit
            }
            2 -> {
                val storage = o1 as HeartBeatInfoStorage
                val preferences = o as MutablePreferences
                val key = HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG
                var l = 0L
                // An entry holding a date set is kept only if it contains today's date, and it is
                // then shrunk to that single date; any other date-set entry is removed, and the
                // number kept becomes the count.
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key1 = entry.key as Preferences.Key<Any>
                        val value = entry.value as Set<*>
                        val formattedDate = storage.getFormattedDate(System.currentTimeMillis())
                        if (value.contains(formattedDate)) {
                            preferences.set(key1, setOf(formattedDate))
                            l += 1L
                            continue
                        }
                        preferences.remove(key1)
                    }
                }
                // For example, if two of three date sets contain today, the count is 2; if none
                // does, the count key is removed instead of being set to 0.
                if (l == 0L) {
                    preferences.remove(key)
                } else {
                    preferences.set(key, l)
                }
                return null
            }
            3 -> {
                val serializer = o1 as SessionDataSerializer
                val e = o as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", e)
                // Unreadable session data is replaced with a freshly generated session rather than
                // failing the read.
                return SessionData(serializer.sessionGenerator.generateNewSession(null), null, null)
            }
            6 -> {
                val adapter = o1 as SeasonAdapter
                val episode = o as Episode
                adapter.onEpisodeClick(episode)
                return unit
            }
            7 -> {
                val adapter = o1 as SeasonAdapter
                val item = o as VodItem
                adapter.onEpisodeClick(item)
                return unit
            }
            8 -> {
                val fragment = o1 as VodDetailFragment
                val episode = o as Episode
                Log.d("VodDetailFragment", "Bölüm tıklandı: " + episode.title)
                val currentVodItemWithSource: VodItemWithSource? = fragment.currentVodItemWithSource
                if (currentVodItemWithSource != null) {
                    // The episode key joins the stream id and episode id, so stream 42 and episode
                    // 7 give "42_e_7". With no current item, the click is only logged.
                    val s = "${currentVodItemWithSource.item.streamId}_e_${episode.id}"
                    val lifecycleScope = fragment.lifecycleScope
                    // Playback runs on the IO dispatcher inside the fragment's lifecycle scope, so
                    // it is cancelled along with that scope.
                    lifecycleScope.launch(Dispatchers.IO) {
                        fragment.playEpisode(s, episode)
                    }
                }
                return unit
            }
            // A collection that contains itself prints a marker here instead of recursing without
            // end.
            10 -> return if (o === o1) "(this Collection)" else o.toString()
            11 -> {
                val function = o1 as () -> Any?
                return function()
            }
            12 -> {
                val impl = o1 as MutexImpl
                // Releases the lock with a null owner.
                impl.unlock(null)
                return unit
            }
            else -> {
                val descriptor = o1 as PluginGeneratedSerialDescriptor
                val intValue = o as Int
                // Any id not listed, such as 4, lands here. For example, element 0 named id with
                // serial name kotlin.Int yields "id: kotlin.Int".
                return descriptor.names[intValue] + ": " + descriptor.getElementDescriptor(intValue).serialName
            }
        }
    }
}
