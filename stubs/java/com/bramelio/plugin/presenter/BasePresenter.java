// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.presenter;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Base of the plugin's pay screens. */
public class BasePresenter extends Activity {

    private static final List<BasePresenter> OPEN = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }

    /** Ends the pay flow: closes every open pay screen (name as in the shipped plugin). */
    public static void d() {
        for (BasePresenter presenter : new ArrayList<>(OPEN)) {
            presenter.finish();
        }
    }
}
