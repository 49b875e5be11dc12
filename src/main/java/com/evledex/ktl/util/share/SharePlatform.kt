/*
 * Contract for a share target, which reports its outcome as a string through result.
 */
package com.evledex.ktl.util.share

interface SharePlatform {
    fun share(result: (String) -> Unit)
}
