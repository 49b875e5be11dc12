/*
 * Opens a game detail page or a web page, with the integer type choosing how the two untyped
 * parameters are cast. Type 0 takes a SpecialTopicProvider and a GameTO; any other type takes an
 * IndexAdTO and the IndexFragment hosting it.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import com.evledex.tos.GameTO
import com.evledex.tos.IndexAdTO
import com.evledex.uis.fragment.IndexFragment
import app.util.Navigator

/**
 * 跳转
 */
class AdClickListener(private val mActionType: Int, private val param1: Any, private val param2: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mActionType) {
            0 -> {
                val provider = param1 as SpecialTopicProvider
                val gameTO = param2 as GameTO
                Navigator.toGameDetail(provider.context, gameTO.appId)
            }
            else -> {
                val indexAdTO = param1 as IndexAdTO
                val fragment = param2 as IndexFragment
                // Only a jumpType equal to "GAME" opens the game detail by appId converted with
                // toInt(); any other value opens the ad's link, and an empty link makes the click
                // do nothing.
                if (indexAdTO.jumpType.equals("GAME")) {
                    Navigator.toGameDetail(fragment.requireContext(), indexAdTO.appId.toInt())
                } else {
                    if (!TextUtils.isEmpty(indexAdTO.link)) {
                        Navigator.toWebPage(fragment.requireContext(), indexAdTO.link, indexAdTO.title)
                    }
                }
            }
        }
    }
}
