/*
 * Character span that draws its text in simulated bold through the paint's fake-bold flag.
 */
package com.evledex.uis.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class DiscountBoldStyle extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
    }
}
