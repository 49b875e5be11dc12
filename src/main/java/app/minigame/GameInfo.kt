package app.minigame

import com.tencent.mobileqq.triton.filesystem.GamePackage

/**
 * 正在运行的小游戏：引擎读取的游戏包
 */
class GameInfo(val gamePackage: GamePackage)
