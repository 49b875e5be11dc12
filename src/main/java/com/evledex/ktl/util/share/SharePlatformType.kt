package com.evledex.ktl.util.share

/**
 * 分享平台：AbstractSharePlatform.SHARE_QQ 或 SHARE_WECHAT
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class SharePlatformType
