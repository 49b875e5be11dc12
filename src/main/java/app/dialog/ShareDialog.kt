/*
 * Full-width share dialog for a game that renders a share image in the background, saves it to the
 * external cache as JPEG and shares that file through QQ or WeChat. The init block sets the layout
 * and click listeners, then starts a Main-dispatcher coroutine. That coroutine builds the ShareImg
 * data, creates the bitmap and writes the file on IO, and finally hides the progress bar and shows
 * the bitmap. shareTo reads shareImagePath, so until that work finishes, or if saving failed, it
 * only toasts. onDetachedFromWindow hands the scope to ConfigHelper.cancelScope and releases the
 * WeChat channel instance.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.text.format.Formatter
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.boot.ViewIds
import app.net.AppHelper
import app.share.QQShareChannel
import app.share.ShareImgCreator
import app.share.createShareImage
import app.share.ShareParams
import app.share.WeChatShareChannel
import app.ui.callbacks.ActivityClickListener
import app.ui.callbacks.ContextMenuRouteListener
import app.ui.callbacks.MultiActionClickListener
import app.ui.callbacks.NavigationClickListener
import app.ui.callbacks.ToolClickListener
import app.common.CommonUtil2
import app.config.AppHelper as ConfigHelper
import com.dorrevik.syg.R
import com.evledex.tos.GameTO
import com.evledex.uis.activities.GameDetailActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus

class ShareDialog(app: GameDetailActivity,
                  val gameTO: GameTO,
                  val shareUrl: String)
    : Dialog(app, R.style.dialog_transparent) {

    /**
     * The scope belongs to this dialog and is passed to ConfigHelper.cancelScope in
     * onDetachedFromWindow.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Set by the init coroutine. It stays null until that coroutine finishes, or if
     * storeBitmapToCache returns null, and shareTo then refuses to share.
     */
    var shareImagePath: String? = null
    var shareBitmap: Bitmap? = null

    init {
        setContentView(R.layout.dialog_share)
        @Suppress("MagicNumber")
        window?.let {
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // Height is the full screen height from CommonUtil2 rather than MATCH_PARENT.
            attributes.height = CommonUtil2.screenHeight(it.context)
            it.attributes = attributes
        }
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(ViewIds.ds_tv_done)!!.setOnClickListener(NavigationClickListener(11, this))
        findViewById<ImageView>(ViewIds.ds_iv_store)!!.setOnClickListener(MultiActionClickListener(15, this))
        findViewById<ImageView>(ViewIds.ds_iv_qq)!!.setOnClickListener(ActivityClickListener(10, this))
        findViewById<ImageView>(ViewIds.ds_iv_wechat)!!.setOnClickListener(ContextMenuRouteListener(this, 8))
        findViewById<ImageView>(ViewIds.ds_iv_link)!!.setOnClickListener(ToolClickListener(9, this))

        AppHelper.launchCoroutine(scope) {
            val creator = ShareImgCreator(context)
            var size = ""
            var projectVersion = ""
            // Only the first package supplies size and version. With no or an empty package list both
            // stay empty, giving "大小：" and "版本：v".
            gameTO.packageTOs?.firstOrNull()?.let {
                size = Formatter.formatFileSize(context, it.fileSize)
                projectVersion = it.versionName
            }
            // The discount goes through its decimal text, so a first discount of 0.7 gives "7.0".
            // Plain double arithmetic, 0.7 * 10, would give 7.000000000000001. A missing discount
            // object falls back to "10".
            val finalDiscount = gameTO.normalAppDiscountTO?.let {
                // 折扣不大于0表示无折扣
                if (it.getFirstDiscount() > 0) {
                    BigDecimal(it.getFirstDiscount().toString()).multiply(BigDecimal.valueOf(10)).toDouble().toString()
                } else {
                    "10"
                }
            } ?: "10"
            // A full discount of 1 yields "10.0" and is shown as "10", matching the fallback;
            // other values keep their decimal, such as "7.0".
            val imgData = ShareImgCreator.ShareImg(gameTO.iconUrl, gameTO.name, "大小：$size", "版本：v$projectVersion", if (finalDiscount == "10.0") "10" else finalDiscount, shareUrl)
            // Both IO steps run in sequence. storeBitmapToCache reads shareBitmap, so it must
            // follow this assignment.
            shareBitmap = AppHelper.executeWithContext(Dispatchers.IO) {
                creator.createShareImage(imgData)
            }
            shareImagePath = AppHelper.executeWithContext(Dispatchers.IO) {
                storeBitmapToCache()
            }
            //Update UI.
            findViewById<ProgressBar>(ViewIds.ds_pb_loading)!!.visibility = View.GONE
            // A null bitmap leaves the image view empty, with the spinner already hidden.
            shareBitmap?.let {
                findViewById<ImageView>(ViewIds.ds_iv_share_img)!!.setImageBitmap(it)
            }
        }
    }

    fun shareTo(target: Int) {
        // Without a saved file there is nothing to share, so the method toasts and returns.
        val imgPath = shareImagePath ?: run {
            b5.AppHelper.showToast(context, 0, "保存失败，尝试截屏分享吧")
            return
        }
        val params = ShareParams(context)
        params.title = null
        params.summary = null
        params.imageUrl = imgPath
        params.shareType = 20
        params.bitmap = null
        params.targetUrl = null
        // 18: QQ, 19: WeChat
        val share = when (target) {
            18 -> QQShareChannel(params)

            19 -> WeChatShareChannel(params)

            else -> QQShareChannel(params)
        }
        // Only OK closes the dialog. The DISABLE message names QQ only when target is 18.
        share.share {
            when (it) {
                "FAILED" -> b5.AppHelper.showToast(context, 0, "分享失败请重试")
                "OK" -> {
                    b5.AppHelper.showToast(context, 0, "分享成功")
                    dismiss()
                }

                "CANCEL" -> b5.AppHelper.showToast(context, 0, "取消分享")
                "DISABLE" -> b5.AppHelper.showToast(context, 0, if (target == 18) "请先安装qq" else "请先安装微信")
            }
        }
    }

    /**
     * @return the cached image path, or null if the bitmap could not be saved
     */
    private fun storeBitmapToCache(): String? {
        val bitmap = shareBitmap
        if (bitmap == null) {
            return null
        }
        var succeed = false
        // The fixed file name means every share overwrites the previous image.
        val imgFile = File(context.externalCacheDir, "game_share.jpg")
        try {
            if (!imgFile.exists()) {
                imgFile.createNewFile()
            }
            val out = FileOutputStream(imgFile)
            // JPEG at quality 50. Any IOException skips setting succeed, so the method returns
            // null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out)
            out.flush()
            out.close()
            succeed = true
        } catch (ignore: IOException) {
        }
        return if (succeed) {
            imgFile.absolutePath
        } else {
            null
        }
    }

    /**
     * Stops the image work first, then releases the WeChat channel instance the same way
     * ShareCutDiscountDialog does.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ConfigHelper.cancelScope(scope)
        if (WeChatShareChannel.instance != null) {
            try {
                if (EventBus.getDefault().isRegistered(WeChatShareChannel.instance))
                    EventBus.getDefault().unregister(WeChatShareChannel.instance)
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
            WeChatShareChannel.instance = null
        }
    }

}
