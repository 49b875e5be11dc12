// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

import java.util.ArrayList;
import java.util.List;

/** The user's privacy agreement for a game, with the permissions it covers. */
public class UserPrivacyAgreement {
    public List<PermissionData> permissionData = new ArrayList<>();
}
