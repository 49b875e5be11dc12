/*
 * Handles the result of a Geetest captcha raised while grabbing a gift. On success it builds a
 * GtInfoTO from the three returned values, stores it on the owning GiftGrabController and calls
 * grabGift again for the same gift and position. Cancel and failure are only logged.
 */
package app.util;

import com.evledex.util.GtUtil;
import com.evledex.tos.GiftListTO;
import com.evledex.tos.GtInfoTO;

import app.log.Logger2;

/**
 * 仅仅实现抓礼包相关逻辑代码
 */
public final class GeetestCallback implements GtUtil.GtListener {
    public final GiftGrabController owner;
    public final GiftListTO gift;
    /**
     * The position is passed back unchanged to grabGift along with the gift.
     */
    public final int position;
    public GeetestCallback(GiftGrabController owner, GiftListTO gift, int position) {
        this.owner = owner;
        this.gift = gift;
        this.position = position;
    }

    @Override
    public void onSuccess(String geetest_challenge, String geetest_validate, String geetest_seccode) {
        Logger2.debug("XXX", "geetest_challenge：" + geetest_challenge);
        Logger2.debug("XXX", "geetest_validate：" + geetest_validate);
        Logger2.debug("XXX", "geetest_seccode：" + geetest_seccode);
        // gtInfo is replaced rather than updated, so each successful captcha leaves a fresh object
        // holding all three values before grabGift runs.
        owner.gtInfo = new GtInfoTO();
        owner.gtInfo.setGeetest_challenge(geetest_challenge);
        owner.gtInfo.setGeetest_validate(geetest_validate);
        owner.gtInfo.setGeetest_seccode(geetest_seccode);
        owner.grabGift(gift, position);
    }

    @Override
    public void onCancel(int errorCode) {
        Logger2.debug("XXX", "onCancel：" + errorCode);
    }

    @Override
    public void onFailed(String errorMsg) {
        Logger2.debug("XXX", "onFailed：".concat(errorMsg));
    }
}
