/*
 * Data class with three required strings and five nullable strings that default to null, compared
 * by value.
 */
package com.vellelia.tv

data class GithubListInfo(
    val kaynak: String,
    val name: String,
    val url: String,
    val userAgent: String? = null,
    val referer: String? = null,
    val origin: String? = null,
    val username: String? = null,
    val password: String? = null,
)
