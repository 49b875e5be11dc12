package app.mvp.contract

import com.evledex.tos.IndexAdTO
import app.mvp.BaseView

interface IndexAdView:BaseView {

    /**
     * Either argument may be null; list elements are untyped, so callers cast.
     */
    fun showIndexAds(ad:IndexAdTO?,list:ArrayList<*>?)
}
