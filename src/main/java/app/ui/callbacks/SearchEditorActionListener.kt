/*
 * Turns the keyboard's search action into a click on the img_search_game image, so both run that
 * image's listener. It returns true for every action, marking each as handled.
 */
package app.ui.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import app.boot.ViewIds
import com.evledex.uis.activities.KRechargeActivity

class SearchEditorActionListener(private val activity: KRechargeActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.findViewById<ImageView>(ViewIds.img_search_game).performClick()
        }
        return true
    }
}
