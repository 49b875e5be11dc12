/*
 * Long-click listener that does nothing and returns false, leaving the long click unconsumed.
 */
package app.ui.callbacks

import android.view.View

import com.evledex.uis.activities.AboutUsActivity

class AboutUsLongClickListener2(val activity: AboutUsActivity) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        return false
    }
}
