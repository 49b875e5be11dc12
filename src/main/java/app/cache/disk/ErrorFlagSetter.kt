/*
 * Sets the cache's i_2 flag whenever an IOException is reported.
 */
package app.cache.disk

import java.io.IOException
import app.cache.disk.e

class ErrorFlagSetter(val cache: e) : (IOException) -> Unit {
    override fun invoke(error: IOException) {
        cache.i_2 = true
    }
}
