/*
 * Click handler for a saved-account entry's delete icon. It reads the login activity, name list
 * and adapter from the owning adapter's callback holder, then removes the name at the clicked
 * position from both the list and the adapter and refilters the dropdown with the current input.
 * It next removes the saved user at the same position and deletes that user's row from the user
 * table by MID. Once no names remain, it hides the more-accounts button.
 */
package app.ui;

import android.view.View;

import com.evledex.accountshare.UserTO;
import com.evledex.uis.activities.LoginActivity;

import app.ui.callbacks.ViewCallbackHolder;

import account.store.AccountDbHelper;

import app.util.UiUtils;

import java.util.ArrayList;

public final class HistoryDeleteClickListener implements View.OnClickListener {

    public final UsernameAdapter owner;
    public final int position;

    public HistoryDeleteClickListener(UsernameAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (owner.callback != null) {
            // The callback must be a ViewCallbackHolder whose view is the LoginActivity, data the
            // name list and extra the UsernameAdapter; any other types throw ClassCastException.
            ViewCallbackHolder holder = (ViewCallbackHolder) owner.callback;
            final LoginActivity activity = (LoginActivity) holder.view;
            ArrayList<String> names = (ArrayList<String>) holder.data;
            UsernameAdapter adapter = (UsernameAdapter) holder.extra;

            // One index addresses both the name list and savedUsers, so the two lists must stay
            // aligned entry for entry; for example, position 2 removes the third name and the
            // third saved user.
            int deleteIndex = position;

            // delete name
            if (names != null) {
                // An out-of-range position skips the removal; for example, position 3 with three
                // names removes nothing.
                if (names.size() > deleteIndex && deleteIndex >= 0) {
                    String name = names.remove(deleteIndex);
                    adapter.remove(name);
                }
            }
            // refresh dropdown suggestions for the current input
            adapter.getFilter().filter(activity.accountInput.getText());

            // delete User
            ArrayList<UserTO> users = activity.savedUsers;
            if (users != null) {
                if (users.size() > deleteIndex && deleteIndex >= 0) {
                    AccountDbHelper.getInstance(activity);
                    UserTO user = (UserTO) activity.savedUsers.remove(deleteIndex);
                    long mid = user.getMid();
                    try {
                        // The row is matched on the removed user's MID, passed as a string
                        // where-argument.
                        AccountDbHelper.externalDb.delete("user", "MID=? ", new String[]{Long.toString(mid)});
                    } catch (Exception e) {
                    }
                }
            }

            // hide the more-accounts button once the list is empty
            if (adapter.getCount() == 0) {
                // The count is read after the removal, so deleting the final entry reaches this
                // branch.
                UiUtils.hideView(activity.moreAccountButton);
                activity.accountInput.dismissDropDown();
            }
        }
    }
}
