/*
 * Builds a shareable image card for a game and offers ways to share it. On construction, a
 * coroutine on the main scope gathers the icon, name, first package's size and version, discount
 * and share URL. It renders them into shareBitmap, and writes a JPEG copy to the external cache
 * whose path goes into shareImagePath. The click handlers then read that shared state. QQ and
 * WeChat sharing send the cached file, the store button saves the bitmap to the media store, and
 * the link button copies shareUrl. Both fields stay null until generation finishes, and detaching
 * the dialog cancels the scope.
 */
package com.evledex.uis.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.evledex.R
import com.evledex.ktl.hide
import com.evledex.ktl.toDiscountText
import com.evledex.ktl.toast
import com.evledex.ktl.util.FileUtil
import com.evledex.ktl.util.share.AbstractSharePlatform
import com.evledex.ktl.util.share.ShareImgCreator
import com.evledex.ktl.util.share.SocialShare
import com.evledex.ktl.util.share.WechatSharePlatform
import com.evledex.tos.GameTO
import com.evledex.tos.PackageTO
import com.evledex.util.ScreenUtil
import com.evledex.util.UiUtil

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareDialog(context: Context, val gameTO: GameTO, val shareUrl: String) : Dialog(context, R.style.dialog_transparent) {
    var shareBitmap: Bitmap? = null
    var shareImagePath: String? = null
    /**
     * Work launched here runs on the main thread and is cancelled in onDetachedFromWindow, so a
     * generation still running when the dialog goes away is stopped.
     */
    val scope: CoroutineScope = MainScope()

    init {
        setContentView(R.layout.dialog_share)
        val win = window
        if (win != null) {
            val lp = win.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ScreenUtil.getScreenHeight(context)
            win.attributes = lp
        }
        initView()
        // Generation starts at construction, before show(), and setContentView must already have
        // run so the loading and preview views can be found when it finishes.
        createShareImg()
    }

    fun initView() {
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.ds_tv_done).setOnClickListener { dismiss() }
        findViewById<View>(R.id.ds_iv_store).setOnClickListener { storeBitmap() }
        findViewById<View>(R.id.ds_iv_qq).setOnClickListener { share(AbstractSharePlatform.SHARE_QQ) }
        findViewById<View>(R.id.ds_iv_wechat).setOnClickListener { share(AbstractSharePlatform.SHARE_WECHAT) }
        findViewById<View>(R.id.ds_iv_link).setOnClickListener {
            UiUtil.copyText(shareUrl)
            context.toast("分享链接已复制到剪切板")
            dismiss()
        }
    }

    fun createShareImg() {
        scope.launch {
            val shareImgCreator = ShareImgCreator(context)
            var size = ""
            var version = ""
            var discount = "10"
            if (gameTO.packageTOs != null) {
                // getOrNull means an empty package list leaves size and version empty, giving
                // labels "大小：" and "版本：v".
                val packageTO: PackageTO? = gameTO.packageTOs.getOrNull(0)
                if (packageTO != null) {
                    size = Formatter.formatFileSize(context, packageTO.fileSize)
                    version = packageTO.versionName
                }
            }
            gameTO.normalAppDiscountTO?.let { discount = it.firstDiscount.toDiscountText() }
            // 不打折时统一显示为 "10"
            if (discount == "10.0") discount = "10"
            val shareImg = ShareImgCreator.ShareImg(gameTO.iconUrl, gameTO.name, "大小：$size", "版本：v$version", discount, shareUrl)
            shareBitmap = shareImgCreator.create(shareImg)
            // Runs on the IO dispatcher and suspends this coroutine; a null result leaves
            // shareImagePath null, so later share taps report failure.
            shareImagePath = storeBitmapToCache()
            // The spinner is hidden even when no bitmap was produced; the preview is set only on
            // success.
            findViewById<View>(R.id.ds_pb_loading).hide()
            if (shareBitmap != null) findViewById<ImageView>(R.id.ds_iv_share_img).setImageBitmap(shareBitmap)
        }
    }

    fun share(platform: Int) {
        // Also taken when the user taps a platform before generation has finished.
        if (shareImagePath == null) {
            storeFailed()
            return
        }
        SocialShare.Builder(context)
                .image(shareImagePath!!)
                .build(platform, AbstractSharePlatform.SHARE_TYPE_SIGLE_IMAGE)
                .share { ret ->
                    when (ret) {
                        AbstractSharePlatform.RET_FAILED -> context.toast("分享失败请重试")
                        AbstractSharePlatform.RET_OK -> {
                            context.toast("分享成功")
                            dismiss()
                        }
                        AbstractSharePlatform.RET_CANCEL -> context.toast("取消分享")
                        // Any platform other than QQ gets the WeChat install message.
                        AbstractSharePlatform.RET_PLATFORM_DISABLE -> context.toast(if (platform == AbstractSharePlatform.SHARE_QQ) "请先安装qq" else "请先安装微信")
                    }
                }
    }

    suspend fun storeBitmapToCache(): String? {
        return withContext(Dispatchers.IO) {
            val bitmap = shareBitmap
            if (bitmap != null) {
                // A fixed file name, so each generation overwrites the previous cached image,
                // saved at JPEG quality 50.
                val file = File(context.externalCacheDir, "game_share.jpg")
                val ret = FileUtil.saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.JPEG, 50)
                return@withContext if (ret) file.absolutePath else null
            }
            null
        }
    }

    fun storeBitmap() {
        // Unlike share, a tap before the bitmap is ready does nothing and shows no message.
        if (shareBitmap == null) {
            return
        }
        val url = MediaStore.Images.Media.insertImage(context.contentResolver, shareBitmap, "demo_share.jpg",
                "示例应用分享")
        if (url == null) {
            storeFailed()
            return
        }
        var path: String? = null
        val cursor = MediaStore.Images.Media.query(context.contentResolver, Uri.parse(url), arrayOf(MediaStore.Images.ImageColumns.DATA))
        if (cursor != null) {
            // If several rows come back, the last row's path is kept.
            while (cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
            }
        }
        if (path == null) {
            storeFailed()
            return
        }
        // Strips the external storage root for display, e.g. "/storage/emulated/0/Pictures/x.jpg"
        // becomes "/Pictures/x.jpg".
        path.replace(Environment.getExternalStorageDirectory().absolutePath, "").also {
            context.toast("图片已保存至$it", 1)
        }
        // After a successful save the button is disabled and tinted grey, so the same image is not
        // inserted twice.
        findViewById<View>(R.id.ds_iv_store).isEnabled = false
        findViewById<ImageView>(R.id.ds_iv_store).colorFilter = PorterDuffColorFilter(Color.parseColor("#cccccc"),
                PorterDuff.Mode.SRC_IN)
    }

    fun storeFailed() {
        context.toast("保存失败，尝试截屏分享吧")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once cancelled, MainScope runs no further launches, so this dialog instance cannot
        // regenerate the image.
        scope.cancel()
        // 微信分享model有泄露隐患
        WechatSharePlatform.checkLeak()
    }
}
