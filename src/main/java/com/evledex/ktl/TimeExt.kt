package com.evledex.ktl

import com.evledex.util.track.SygTracker

/**
 * 结束时间（毫秒）是否已过，按服务器时间计算
 */
fun Long.timeExpired(): Boolean = this <= System.currentTimeMillis() + SygTracker.TIME_DIFF
