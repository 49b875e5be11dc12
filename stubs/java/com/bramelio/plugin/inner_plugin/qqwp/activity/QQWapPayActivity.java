// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.inner_plugin.qqwp.activity;

import com.bramelio.plugin.presenter.BasePresenter;

/** The QQ wallet pay screen; the stand-in closes at once, unpaid. */
public class QQWapPayActivity extends BasePresenter {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
