/*
 * Collects share parameters and turns them into a platform-specific SharePlatform. Builder gathers
 * the title, content, image path or bitmap, and url, then build copies them into a fresh
 * SocialShare and picks the platform. SHARE_WECHAT gives WeChat, while SHARE_QQ and any other
 * value give QQ. The platform gets the SocialShare itself, so it reads these public fields.
 */
package com.evledex.ktl.util.share

import android.content.Context
import android.graphics.Bitmap

class SocialShare(val context: Context) {

    var shareTitle: String? = null

    var shareContent: String? = null

    var shareImage: String? = null

    var shareImageBmp: Bitmap? = null

    var shareUrl: String? = null

    /**
     * If nothing sets the type, it stays the single-image type.
     */
    var shareType: Int = AbstractSharePlatform.SHARE_TYPE_SIGLE_IMAGE

    private fun createPlatfrom(@SharePlatformType platform: Int): SharePlatform {
        return when (platform) {
            AbstractSharePlatform.SHARE_QQ -> QQSharePlatform(this)
            AbstractSharePlatform.SHARE_WECHAT -> WechatSharePlatform(this)
            else -> QQSharePlatform(this)
        }
    }

    class Builder(val context: Context) {
        private var title: String? = null
        private var content: String? = null
        private var image: String? = null
        private var bmp: Bitmap? = null
        private var url: String? = null

        fun title(txt: String): Builder {
            title = txt
            return this
        }

        fun content(txt: String): Builder {
            content = txt
            return this
        }

        fun image(path: String): Builder {
            image = path
            return this
        }

        /**
         * The bitmap and the path overloads fill separate fields, so both can be set at once.
         */
        fun image(bitmap: Bitmap): Builder {
            bmp = bitmap
            return this
        }

        fun url(text: String): Builder {
            url = text
            return this
        }

        /**
         * Each call makes a new SocialShare, so one Builder can produce several platforms.
         */
        fun build(@SharePlatformType platform: Int, @ShareType type: Int): SharePlatform {
            val share = SocialShare(context)
            share.shareTitle = title
            share.shareContent = content
            share.shareImage = image
            share.shareType = type
            share.shareImageBmp = bmp
            share.shareUrl = url
            return share.createPlatfrom(platform)
        }
    }


}
