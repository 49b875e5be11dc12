package app.minigame

import com.tencent.mobileqq.triton.utils.Downloader

/**
 * 小游戏引擎使用的下载器
 */
object EngineDownloader : Downloader
