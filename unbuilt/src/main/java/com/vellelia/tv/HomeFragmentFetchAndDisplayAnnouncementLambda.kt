/*
 * A suspend function object whose action depends on classId. Id 1 returns announcementText cast to
 * SessionConfigs. Ids 2 and 3 show long toasts using the context of an AddChannelListFragment and
 * an AddVodSourceFragment respectively. Id 4 starts loading recently watched VOD items. Any other
 * id, 0 included, shows a toast that uses announcementText itself as a MainActivity context.
 */
package com.vellelia.tv

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.firebase.sessions.settings.SessionConfigs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Coroutine bodies picked by classId; announcementText holds the object each one works on.
class HomeFragmentFetchAndDisplayAnnouncementLambda(val announcementText: Any?, val classId: Int) :
    suspend (Any?) -> Any? {
    /**
     * The value argument is never read. Each branch casts announcementText, so an object that does
     * not match the classId throws ClassCastException.
     */
    override suspend fun invoke(value: Any?): Any? {
        when (classId) {
            1 -> {
                return announcementText as SessionConfigs
            }
            2 -> {
                Toast.makeText(
                    (announcementText as AddChannelListFragment).context,
                    "GitHub'dan boş yanıt alındı.",
                    Toast.LENGTH_LONG
                ).show()
                return Unit
            }
            3 -> {
                Toast.makeText(
                    (announcementText as AddVodSourceFragment).context,
                    "Liste bulunamadı veya boş. JSON dosya adının 'vod.json' olduğundan emin olun.",
                    Toast.LENGTH_LONG
                ).show()
                return Unit
            }
            4 -> {
                val fragment = announcementText as HomeFragment
                // launch returns immediately, so invoke returns Unit before the load has run. The
                // load is tied to the fragment's lifecycle scope rather than to the caller's
                // coroutine.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.loadRecentlyWatchedVodItems()
                }
                return Unit
            }
            else -> {
                Toast.makeText(
                    announcementText as MainActivity,
                    "YouTube API isteği başarısız oldu.",
                    Toast.LENGTH_LONG
                ).show()
                return Unit
            }
        }
    }
}
