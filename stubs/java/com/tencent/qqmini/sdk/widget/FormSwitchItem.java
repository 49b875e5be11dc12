// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.widget;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/** A settings row: a text and a switch. */
public class FormSwitchItem extends LinearLayout {
    private final TextView textView;
    private final Switch switchView;

    public FormSwitchItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        textView = new TextView(context);
        switchView = new Switch(context);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Switch getSwitch() {
        return switchView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
