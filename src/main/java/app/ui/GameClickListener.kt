/*
 * Handles taps on game entries across several screens, choosing the action from the integer type
 * and casting the two untyped parameters to what that branch expects. Type 0 opens game detail and
 * any unlisted type opens the game discount page, both through Navigator; type 1 starts
 * GameDetailActivity directly from search results; type 2 hands the tap to BenefitFragment's
 * coupon handler; type 3 follows an index ad to a game or a web page.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.evledex.tos.GameCouponTO
import com.evledex.tos.GameTO
import com.evledex.tos.IndexAdTO
import com.evledex.uis.activities.GameDetailActivity
import com.evledex.uis.adapters.SearchResultAdapter
import com.evledex.uis.fragment.BenefitFragment
import com.evledex.uis.fragment.IndexFragment
import com.evledex.uis.widget.GameDiscountView
import app.util.AppUtil
import app.util.Navigator

/**
 * 点击游戏
 */
class GameClickListener(private val mActionType: Int, private val param1: Any, private val param2: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mActionType) {
            0 -> {
                run {
                    val context = param1 as Context
                    val game = param2 as GameTO
                    Navigator.toGameDetail(context, game.appId)
                }
            }
            1 -> {
                val self = param1 as SearchResultAdapter
                val game = param2 as GameTO
                // The static needVoucherRefresh flag is set on GameDetailActivity before the
                // launch, and showFlag is fixed at 2 for launches from search results.
                GameDetailActivity.needVoucherRefresh = true
                val appId = game.appId
                val context: Context = self.context
                val intent = Intent(context, GameDetailActivity::class.java)
                intent.putExtra("appId", appId)
                intent.putExtra("showFlag", 2)
                AppUtil.startActivitySafely(context,intent)
            }
            2 -> {
                BenefitFragment.onCouponItemClick(
                    param1 as BenefitFragment, param2 as GameCouponTO, view
                )
            }
            3 -> {
                val indexAd = param1 as IndexAdTO
                val fragment = param2 as IndexFragment
                if (indexAd.jumpType.equals("GAME")) {
                    // A game ad whose appId converts to zero or less is ignored, while a non-game
                    // ad opens its link with a fixed page title.
                    if (indexAd.appId.toInt() > 0) {
                        Navigator.toGameDetail(fragment.context, indexAd.appId.toInt())
                    }
                } else {
                    Navigator.toWebPage(fragment.context, indexAd.link, "网页")
                }
            }
            else -> {
                val self = param1 as GameDiscountView
                val gameTO = param2 as GameTO
                Navigator.toGameDiscount(self.context, gameTO)
            }
        }
    }
}
