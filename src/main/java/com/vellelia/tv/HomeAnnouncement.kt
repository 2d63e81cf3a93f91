package com.vellelia.tv

/**
 * Ana sayfadaki duyuru şeridinin metni. Boşken şerit gizlenir.
 */
object HomeAnnouncement {
    val DEFAULT_ANNOUNCEMENT_MESSAGE = "Vellelia TV'ye hoş geldiniz!"
}
