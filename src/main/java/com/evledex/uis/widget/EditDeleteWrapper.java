/*
 * Adds a clear button to an EditText: a right-side compound drawable shown only while the text is
 * non-empty, which empties the field when tapped. The wrapper sets itself as the field's focus,
 * text and touch listener, so it replaces any focus or touch listener set earlier. Gaining focus
 * also moves the cursor to the end of the text.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evledex.R;

public class EditDeleteWrapper implements View.OnFocusChangeListener, TextWatcher,View.OnTouchListener {

    private Context          context;
    private EditText         editText;
    private Drawable         clearDrawable;

    public EditDeleteWrapper(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        init();
    }

    private void init() {
        clearDrawable = context.getResources().getDrawable(R.drawable.ic_et_clear);
        // setCompoundDrawables draws each drawable within its own bounds, so the bounds are set
        // once here to the intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        editText.setOnTouchListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            editText.setSelection(editText.getText().toString().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearDrawable : null;
        // Keeps the left, top and bottom drawables (indices 0, 1 and 3) and swaps only the right
        // one.
        editText.setCompoundDrawables(
                editText.getCompoundDrawables()[0],
                editText.getCompoundDrawables()[1],
                rightDrawable,
                editText.getCompoundDrawables()[3]
        );
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (editText.getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area is the rightmost strip, as wide as the right padding plus the icon.
                // A 600 px field with 20 px right padding and a 48 px icon accepts x between 532
                // and 600.
                boolean touchable = event.getX() > (editText.getWidth() - editText.getPaddingRight() - clearDrawable.getIntrinsicWidth())
                        && (event.getX() < ((editText.getWidth()) ));
                if (touchable) {
                    this.editText.setText("");
                }
            }
        }
        // The event still goes to the EditText, so taps keep placing the cursor. Clearing the text
        // hides the icon through onTextChanged.
        return editText.onTouchEvent(event);
    }

    public void onDestroy() {
        editText = null;
        context = null;
    }




}
