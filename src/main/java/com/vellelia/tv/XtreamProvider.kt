/*
 * Immutable value holding a name, server URL, credentials and three nullable strings.
 */
package com.vellelia.tv

data class XtreamProvider(
    val name: String,
    val serverUrl: String,
    val username: String,
    val password: String,
    val userAgent: String?,
    val referer: String?,
    val origin: String?
)
