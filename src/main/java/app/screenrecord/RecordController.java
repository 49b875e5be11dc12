package app.screenrecord;

import com.tencent.mobileqq.triton.TritonEngine;
import com.tencent.qqmini.sdk.launcher.core.IScreenRecord;

import torlaza.page.BaseGamePage;

/**
 * 录屏控制器抽象。
 */
public interface RecordController {

    /**
     * @return whether the controller actually started. When {@code false} the
     * caller should treat the record trigger as a no-op.
     */
    boolean startRecord(String filePath, boolean saveToAlbum);

    /**
     * Closes what the controller is showing. The name matches the click callback
     * of {@code qm_8.a_2}, which {@link ScreenshotRecordController} implements
     * with this same method.
     *
     * @return whether there was anything to close.
     */
    boolean a();

    /**
     * Late-bind the mini app context, engine and screen-record provider.
     */
    void attach(BaseGamePage context, TritonEngine engine, IScreenRecord screenRecord);
}
