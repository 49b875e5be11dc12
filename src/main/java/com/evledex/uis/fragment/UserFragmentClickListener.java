/*
 * Click listener that forwards the clicked view and its UserFragment to a static handler on that
 * fragment: type 0 calls onClick0, any other type calls onClick7.
 */
package com.evledex.uis.fragment;

import android.view.View;

public final class UserFragmentClickListener implements View.OnClickListener {

    public final int type;

    public final UserFragment fragment;

    public UserFragmentClickListener(UserFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        UserFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                UserFragment.onClick0(fragment, v);
                return;
            }
            default: {
                UserFragment.onClick7(fragment, v);
                return;
            }
        }
    }
}
