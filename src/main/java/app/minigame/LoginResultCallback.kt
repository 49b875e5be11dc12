package app.minigame

import com.tencent.mobileqq.triton.engine.EnginePackage

/**
 * 提供小游戏引擎包，交给 TritonPlatform 初始化
 */
interface LoginResultCallback : EnginePackage
