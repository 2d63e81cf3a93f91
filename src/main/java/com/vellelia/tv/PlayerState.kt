package com.vellelia.tv

/**
 * Oynatıcının hangi durumda hangi veriyi taşıdığını belirler
 */
sealed class PlayerState {
    object Loading : PlayerState()
    data class Content(val channel: Channel) : PlayerState()
    /**
     * Without an explicit message, Error carries the default no-channel-found text.
     */
    data class Error(val message: String = "Oynatılacak kanal bulunamadı.") : PlayerState()
}
