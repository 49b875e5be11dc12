package torlaza.page

import android.content.Context
import com.tencent.mobileqq.triton.script.ScriptPlugin

/**
 * The app's extension of the mini-game script engine; the engine makes one per game through
 * b5.AppHelper.create.
 */
class MiniScriptPlugin(val context: Context) : ScriptPlugin
