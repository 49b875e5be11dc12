// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.ui;

import androidx.fragment.app.Fragment;

public class MiniBaseFragment extends Fragment {
}
