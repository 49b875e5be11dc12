/*
 * View callback that receives the cooperation games, or null if none were loaded.
 */
package app.mvp.contract

import com.evledex.tos.CooperationGames
import app.mvp.BaseView

interface CooperationView :BaseView{

    fun showCooperationGames(games:CooperationGames?)

}
