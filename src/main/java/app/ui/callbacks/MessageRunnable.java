/*
 * Shows a toast chosen by mode: 0 says the app is already the newest version, and any other value
 * closes the loading dialog and says fetching the file failed.
 */
package app.ui.callbacks;

import app.util.DialogUtil;
import app.util.UiUtils;

public final class MessageRunnable implements Runnable {
    public final int mode;

    public MessageRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> UiUtils.showToast("已经是最新版啦");
            default -> {
                DialogUtil.dismissLoadingDialog();
                UiUtils.showToast("获取文件失败");
            }
        }
    }
}
