/*
 * Shares an image or a web link to a WeChat chat through the WeChat open SDK and reports the
 * outcome to a callback supplied by the caller. share() stores the callback and checks that the
 * WeChat package is installed. It then builds a request in shareImage() or shareUrl() and hands it
 * to wxapi. The outcome arrives later as a WechatShareEvent on EventBus, and onEvent maps it to a
 * result code. Each instance registers itself with EventBus when it is built and is kept in a
 * static slot so that checkLeak() can unregister it.
 */
package com.evledex.ktl.util.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.evledex.SygApp
import com.evledex.tos.events.WechatShareEvent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WechatSharePlatform(share: SocialShare) : AbstractSharePlatform(share) {

    /**
     * Thumbnail size budget in bytes (32768), used by bmpToByteArray to pick a JPEG quality.
     */
    val WX_THUMB__MAX_SIZE = 1024 * 32

    companion object {
        /**
         * Holds only the most recently built instance; each new instance overwrites it, so
         * checkLeak unregisters just that one.
         */
        private var staticWechatShare: WechatSharePlatform? = null
        @JvmStatic
        fun checkLeak() {
            staticWechatShare?.let {
                EventBus.getDefault().unregister(it)
                staticWechatShare = null
            }
        }
    }

    /**
     * Created once per instance with the application context, and registered under the app id
     * before any sendReq call.
     */
    val wxapi: IWXAPI = run {
        //注册微信
        val appid = "YOUR_WECHAT_APP_ID"
        WXAPIFactory.createWXAPI(SygApp.get().applicationContext, appid, false).apply {
            registerApp(appid)
        }
    }

    /**
     * Each share call overwrites this, so a result event goes only to the latest caller's
     * callback.
     */
    var shareResult: ((String) -> Unit)? = null

    init {
        // onEvent receives results only after this registration, which lasts until checkLeak runs.
        EventBus.getDefault().register(this)
        staticWechatShare = this
    }

    override fun isPlatformAvailable(): Boolean {
        val manager = share.context.packageManager
        // 获取手机上已安装的所有的应用程序包信息
        val infos = manager.getInstalledPackages(0)
        // 遍历所有的应用程序包
        for (info in infos) {
            //如果找到了微信的包名 返回true
            if ("com.tencent.mm" == info.packageName) {
                return true
            }
        }
        return false
    }

    override fun share(result: (String) -> Unit) {
        // Stored before the availability check, so the immediate failure and the later event both
        // use the same callback.
        this.shareResult = result
        if (!isPlatformAvailable()) {
            shareResult?.invoke(RET_PLATFORM_DISABLE)
            return
        }
        if (isSingleImageShare()) {
            shareImage()
        } else {
            shareUrl()
        }
    }

    /**
     * 分享图片
     */
    fun shareImage() {
        if (share.shareImage == null && share.shareImageBmp == null) throw IllegalArgumentException("there must be a image,bmp or file path")
        // An in-memory bitmap takes precedence over the file path; the file is decoded only when
        // no bitmap is set.
        val thumbBmp = share.shareImageBmp ?: BitmapFactory.decodeFile(share.shareImage)
        val imgObj = WXImageObject(thumbBmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        req.transaction = "WECHAT_TR_SHARE"
        req.message = msg
        // Both request types target the chat session scene and use the same fixed transaction
        // string.
        req.scene = SendMessageToWX.Req.WXSceneSession
        wxapi.sendReq(req)
    }

    /**
     * 分享连接
     */
    fun shareUrl() {
        val webpage = WXWebpageObject()
        //网页链接
        webpage.webpageUrl = share.shareUrl

        val msg = WXMediaMessage(webpage)
        msg.title = share.shareTitle
        msg.description = share.shareContent
        val bmp = share.shareImageBmp ?: BitmapFactory.decodeFile(share.shareImage)
        bmp ?: throw IllegalArgumentException("image cant be null")
        // Passing false keeps the caller's bitmap usable, because bmpToByteArray would otherwise
        // recycle it.
        msg.thumbData = bmpToByteArray(bmp, false)

        val req = SendMessageToWX.Req()
        //transaction字段用于唯一标识一个请求
        req.transaction = "WECHAT_TR_SHARE"
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        wxapi.sendReq(req)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(shareEvent: WechatShareEvent) {
        // success is checked before canceled, so an event with both flags set reports RET_OK.
        if (shareEvent.success) {
            //成功
            shareResult?.invoke(RET_OK)
        } else if (shareEvent.canceled) {
            //取消
            shareResult?.invoke(RET_CANCEL)
        } else {
            //失败
            shareResult?.invoke(RET_FAILED)
        }
    }

    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        //计算出压缩率
        val allocationByteCount = bmp.allocationByteCount
        // Quality scales with the ratio of the budget to the bitmap's allocated bytes. For
        // example, 40000 allocated bytes gives 32768 / 40000 × 100 = 81.9, truncated to 81.
        // Bitmaps at or under 32768 bytes keep quality 100.
        val quality = if (allocationByteCount > WX_THUMB__MAX_SIZE) {
            (WX_THUMB__MAX_SIZE.toDouble() / bmp.allocationByteCount * 100.0).toInt()
        } else {
            100
        }
        //压缩
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output)
        if (needRecycle) {
            bmp.recycle()
        }
        // The bytes are copied out before the stream is closed; a failure to close is only logged,
        // and the data is still returned.
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
