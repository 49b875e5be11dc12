/*
 * Shares to WeChat sessions through the WeChat open SDK. Construction creates and registers the
 * API, subscribes this object to the default EventBus and stores it in the companion's instance
 * field. share() keeps the callback and sends either a full image or a web page with a JPEG
 * thumbnail. The outcome arrives later as a Flags event on the main thread, and onEvent maps it to
 * OK, CANCEL or FAILED.
 */
package app.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.event.Flags
import com.evledex.SygApp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeChatShareChannel(params: ShareParams) : ShareChannel(params) {
    private val api: IWXAPI
    /**
     * Kept between share() and the later Flags event. Each share() call replaces it, so only the
     * latest caller is told the outcome.
     */
    private var callback: ((String) -> Unit)? = null
    /**
     * Upper bound in bytes for the thumbnail JPEG (32 KiB).
     */
    private val thumbSizeLimit = 32768

    init {
        api = WXAPIFactory.createWXAPI(SygApp.instance.applicationContext, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
        // The isRegistered check avoids registering the same object twice; any exception from
        // registration is only logged.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The companion keeps the most recently constructed channel.
        instance = this
    }

    override fun share(callback: (String) -> Unit) {
        this.callback = callback
        val ctx = params.context
        val pkgManager = ctx.packageManager
        val pkgs = pkgManager.getInstalledPackages(0)
        var installed = false
        for (pkg in pkgs) {
            if (pkg.packageName == "com.tencent.mm") {
                installed = true
                break
            }
        }
        if (!installed) {
            this.callback?.invoke("DISABLE")
        }
        val isImage = params.shareType == 20
        if (isImage) {
            if (params.imageUrl == null && params.bitmap == null) {
                throw IllegalArgumentException("there must be a image,bmp or file path")
            }
            // A bitmap in params takes precedence; the imageUrl path is decoded only when bitmap
            // is null.
            val bitmap = params.bitmap ?: BitmapFactory.decodeFile(params.imageUrl)
            val imageObj = WXImageObject(bitmap)
            val msg = WXMediaMessage()
            msg.mediaObject = imageObj
            val req = SendMessageToWX.Req()
            req.transaction = "WECHAT_TR_SHARE"
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api.sendReq(req)
        } else {
            val webObj = WXWebpageObject()
            webObj.webpageUrl = params.targetUrl
            val msg = WXMediaMessage(webObj)
            msg.title = params.title
            msg.description = params.summary
            // A web share needs a thumbnail source: bitmap first, then the decoded imageUrl, and
            // otherwise this throws.
            val bmp = params.bitmap ?: BitmapFactory.decodeFile(params.imageUrl) ?: throw IllegalArgumentException("image cant be null")
            val baos = ByteArrayOutputStream()
            val quality = 100
            // The thumbnail is scaled down until its JPEG data fits within thumbSizeLimit bytes.
            var thumb = bmp
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            // Each pass scales both sides by sqrt(limit / size), aiming the pixel area, and
            // roughly the JPEG size, at the limit. For example, 65536 bytes gives a scale of about
            // 0.707, so 400x400 becomes 282x282. Sides never drop below 1, and the loop stops once
            // the image is 1x1.
            while (baos.size() > thumbSizeLimit && (thumb.width > 1 || thumb.height > 1)) {
                val scale = Math.sqrt(thumbSizeLimit.toDouble() / baos.size().toDouble())
                thumb = Bitmap.createScaledBitmap(
                    thumb,
                    (thumb.width * scale).toInt().coerceAtLeast(1),
                    (thumb.height * scale).toInt().coerceAtLeast(1),
                    true
                )
                // Without the reset, size() would also count the bytes of the previous attempt.
                baos.reset()
                thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            }
            val bytes = baos.toByteArray()
            try {
                baos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            msg.thumbData = bytes
            val req = SendMessageToWX.Req()
            req.transaction = "WECHAT_TR_SHARE"
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api.sendReq(req)
        }
    }

    /**
     * Runs on the main thread for each posted Flags event. checked maps to OK; otherwise loaded
     * maps to CANCEL, and neither flag maps to FAILED. Nothing happens if no share has set a
     * callback yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(shareEvent: Flags) {
        if (shareEvent.checked) {
            callback?.invoke("OK")
        } else {
            if (shareEvent.loaded) {
                callback?.invoke("CANCEL")
            } else {
                callback?.invoke("FAILED")
            }
        }
    }

    companion object {
        var instance: WeChatShareChannel? = null
    }
}
