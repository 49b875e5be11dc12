/*
 * Under a lock on the cache object, returns -1 at once when k is false or l is true; otherwise
 * calls E(), setting m if that throws IOException, then, when p() holds, calls z() and resets h_3,
 * setting n and replacing f on IOException. Each normal exit returns -1.
 */
package app.cache.disk

import app.common.CommonUtil2
import java.io.IOException
import app.cache.disk.e

class CleanupTask(
    val cache: e,
    name: String,
) : z7.a_2(name, true) {
    override fun a(): Long {
        synchronized(cache) {
            if (!cache.k || cache.l) return -1L
            try {
                cache.E()
            } catch (ignored: IOException) {
                cache.m = true
            }
            try {
                if (cache.p()) {
                    cache.z()
                    cache.h_3 = 0
                }
            } catch (e: IOException) {
                cache.n = true
                cache.f = CommonUtil2.bufferedSource(k8.e())
            }
            return -1L
        }
    }
}
