package com.vellelia.tv

/** Bir kanal listesi sağlayıcısının ızgarada gösterilen kartı: sağlayıcı kimliği ve adı. */
data class Service(val id: String, val name: String)
