/*
 * Adds a tap-to-clear icon to an EditText. The constructor registers this one object as the
 * field's focus, text and touch listener. Text changes toggle the icon in the right
 * compound-drawable slot, gaining focus moves the cursor to the end, and lifting a finger over the
 * icon empties the field. The icon starts hidden.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorrevik.syg.R;

/**
 * @Description ClearTextHelper 清除输入框
 */

public final class ClearTextHelper implements View.OnFocusChangeListener, TextWatcher,
        View.OnTouchListener {

    public EditText editText;
    public Drawable clearIcon;

    public ClearTextHelper(Context context, EditText editText) {
        this.editText = editText;
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // intrinsic size or the icon would not appear.
        clearIcon = context.getResources().getDrawable(R.drawable.ic_et_clear);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        this.editText.setOnFocusChangeListener(this);
        this.editText.addTextChangedListener(this);
        this.editText.setOnTouchListener(this);
    }

    // 设置删除图片
    public void setClearIconVisible(boolean visible) {
        // Only slot 2 (right) changes; the left, top and bottom drawables are read back and kept.
        Drawable right = visible ? clearIcon : null;
        editText.setCompoundDrawables(editText.getCompoundDrawables()[0],
                editText.getCompoundDrawables()[1], right, editText.getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Puts the cursor after the last character, e.g. at 5 for "hello".
            editText.setSelection(editText.getText().toString().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon shows whenever the text is non-empty, so emptying the field also hides it.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift counts, and only while the icon is shown (slot 2 non-null).
        if (editText.getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit band is the icon's width just inside the right padding. With width 600,
            // padding 20 and a 48-px icon, x must be over 532 and under 600.
            boolean canClear = event.getX() > editText.getWidth() - editText.getPaddingRight()
                    - clearIcon.getIntrinsicWidth() && event.getX() < editText.getWidth();
            if (canClear) {
                editText.setText("");
            }
        }
        // Every event is still forwarded to the EditText so normal cursor handling runs, and its
        // result is returned.
        return editText.onTouchEvent(event);
    }
}
