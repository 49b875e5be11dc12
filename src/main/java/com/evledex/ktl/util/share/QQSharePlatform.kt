/*
 * Shares a SocialShare to QQ through the Tencent SDK. share() first checks that the QQ client
 * package is installed and answers RET_PLATFORM_DISABLE if it is not, then picks the single-image
 * path or the image-and-text path by share type. Both paths fill a Bundle, call shareToQQ on the
 * current activity and map the complete, cancel and error callbacks to RET_OK, RET_CANCEL and
 * RET_FAILED. The companion hands activity results back to the SDK.
 */
package com.evledex.ktl.util.share

import android.content.Intent
import android.os.Bundle

import com.evledex.R
import com.evledex.util.ActivityLife
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class QQSharePlatform(share: SocialShare): AbstractSharePlatform(share) {

    val tencent=Tencent.createInstance("YOUR_QQ_APP_ID",share.context)

    /**
     * Walks the full installed-package list on every call and returns true at the first exact
     * match for the QQ client package.
     */
    override fun isPlatformAvailable():Boolean {
        val pm=share.context.packageManager
        val packages=pm.getInstalledPackages(0)
        for (i in 0 until packages.size){
            val packageName=packages[i].packageName
            if (packageName.equals("com.tencent.mobileqq"))
                return true
        }
        return false
    }

    override fun share(result: (String) -> Unit) {
        if (!isPlatformAvailable()){
            result(AbstractSharePlatform.RET_PLATFORM_DISABLE)
            return
        }

        if (this.isSingleImageShare()){
            shareImage(result)
        }else{
            shareImageAndText(result)
        }
    }

    /**
     * 分享图片
     */
    fun shareImage(result: (String) -> Unit){

        // Throws instead of reporting RET_FAILED when neither an image path nor a bitmap is set,
        // so callers must supply one.
        if (share.shareImage==null&&share.shareImageBmp==null){
            throw IllegalArgumentException("there must be a image,bmp or file path")
        }

        val bundle= Bundle()
        bundle.putString("imageLocalUrl",share.shareImage)
        bundle.putString("appName",share.context.resources.getString(R.string.app_name))
        // Request type 5 is the SDK's image share, which reads the local file path under
        // imageLocalUrl.
        bundle.putInt("req_type",5)
        tencent.shareToQQ(ActivityLife.getCurrentActivity(), bundle, object : IUiListener {
            override fun onComplete(p0: Any?) {
                result(AbstractSharePlatform.RET_OK)
            }

            override fun onCancel() {
                result(AbstractSharePlatform.RET_CANCEL)
            }

            override fun onError(p0: UiError?) {
                result(AbstractSharePlatform.RET_FAILED)
            }
        })
    }

    /**
     * 分享图文
     */
    fun shareImageAndText(result: (String) -> Unit){
        val bundle= Bundle()
        // Request type 1 is the SDK's default share, built from title, summary, image URL and
        // target URL. No image check is made on this path.
        bundle.putInt("req_type",1)
        bundle.putString("title",share.shareTitle)
        bundle.putString("summary",share.shareContent)
        bundle.putString("imageUrl",share.shareImage)
        bundle.putString("appName",share.context.resources.getString(R.string.app_name))
        bundle.putString("targetUrl",share.shareUrl)
        tencent.shareToQQ(ActivityLife.getCurrentActivity(), bundle, object : IUiListener {
            override fun onComplete(p0: Any?) {
                result(AbstractSharePlatform.RET_OK)

            }

            override fun onCancel() {
                result(AbstractSharePlatform.RET_CANCEL)
            }

            override fun onError(p0: UiError?) {
                result(AbstractSharePlatform.RET_FAILED)
            }
        })
    }

    companion object {
        @JvmStatic
        public fun delevierResult(requestCode: Int, resultCode: Int, intent: Intent?) {
            // Passes the request code, result code and intent of an activity result to the SDK.
            // The listener given here ignores every callback.
            Tencent.onActivityResultData(requestCode, resultCode,  intent, object : IUiListener {
                override fun onCancel() {
                }

                override fun onComplete(p0: Any?) {
                }

                override fun onError(p0: UiError?) {
                }

            })
        }
    }
}
