/*
 * Handles the role-info response for RechargeFragment. On a successful response with both a zone
 * name and a role name, it shows the role row and stores the combined text in gameInfo. When the
 * data or either name is missing, it hides the row and clears gameInfo. Errors and unsuccessful
 * responses change nothing.
 */
package com.evledex.uis.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.ApiObserver;
import com.dorrevik.syg.R;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserRoleTo;

public final class RoleInfoCallback extends ApiObserver {
    public final RechargeFragment fragment;

    public RoleInfoCallback(RechargeFragment fragment, Object tag) {
        super(tag);
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object o) {
        ResponseTO response = (ResponseTO) o;
        if (response != null && response.success()) {
            UserRoleTo roleTo = (UserRoleTo) response.getData();
            final RechargeFragment r = fragment;
            if (roleTo == null || TextUtils.isEmpty(roleTo.getZoneName()) || TextUtils.isEmpty(roleTo.getRoleName())) {
                r.findViewById(R.id.fr_ll_role_info).setVisibility(View.GONE);
                r.gameInfo = null;
            } else {
                r.findViewById(R.id.fr_ll_role_info).setVisibility(View.VISIBLE);
                // For zone A and role B this gives A-B followed by the note that role info is only
                // for reference.
                r.gameInfo = roleTo.getZoneName() + "-" + roleTo.getRoleName() + "（角色信息仅供参考）";
                ((TextView) r.findViewById(R.id.fr_tv_role)).setText(r.gameInfo);
            }
        }
    }
}
