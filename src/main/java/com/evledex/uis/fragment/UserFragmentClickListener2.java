/*
 * Click listener that forwards the clicked view and its UserFragment to a static handler on that
 * fragment: type 0 calls onClick1, any other type calls onPopupClick.
 */
package com.evledex.uis.fragment;

import android.view.View;

public final class UserFragmentClickListener2 implements View.OnClickListener {

    public final int type;

    public final UserFragment fragment;

    public UserFragmentClickListener2(UserFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        UserFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                UserFragment.onClick1(fragment, v);
                return;
            }
            default: {
                UserFragment.onPopupClick(fragment, v);
                return;
            }
        }
    }
}
