/*
 * Builds the home index: ad data and the module list are requested concurrently in the caller's
 * scope, then both are awaited. The module list is filtered, and each entry is converted into an
 * IndexTO whose view type number comes from its type string. The ad result and the converted list
 * go to the view in one call. Being a CoroutineScope extension, requestGameMod must be called with
 * a scope as receiver, which both requests run in.
 */
package app.mvp.contract

import app.api.ApiHolder
import app.api.awaitResult
import app.net.AppHelper
import com.evledex.ktl.mvp.contract.GameListModPresenter
import com.evledex.tos.IndexAdTO
import com.evledex.tos.IndexResultTO
import com.evledex.tos.IndexTO
import kotlinx.coroutines.CoroutineScope

class GameModListRequest(
    private val presenter: GameListModPresenter,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun CoroutineScope.requestGameMod() {

        //广告和游戏mod的请求是独立的
        val adIndex = AppHelper.asyncCoroutine(this) {
            ApiHolder.appUrls.getIndexAd()
        }

        val gameMod = AppHelper.asyncCoroutine(this) {
            ApiHolder.appUrls.getIndex()
        }

        // Both requests are started before either is awaited, so they overlap; the nullable casts
        // let a null result pass through.
        val adIndexResult = adIndex.awaitResult() as IndexAdTO?
        val gameModResult = gameMod.awaitResult() as List<IndexResultTO>?

        val resultList = gameModResult
            ?.filter {
                // A BARGAIN_DISCOUNT entry with null or empty bargainIndexPageApps is dropped, so
                // no empty bargain module is shown; filterNotNull afterwards only narrows the
                // element type.
                return@filter when {
                    //过滤掉null的情况
                    it == null -> false
                    //过滤下data为空的情况
                    it.type == "BARGAIN_DISCOUNT" && (it.bargainIndexPageApps == null || it.bargainIndexPageApps!!.isEmpty()) -> false
                    else -> true
                }
            }?.filterNotNull()?.map {
                // Unknown type strings fall back to 8, the same number as LIST, so a type of "FOO"
                // becomes a list module.
                val x = IndexTO(
                    when (it.type) {
                        "RECOMMEND_MINI_GAME" -> 13
                        "RECOMMEND_CATEGORY" -> 12
                        "BARGAIN_DISCOUNT" -> 10
                        "SPECIAL_TOPIC" -> 9
                        "GAME_AD" -> 11
                        "LIST" -> 8
                        //兜底用指定的一个
                        else -> 8
                    }
                )
                x.title = it.title
                x.categoryTagId = it.categoryTagId
                x.gameSourceType = it.gameSourceType
                x.categoryTagName = it.categoryTagName
                x.games = it.games
                x.gameSourceType = it.gameSourceType
                //跳转类型统一设为GAME
                x.adJumpType = "GAME"
                x.pictureUrl = it.pictureUrl
                x.videoUrl = it.videoUrl
                x.videoScreenShotUrl = it.videoScreenShotUrl
                x.appId = it.appId.toLong()
                x.specialTopicGames = it.specialTopicGames
                x.bargainIndexPageApps = it.bargainIndexPageApps
                x.recommendCategoryTagPages = it.recommendCategoryTagPages
                x.cpsMiniGamePlatformType = it.cpsMiniGamePlatformType
                x.miniGameAppInfos = it.miniGameAppInfos
                x
            }

        // A null module list stays null rather than becoming empty; otherwise it is copied into an
        // ArrayList<Any>.
        presenter.view.showIndexAds(adIndexResult, resultList?.let { ArrayList<Any>(it) })
    }
}
