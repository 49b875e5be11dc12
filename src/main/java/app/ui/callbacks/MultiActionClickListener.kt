package app.ui.callbacks

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.boot.ViewIds
import app.dialog.CantFindGameDialog
import com.evledex.uis.fragment.DialogButtonListener
import app.dialog.ClearCacheDialog
import app.dialog.GiftDialog
import app.dialog.MessageDialog
import app.dialog.ShareDialog
import b5.AppHelper
import b5.AppHelper.show
import app.net.ApiClient
import app.net.RequestHelper
import app.util.DialogUtil
import app.util.Navigator
import app.util.AppUtil
import app.util.PreferenceUtil
import app.util.UiUtils
import app.sync.TrackerHub
import com.dorrevik.syg.R
import com.evledex.tos.QsTo
import com.evledex.uis.activities.AboutUsActivity
import com.evledex.uis.activities.BaseActivity
import com.evledex.uis.activities.FeedbackActivity
import com.evledex.uis.activities.GameDetailActivity
import com.evledex.uis.activities.KRechargeActivity
import com.evledex.uis.activities.LoginActivity
import com.evledex.uis.activities.MsgCenterActivity
import com.evledex.uis.activities.PhoneLoginActivity
import com.evledex.uis.fragment.GameBalanceFragment
import com.evledex.uis.fragment.QsVerifyCallback
import com.evledex.uis.fragment.QuestionFragment
import com.evledex.uis.fragment.QuestionLoadCallback
import com.evledex.uis.fragment.SearchResultFragment
import com.evledex.uis.fragment.UserFragment

/**
 * Dispatches clicks by an integer code to sixteen behaviours across activities, fragments and
 * dialogs, casting target per code. Codes 0 to 14 are explicit, and any other value treats target
 * as a ShareDialog. The AboutUsActivity branch keeps its tap counter in the activity's
 * lastClickTime and selectedIndex fields, so the count survives between clicks. The ShareDialog
 * branch saves a bitmap to MediaStore, reads back its file path, reports it, then disables the
 * store button. The local path is used only in that last branch.
 */
class MultiActionClickListener(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        var path: String? = null
        when (action) {
            0 -> {
                val activity = target as AboutUsActivity
                val currentTimeMillis = System.currentTimeMillis()
                // taps less than a second apart count as one series
                if (currentTimeMillis - activity.lastClickTime < 1000L) {
                    // Taps at 0, 500 and 900 ms give selectedIndex 1, 2, 3. A gap of 1000 ms or
                    // more restarts the count at 1.
                    activity.selectedIndex++
                } else {
                    activity.selectedIndex = 1
                }
                activity.lastClickTime = currentTimeMillis
                // ten quick taps toggle the test mode
                if (activity.selectedIndex >= 10) {
                    // The count restarts at 1, so the next toggle needs another run of ten quick
                    // taps.
                    activity.selectedIndex = 1
                    // The preference flips between 0 and 1, and any stored value other than 0 is
                    // read as test mode and switched to 0.
                    if (PreferenceUtil.getInstance().getLong("key_app_test_mode", 0L) == 0L) {
                        UiUtils.showToast("\u5df2\u5207\u6362\u4e3a\u201c\u6d4b\u8bd5\u6a21\u5f0f\u201d")
                        PreferenceUtil.getInstance().putLong2("key_app_test_mode", 1L)
                    } else {
                        UiUtils.showToast("\u5df2\u5207\u6362\u4e3a\u201c\u6b63\u5f0f\u6a21\u5f0f\u201d")
                        PreferenceUtil.getInstance().putLong2("key_app_test_mode", 0L)
                    }
                    activity.refreshCidText()
                }
            }
            1 -> (target as BaseActivity).onBackPressed()
            2 -> Navigator.toBindPhone(target as GameDetailActivity)
            3 -> {
                val activity = target as KRechargeActivity
                val gameInfoLayout = activity.findViewById<RelativeLayout>(ViewIds.layout_game_info)
                gameInfoLayout.visibility = View.GONE
                val searchLayout = activity.findViewById<LinearLayout>(ViewIds.layout_search)
                // The search layout is shown only if it is found; the game info layout is assumed
                // to exist.
                searchLayout?.show()
                // After the views are swapped, the fragment's selected game is reset.
                activity.rechargeFragment.resetGame()
            }
            4 -> Navigator.openLogin(target as LoginActivity)
            5 -> {
                val context: Context = target as MsgCenterActivity
                val title = context.getString(R.string.tips)
                val cancelText = context.getString(R.string.dialog_cancel)
                // Cancel uses DialogButtonListener(1) and confirm uses ContextDialogListener(0,
                // context). The dialog can be dismissed without choosing.
                val cancelListener = DialogButtonListener(1)
                val ensureText = context.getString(R.string.dialog_ensure)
                val ensureListener = ContextDialogListener(0, context)
                val dialog = MessageDialog(context)
                dialog.title = title
                dialog.messageText = "\u786e\u5b9a\u8981\u5c06\u6240\u6709\u6d88\u606f\u6807\u8bb0\u4e3a\u5df2\u8bfb?"
                dialog.confirmText = ensureText
                dialog.cancelText = cancelText
                dialog.cancelable = true
                dialog.confirmListener = ensureListener
                dialog.cancelListener = cancelListener
                dialog.show()
            }
            6 -> {
                val activity = target as PhoneLoginActivity
                // resumed is set before LoginActivity starts.
                activity.resumed = true
                AppUtil.startActivitySafely(activity, Intent(activity, LoginActivity::class.java))
            }
            7 -> Navigator.toServiceCenter((target as GameBalanceFragment).context)
            8 -> {
                val view = target as View
                TrackerHub.notifyQuickEnterViewed("\u5feb\u6377\u5145\u503c")
                Navigator.toRecharge(view.context, null)
            }
            9 -> {
                val fragment = target as QuestionFragment
                val state = fragment.state
                // State 1 verifies the chosen answer, and state 3 reloads the question. Every
                // other state ignores the click.
                if (state != 1) {
                    if (state == 3) {
                        fragment.showLoading()
                        val callback = QuestionLoadCallback(fragment, fragment)
                        RequestHelper.request(ApiClient.getApi().getQuestion(), callback)
                    }
                } else {
                    val option: QsTo.QsOption? = fragment.selectedOption
                    if (option == null) {
                        UiUtils.showToast("\u672a\u9009\u62e9\u7b54\u6848")
                    } else {
                        val questionId = fragment.questionId
                        val name = option.name
                        // The loading dialog is opened with a null context. The question id is
                        // sent as a string.
                        DialogUtil.showLoadingDialog(null, "\u9a8c\u8bc1\u4e2d")
                        val callback = QsVerifyCallback(fragment, fragment)
                        RequestHelper.request(ApiClient.getApi().verifyAnswer(questionId.toString(), name), callback)
                    }
                }
            }
            10 -> {
                val fragment = target as SearchResultFragment
                CantFindGameDialog(fragment.requireActivity()).show()
            }
            11 -> UserFragment.handleClick(target as UserFragment, v)
            12 -> (target as ClearCacheDialog).dismiss()
            13 -> {
                val dialog = target as GiftDialog
                dialog.selectTab(0)
                dialog.scrollToGroup(0)
            }
            14 -> {
                val context = target as Context
                // Feedback opens only when toLoginIfNeeded returns false. The tracker event is
                // reported only on that path.
                if (!Navigator.toLoginIfNeeded(context)) {
                    TrackerHub.notifyPersonalQuickEnterViewed("\u5e2e\u52a9\u53cd\u9988")
                    AppUtil.startActivitySafely(context, Intent(context, FeedbackActivity::class.java))
                }
            }
            else -> {
                val dialog = target as ShareDialog
                // With no bitmap, the click does nothing.
                if (dialog.shareBitmap != null) {
                    // insertImage returns the new item's URI as a string, or null when saving
                    // fails; null gets the failure toast.
                    val savedUri = MediaStore.Images.Media.insertImage(
                        dialog.context.contentResolver, dialog.shareBitmap,
                        "syg_share.jpg", "\u624b\u6e38\u8c37\u5206\u4eab"
                    )
                    if (savedUri == null) {
                        AppHelper.showToast(
                            dialog.context, 0,
                            "\u4fdd\u5b58\u5931\u8d25\uff0c\u5c1d\u8bd5\u622a\u5c4f\u5206\u4eab\u5427"
                        )
                    } else {
                        // look up the file path of the saved image
                        val cursor: Cursor? = MediaStore.Images.Media.query(
                            dialog.context.contentResolver,
                            Uri.parse(savedUri), arrayOf("_data")
                        )
                        if (cursor != null) {
                            // Every row is read and the last non-null _data value wins. A missing
                            // cursor or column leaves path null, which leads to the same failure
                            // toast.
                            while (cursor.moveToNext()) {
                                val columnIndex = cursor.getColumnIndex("_data")
                                if (columnIndex != -1) {
                                    path = cursor.getString(columnIndex)
                                }
                            }
                        }
                        if (path == null) {
                            AppHelper.showToast(
                                dialog.context, 0,
                                "\u4fdd\u5b58\u5931\u8d25\uff0c\u5c1d\u8bd5\u622a\u5c4f\u5206\u4eab\u5427"
                            )
                        } else {
                            // The external storage root is stripped for display, so
                            // "/storage/emulated/0/Pictures/a.jpg" shows as "/Pictures/a.jpg".
                            val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                            AppHelper.showToast(
                                dialog.context, 1,
                                "\u56fe\u7247\u5df2\u4fdd\u5b58\u81f3" + path.replace(absolutePath, "")
                            )
                            val storeId = ViewIds.ds_iv_store
                            // After a successful save, the store button is disabled and tinted
                            // #cccccc with SRC_IN, so it looks greyed out.
                            dialog.findViewById<ImageView>(storeId).isEnabled = false
                            dialog.findViewById<ImageView>(storeId)
                                .setColorFilter(
                                    PorterDuffColorFilter(
                                        Color.parseColor("#cccccc"),
                                        PorterDuff.Mode.SRC_IN
                                    )
                                )
                        }
                    }
                }
            }
        }
    }
}
