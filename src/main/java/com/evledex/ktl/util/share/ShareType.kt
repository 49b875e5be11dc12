package com.evledex.ktl.util.share

/**
 * 分享类型：AbstractSharePlatform.SHARE_TYPE_SIGLE_IMAGE 或 SHARE_TYPE_URL_WITH_IMAGE
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ShareType
