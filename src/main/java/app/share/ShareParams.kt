/*
 * A mutable set of share inputs read by the share channels. Every field starts null, and the
 * default shareType takes the image path in both channels.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap

class ShareParams(val context: Context) {
    var title: String? = null
    var summary: String? = null
    var imageUrl: String? = null
    var bitmap: Bitmap? = null
    // 20 为图片分享，其余为网页分享
    var shareType = 20
    var targetUrl: String? = null
}
