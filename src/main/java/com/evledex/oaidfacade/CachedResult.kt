/*
 * Immutable value holding one OAID result code, message and three ids.
 */
package com.evledex.oaidfacade

data class CachedResult(
        val code: Int,
        val msg: String?,
        val oaid: String? = null,
        val vaid: String? = null,
        val aaid: String? = null
)
