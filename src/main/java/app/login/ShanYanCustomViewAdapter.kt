package app.login

import android.content.Context
import android.view.View
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface
import com.evledex.uis.activities.SplashActivity

/**
 * target must be a SplashActivity for onSplashAction and a View.OnClickListener for onClick, or
 * the cast throws ClassCastException.
 */
class ShanYanCustomViewAdapter(val target: Any) : ShanYanCustomInterface {
    fun onSplashAction() {
        (target as SplashActivity).loadInitData()
    }

    override fun onClick(context: Context, v: View) {
        (target as View.OnClickListener).onClick(v)
    }

}
