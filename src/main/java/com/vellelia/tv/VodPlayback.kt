/*
 * Turns a selected film or series into a playback URL and starts VOD playback; missing input or an
 * empty M3U8 URL shows a toast and leaves the screen instead.
 */
package com.vellelia.tv

internal fun PlayerFragment.playVodSelection(
    vodItem: VodItem?,
    vodSource: VodSource?
) {
    // Both values are required; without them the fragment pops itself off the back stack.
    if (vodItem == null || vodSource == null) {
        showErrorToast("Film/Dizi bulunamadı.")
        parentFragmentManager.popBackStack()
        return
    }

    val password = vodSource.password
    val username = vodSource.username
    val baseUrl = vodSource.serverUrl
    var idForUrl = vodItem.streamIdInternal
    val vodType = vodItem.type

    this.playUrl = when (vodSource.sourceType) {
        VodSource.SourceType.XTREAM -> {
            // Series episodes carry their own stream id after the "_e_" marker
            if (vodType == "series" && vodStreamId!!.contains("_e_")) {
                idForUrl = vodStreamId!!.substringAfterLast("_e_").toIntOrNull() ?: idForUrl
            }

            val containerExtension = vodItem.containerExtension ?: "mp4"
            if (vodType == "series") {
                "$baseUrl/series/$username/$password/$idForUrl.$containerExtension"
            } else {
                "$baseUrl/movie/$username/$password/$idForUrl.$containerExtension"
            }
        }
        // A missing source type is handled as M3U8; the return inside run exits the whole
        // function, so no player is set up.
        VodSource.SourceType.M3U8, null -> {
            vodItem.playbackUrl ?: run {
                showErrorToast("M3U8 için oynatma URL'si boş.")
                parentFragmentManager.popBackStack()
                return
            }
        }
    }

    var displayName = vodItem.name
    if (vodType == "series") {
        // Series names get the episode title appended, as in "Show - Episode".
        vodEpisodeTitle?.let { displayName = "$displayName - $it" }
    }
    currentChannelName = displayName

    setChannelNameWithEffect(displayName ?: "")
    this.playUrl?.let { setupPlayer(it, isVod = true) }
}
