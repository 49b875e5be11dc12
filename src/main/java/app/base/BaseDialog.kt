package app.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * Dialog with its layout from getLayoutId; setupViews runs once the layout is set.
 */
abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupViews()
    }
}
