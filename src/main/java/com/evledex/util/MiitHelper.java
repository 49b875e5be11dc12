/*
 * Obtains the device OAID through MdidSdkHelper and caches it both in the static AppSetting.OAID
 * and in persisted settings. getDeviceIds first loads the stored value and returns if it is
 * non-empty. Otherwise it starts the SDK with this object as listener, and OnSupport later stores
 * whatever OAID the supplier reports.
 */
package com.evledex.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    public void getDeviceIds(Context context) {
        AppSetting.OAID = AppSetting.getOaid();
        if (!TextUtils.isEmpty(AppSetting.OAID)) {
            return;
        }
        //当前 oaid 为空，重新获取
        int code = CallFromReflect(context);
        String msg = "";
        // Maps the SDK's return code to a debug log message; codes not listed here log an empty
        // string.
        if (code == 1008615) {
            msg = "反射调用出错";
        } else if (code == 1008613) {
            msg = "加载配置文件出错";
        } else if (code == 1008611) {
            msg = "不支持的设备厂商";
        } else if (code == 1008612) {
            msg = "不支持的设备";
        } else if (code == 1008614) {
            msg = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
        }
        Log.d(getClass().getSimpleName(), msg);
    }

    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier leaves the cached OAID unchanged.
        if (_supplier == null) {
            return;
        }
        AppSetting.OAID = _supplier.getOAID();
        AppSetting.setOaid(AppSetting.OAID);
    }
}
