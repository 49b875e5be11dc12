/*
 * List adapter that shows each PermissionItem in items as a FormSwitchItem row, whose switch
 * reflects the item's state and carries its scope as tag. Callers fill items and can flip states
 * through setItemChecked; getView reads the state again on each bind. Every row shares the one
 * checked-change listener given at construction.
 */
package miniapp.ui.hook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qqmini.sdk.utils.QUAUtil;
import com.tencent.qqmini.sdk.widget.FormSwitchItem;

import permission.PermissionInfo;
import permission.PermissionItem;
import permission.PermissionRegistry;

import java.util.ArrayList;
import java.util.Iterator;

public final class PermissionListAdapter extends BaseAdapter {
    public final Context context;
    public final CompoundButton.OnCheckedChangeListener checkedListener;
    public final ArrayList<PermissionItem> items = new ArrayList<>();

    public PermissionListAdapter(FragmentActivity fragmentActivity, CompoundButton.OnCheckedChangeListener listener) {
        this.context = fragmentActivity;
        this.checkedListener = listener;
        LayoutInflater.from(fragmentActivity);
    }

    public final void setItemChecked(String key, boolean checked){
        Iterator<PermissionItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            PermissionItem next = iterator.next();
            // Every item with a matching scope is updated, so duplicates change together, and a
            // null key throws. getView shows state 2 as checked and 4 as unchecked.
            if (key.equals(next.scope)) {
                next.state = checked ? 2 : 4;
            }
        }
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        // Out-of-range positions, negatives included, give null instead of throwing.
        if (i <= -1 || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup parent) {
        FormSwitchItem formSwitchItem;
        // A recycled row keeps the listener attached when it was first created, so the listener is
        // set only on new rows.
        if (view != null) {
            formSwitchItem = (FormSwitchItem) view;
        } else {
            formSwitchItem = new FormSwitchItem(this.context);
            formSwitchItem.setOnCheckedChangeListener(this.checkedListener);
        }
        PermissionItem permissionItem = null;
        if (i > -1 && i < this.items.size()) {
            permissionItem = this.items.get(i);
        }
        if (permissionItem != null) {
            // When neither QUAUtil.isQQApp nor isDemoApp holds, the scope.appMsgSubscribed row is
            // disabled. Every other row is enabled again, which clears a disabled state left on a
            // recycled view.
            if (!(QUAUtil.isQQApp() || QUAUtil.isDemoApp() || !"scope.appMsgSubscribed".equals(permissionItem.scope))) {
                formSwitchItem.setEnabled(false);
                formSwitchItem.setChecked(false);
            } else {
                formSwitchItem.setEnabled(true);
            }
            // The checked state then follows state == 2 on every bind, whatever the branch above
            // set.
            formSwitchItem.setChecked(permissionItem.state == 2);
            formSwitchItem.getSwitch().setTag(permissionItem.scope);
            PermissionInfo permissionInfo = (PermissionInfo) PermissionRegistry.instance.infoMap.get(permissionItem.scope);
            // Uses the registered title for the scope, falling back to the raw scope string when
            // none is registered.
            formSwitchItem.setText(permissionInfo != null ? permissionInfo.title : permissionItem.scope);
        }
        return formSwitchItem;
    }
}
