/*
 * Shares to QQ through the Tencent SDK. The instance is created at construction with a
 * file-provider authority built from the app's package name. share() first looks for the QQ
 * package and reports "DISABLE" if it is absent. An image share sends a local image path, and any
 * other share type sends a web link with title, summary and image. The outcome reaches the
 * callback through the listener passed to shareToQQ.
 */
package app.share

import android.os.Bundle
import app.util.ActivityTracker
import com.qq.e.R
import com.evledex.SygApp
import com.tencent.tauth.Tencent

class QQShareChannel(params: ShareParams) : ShareChannel(params) {
    private val tencent: Tencent

    init {
        val authority = SygApp.instance.packageName + ".apk.provider"
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", params.context, authority)
    }

    override fun share(callback: (status: String) -> Unit) {
        Tencent.setIsPermissionGranted(true)
        val ctx = params.context
        val pkgManager = ctx.packageManager
        // Scans every installed package for the QQ package name; if none matches, the callback
        // gets DISABLE and nothing is sent.
        val pkgs = pkgManager.getInstalledPackages(0)
        var installed = false
        for (pkg in pkgs) {
            if (pkg.packageName == "com.tencent.mobileqq") {
                installed = true
                break
            }
        }
        if (!installed) {
            callback("DISABLE")
            return
        }
        val isImage = params.shareType == 20
        if (isImage) {
            // An image share needs imageUrl or bitmap; with both null this throws instead of
            // calling back.
            if (params.imageUrl == null && params.bitmap == null) {
                throw IllegalArgumentException("there must be a image,bmp or file path")
            }
            val imageBundle = Bundle()
            // Only the path goes into the bundle; the bitmap field is not read here.
            imageBundle.putString("imageLocalUrl", params.imageUrl)
            imageBundle.putString("appName", ctx.resources.getString(R.string.app_name))
            imageBundle.putInt("req_type", 5)
            tencent.shareToQQ(ActivityTracker.getCurrentActivity(), imageBundle, QQShareImageListener(callback))
        } else {
            val bundle = Bundle()
            bundle.putInt("req_type", 1)
            bundle.putString("title", params.title)
            bundle.putString("summary", params.summary)
            bundle.putString("imageUrl", params.imageUrl)
            bundle.putString("appName", ctx.resources.getString(R.string.app_name))
            bundle.putString("targetUrl", params.targetUrl)
            tencent.shareToQQ(ActivityTracker.getCurrentActivity(), bundle, QQShareWebListener(callback))
        }
    }
}
