/*
 * Strips a leading zero from RechargeFragment's custom amount field as text changes. After each
 * change it has the fragment refresh its coin text.
 */
package com.evledex.uis.fragment;

import android.text.Editable;

import app.dialog.SimpleTextWatcher;

public final class ZeroPrefixWatcher extends SimpleTextWatcher {

  public final RechargeFragment fragment;

  public ZeroPrefixWatcher(RechargeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    fragment.refreshHappyCoinText();
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Only the first character is dropped per call. For example, 05 becomes 5, and a lone 0
    // becomes empty.
    if (s != null && s.length() > 0 && s.charAt(0) == '0') {
      final CharSequence sub = s.subSequence(1, s.length());
      fragment.customMoneyEdit.setText(sub);
    }
  }
}
