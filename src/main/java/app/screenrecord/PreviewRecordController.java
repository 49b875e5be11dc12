/*
 * Shows a recorded video full size inside the container and, for a BaseRuntime context, writes the
 * record path and share options into the runtime before opening the share panel. attach supplies
 * the context, startRecord builds the preview, and a() stops playback and removes it. If
 * startRecord runs before attach, the share setup is skipped and the exposure report gets null app
 * info.
 */
package app.screenrecord;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.triton.TritonEngine;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.BaseRuntime;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.core.IScreenRecord;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.ShareState;

import db.AuthorizeReporter;
import preview.PreviewSurfaceCallback;
import qm_m.qm_a.qm_b.qm_a.vconsole.qm_7;
import util.FileHelper;
import torlaza.page.BaseGamePage;

/** Screen-record controller backed by a preview SurfaceView. */
public final class PreviewRecordController implements RecordController {

    public final ViewGroup container;
    public IMiniAppContext miniAppContext;
    /**
     * Non-null between startRecord and a(); a() uses it to tell whether anything is shown.
     */
    public qm_7 previewView;
    public String recordPath;
    public boolean saveToLocal;

    public PreviewRecordController(ViewGroup container) {
        this.container = container;
    }

    /**
     * The player is stopped and released before the view is removed, and the field is cleared so a
     * later startRecord creates a fresh MediaPlayer. Returns false when there is no preview.
     */
    @Override
    public boolean a() {
        if (previewView == null) {
            return false;
        }
        MediaPlayer m = previewView.b;
        if (m != null) {
            m.stop();
            previewView.b.release();
            previewView.b = null;
        }
        container.removeView(previewView);
        previewView = null;
        return true;
    }

    @Override
    public boolean startRecord(String filePath, boolean saveToAlbum) {
        if (container == null) {
            return false;
        }
        saveToLocal = saveToAlbum;
        recordPath = filePath;
        previewView = new qm_7(container.getContext());
        // -1 for both sizes is MATCH_PARENT, so the preview covers the whole container.
        container.addView(previewView, new RelativeLayout.LayoutParams(-1, -1));
        qm_7 preview = previewView;
        preview.getClass();
        // A player and surface callback are set up only when the path is non-empty and the file
        // exists; otherwise the preview view is added with nothing to play.
        if (!TextUtils.isEmpty(filePath) && FileHelper.exists(filePath)) {
            if (preview.b == null) {
                preview.b = new MediaPlayer();
            }
            preview.a.getHolder().addCallback(new PreviewSurfaceCallback(preview, filePath));
        }
        // The instanceof check guards the BaseRuntime cast below; any other context skips app-info
        // updates, share state and the share panel.
        if (miniAppContext != null && (miniAppContext instanceof BaseRuntime)) {
            MiniAppInfo miniAppInfo = miniAppContext.getMiniAppInfo();
            if (miniAppInfo != null) {
                miniAppInfo.recordVideoPath = recordPath;
                miniAppInfo.appMode.disableAddToMyApp = true;
                miniAppInfo.appMode.disableAddToMyFavor = true;
            }
            ShareState state = ((BaseRuntime) miniAppContext).getRecordShareState();
            if (state != null) {
                state.launchFrom = 2;
                state.withShareQQ = true;
                state.withShareTinyWorld = true;
                // Set to the opposite of saveToAlbum: saveToAlbum true gives save2Local false.
                state.save2Local = !saveToLocal;
                state.showDebug = false;
                state.showMonitor = false;
                state.withShareGuild = false;
                state.withShareWeChatFriend = false;
                state.withShareWeChatMoment = false;
                state.withShareQzone = true;
                state.withShareTicket = false;
                state.showRestart = false;
                state.stagingJsonParams = null;
            }
            ShareProxy shareProxy = ProxyManager.get(ShareProxy.class);
            if (shareProxy != null) {
                shareProxy.showSharePanel(miniAppContext);
            }
        }
        // The exposure report is sent whether or not the share panel was opened.
        MiniAppInfo miniAppInfo2 = miniAppContext != null ? miniAppContext.getMiniAppInfo() : null;
        AuthorizeReporter.report(miniAppInfo2, "lp_result", "expo", "", "");
        return true;
    }

    @Override
    public void attach(BaseGamePage context, TritonEngine engine, IScreenRecord screenRecord) {
        // Only the context is kept; the engine and screen-record arguments are not stored.
        this.miniAppContext = context;
    }
}
