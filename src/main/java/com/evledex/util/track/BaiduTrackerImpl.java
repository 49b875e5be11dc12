/*
 * Reports activation, registration and payment according to Tracker.getAccessMode. Mode 1 sends
 * the event to both SygNetService.registTransform and BaiduAction, mode 2 sends it only to
 * registTransform, and any other mode sends nothing. Calls reach it only through the final
 * wrappers of AbstractFilterTracker, so each has already passed Tracker.shouldTrackEvent.
 */
package com.evledex.util.track;

import com.baidu.mobads.action.BaiduAction;
import com.evledex.nets.SygNetService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度追踪器类
 *
 */
class BaiduTrackerImpl extends AbstractFilterTracker {

    public BaiduTrackerImpl() {
    }

    @Override
    void doActiveApp() {
        // The transform code sent is "1" for activation, "2" for registration and "3" for payment.
        int type = Tracker.getAccessMode();
        if (type == 1) {
            // app激活数跟踪百度内置使用
            SygNetService.registTransform("1");
            BaiduAction.logAction("ACTIVEAPP");
        } else if (type == 2) {
            // app激活数跟踪
            SygNetService.registTransform("1");
        }
    }

    @Override
    void doRegist(String kind) {
        int type = Tracker.getAccessMode();
        if (type == 1) {
            // 注册数跟踪百度内置使用
            SygNetService.registTransform("2");
            BaiduAction.logAction("REGISTER");
        } else if (type == 2) {
            // 注册数跟踪
            SygNetService.registTransform("2");
        }
    }

    /**
     * Next-day events pass the filter but are reported nowhere.
     */
    @Override
    void doOpenNextDay() {
        // do nothing
    }

    @Override
    void doPayed(String price, String contentId) {
        int type = Tracker.getAccessMode();
        if (type == 1) {
            // 付费跟踪百度内置使用
            SygNetService.registTransform("3");
            try {
                JSONObject jsonObject = new JSONObject();
                int realPrice = 0;
                try {
                    // Converts the price to hundredths and truncates, so "9.5" gives 950. A null
                    // or non-numeric price is caught and sent as 0; the purchase is still logged.
                    realPrice = (int) (Float.parseFloat(price) * 100f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject.put("purchase_money", realPrice);
                BaiduAction.logAction("PURCHASE", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            // 付费跟踪
            SygNetService.registTransform("3");
        }
    }
}
