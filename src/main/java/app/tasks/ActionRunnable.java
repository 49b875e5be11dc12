package app.tasks;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;

import com.tencent.mobileqq.triton.script.Argument;
import com.tencent.mobileqq.triton.utils.LogDelegate;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.core.model.ApkgInfo;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.SubPkgInfo;

import db.ReportDispatcher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import floatad.MiniAppStateHelper;

import qm_m.qm_a.qm_a.qm_b.qm_i.qm_b;
import qm_m.qm_a.qm_b.qm_c.qm_z.qm_j;

import app.minigame.MiniGameHelper;
import audio.AudioController;
import audioplayer.AudioPlayer;
import listeners.ListenerGroup;
import listeners.Listener;
import pb.report.ReportBatchMessage;
import report.ReportUtil;
import state.StateHolder;
import storage.FileUtil;

/**
 * Runs a job chosen by action. The meaning of primary and secondary changes per case.
 */
public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object primary;
    public final Object secondary;

    public ActionRunnable(int action, Object primary, Object secondary) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object secondary = this.secondary;
        Object primary = this.primary;

        switch (action) {
            // An unchanged url means no navigation happened. The fallback then runs TaskRunnable
            // case 1 with this runnable, which reads primary as a FloatView.
            case 0:
                String url = (String) secondary;
                FloatView floatView = (FloatView) primary;


                MiniGameHelper.logDebug("\u5f00\u59cb\u68c0\u6d4b\u662f\u5426\u8df3\u8f6c url = " + url + "       /n currentUrl = " + floatView.activity.n + " /nloadFlag = " + floatView.activity.m + "/n output = " + floatView.activity.j);


                if (url.equals(floatView.activity.n)) {
                    MiniGameHelper.logDebug("\u672a\u8df3\u8f6c\u5230weixin://");
                    floatView.activity.runOnUiThread(new TaskRunnable(1, this));
                }

                break;

                 case 2:
                // A missing audioId becomes -1. An unknown operationType does nothing.
                int audioId = ((Argument)this.secondary).getParams().optInt("audioId", -1);
                String operationType = ((Argument)this.secondary).getParams().optString("operationType");


                if (operationType != null) {
                    qm_b audioPlayManager;
                    AudioPlayer audioPlayer;

                    switch (operationType) {
                        case "play":
                            // A play request is ignored while disabled. Otherwise it starts the
                            // audio and sets the controller active if needed.
                            if (!((AudioController)this.primary).disabled) {
                                audioPlayManager = ((AudioController)this.primary).playerManager;
                                if (audioPlayManager != null) {
                                    audioPlayManager.b(audioId);
                                }

                                if (!((AudioController)this.primary).active) {
                                    ((AudioController)this.primary).setActive(true);
                                }
                            }
                            break;

                        case "pause":
                            audioPlayManager = ((AudioController)this.primary).playerManager;
                            if (audioPlayManager != null) {
                                // Only pause is guarded. A failure is logged through p when p is
                                // set.
                                try {
                                    audioPlayer = (AudioPlayer)audioPlayManager.e.get(audioId);
                                    if (audioPlayer != null) {
                                        audioPlayer.setPlaying(false);
                                        audioPlayer.pause();
                                    }
                                }
                                catch (Throwable e) {
                                    LogDelegate logger = audioPlayManager.p;
                                    if (logger != null) {
                                        logger.printLog(LogDelegate.Level.ERROR, "[audio] AudioPlayerManager", "pauseMusic fail!", e);
                                    }
                                }
                            }

                            return;

                        case "seek":
                            audioPlayManager = ((AudioController)this.primary).playerManager;
                            if (audioPlayManager != null) {
                                // With org.json, a missing currentTime yields NaN, which is passed
                                // on as is.
                                float currentTime = (float)((Argument)this.secondary).getParams().optDouble("currentTime");
                                audioPlayer = (AudioPlayer)audioPlayManager.e.get(audioId);
                                if (audioPlayer != null) {
                                    audioPlayer.seekTo(currentTime);
                                }
                            }
                            break;

                        case "stop":
                            audioPlayManager = ((AudioController)this.primary).playerManager;
                            if (audioPlayManager != null) {
                                audioPlayer = (AudioPlayer)audioPlayManager.e.get(audioId);
                                if (audioPlayer != null) {
                                    audioPlayer.stop();
                                }
                            }
                            break;
                    }
                }
                return;
            // The helper is told whether the holder has any items.
            case 3:
                StateHolder stateHolder = (StateHolder)this.secondary;
                MiniAppStateHelper.update((IMiniAppContext)this.primary, !stateHolder.items.isEmpty());
                return;
            // Each value is reported as a decimal long string, so 12.9 becomes "12". The appid is
            // put last and overwrites any "appid" key taken from the map.
            case 4: 
                Map<String, Number> map = (Map<String, Number>) this.primary;
                HashMap reportData = new HashMap();

                for (Map.Entry<String, Number> entry : map.entrySet()) {
                    reportData.put(entry.getKey(), String.valueOf(((Number) entry.getValue()).longValue()));
                }

                reportData.put("appid", (String) this.secondary);
                ReportUtil.report("game_launch_js_event", reportData);
                break;
            // For each subpackage, this deletes files whose names start with subPkgName but do not
            // contain versionId, unless they are current for another subpackage. With name "a" and
            // version "v2", "a_v1" is deleted and "a_v2" is kept.
            case 5:
                for (SubPkgInfo subPkgInfo : ((MiniAppInfo) this.primary).subpkgs) {
                    String apkgFolderPath = ((ApkgInfo) this.secondary).getApkgFolderPath();
                    File file = new File(apkgFolderPath);
                    if (file.isDirectory()) {
                        for (String curFileName : file.list()) {
                            if (!TextUtils.isEmpty(curFileName) && curFileName.startsWith(subPkgInfo.subPkgName) && !curFileName.contains(subPkgInfo.versionId) && !isCurrentSubPkgFile((MiniAppInfo) this.primary, curFileName)) {
                                QMLog.d("ApkgManager", "delete pkg : " + curFileName);
                                // The path is joined without a separator, so getApkgFolderPath
                                // must end with one.
                                FileUtil.delete(apkgFolderPath + curFileName, false);
                            }
                        }
                    }
                }
                break;
            case 6:
                // Messages whose dcid id is 7 go to priorityQueue and all others to queue. A flush
                // follows every add.
                ReportBatchMessage bm = (ReportBatchMessage) this.primary;
                ((bm.dcid.id == 7) ? ((ReportDispatcher) this.secondary).priorityQueue : ((ReportDispatcher) this.secondary).queue).add(bm);
                ReportDispatcher.flush((ReportDispatcher) this.secondary);
                break;
            case 7:
                ((ListenerGroup) this.secondary).dispatch((Listener) this.primary);
                break;

            default:
                // e is made visible before the animation is set on it.
                qm_j container = (qm_j) this.secondary;
                container.e.setVisibility(View.VISIBLE);
                container.e.setAnimation((AnimationSet) this.primary);
                break;
        }
    }

    private static boolean isCurrentSubPkgFile(MiniAppInfo miniAppInfo, String fileName) {
        for (SubPkgInfo info : miniAppInfo.subpkgs) {
            if (fileName.startsWith(info.subPkgName) && fileName.contains(info.versionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the case 5 job.
     */
    public ActionRunnable(MiniAppInfo miniAppInfo, ApkgInfo apkgInfo) {
        this.action = 5;
        this.primary = miniAppInfo;
        this.secondary = apkgInfo;
    }

    /**
     * Unlike the first constructor, this one takes secondary first and action last.
     */
    public ActionRunnable(Object secondary, Object primary, int action) {
        this.action = action;
        this.secondary = secondary;
        this.primary = primary;
    }
}
