/*
 * Base for share platforms. It holds the SocialShare request and defines the platform codes,
 * share-type codes and result strings that are passed to callbacks. Subclasses must report whether
 * their platform is available.
 */
package com.evledex.ktl.util.share

abstract class AbstractSharePlatform(val share: SocialShare): SharePlatform{

    companion object {
        val SHARE_QQ =18
        val SHARE_WECHAT=19
        val SHARE_TYPE_SIGLE_IMAGE=20
        val SHARE_TYPE_URL_WITH_IMAGE=21
        val RET_OK="OK"
        val RET_CANCEL="CANCEL"
        val RET_FAILED="FAILED"
        val RET_PLATFORM_DISABLE="DISABLE"
    }

    fun isSingleImageShare():Boolean{
        return share.shareType== SHARE_TYPE_SIGLE_IMAGE
    }

    abstract fun isPlatformAvailable():Boolean

}
