/*
 * Click listener that closes the held CooperationActivity by calling finish on every click.
 */
package app.ui.callbacks

import android.view.View

import com.evledex.uis.activities.CooperationActivity

class CooperationCloseListener(val activity: CooperationActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
