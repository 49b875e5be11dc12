// Stand-in for ShanYan one-key login SDK (com.chuanglan.shanyan_sdk); not the real SDK.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/** Click on a view the app adds to the SDK's login page. */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
