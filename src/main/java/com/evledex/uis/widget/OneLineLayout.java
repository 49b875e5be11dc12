/*
 * Places its children in a single horizontal row, left to right from the left padding, honoring
 * margins. Each child is top-aligned or vertically centered according to its layout params.
 * Measuring has two passes: children flagged inLine are measured first, from last to first, each
 * offered only the width not yet used. Children without the flag are measured afterwards with
 * whatever width remains. The group's size is the summed child widths and the tallest child plus
 * padding, limited by the parent's spec. All children carry OneLineLayoutParams, whose two flags
 * come from XML attributes.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.boot.AttrIds;

public class OneLineLayout extends ViewGroup {

    public OneLineLayout(Context context) {
        this(context, null);
    }

    public OneLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        // Centering uses the full measured height and ignores padding and vertical margins: height
        // 100 and child 40 gives top 30.
        int h = getMeasuredHeight();
        int l1 = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Only VISIBLE children are positioned and advance the running left edge.
            if (child.getVisibility() != VISIBLE) continue;
            OneLineLayoutParams p = (OneLineLayoutParams) child.getLayoutParams();
            l1 += p.leftMargin;
            int t1 = p.centerVertical ? (h - child.getMeasuredHeight()) / 2 : getPaddingTop() + p.topMargin;
            int r1 = l1 + child.getMeasuredWidth();
            int b1 = t1 + child.getMeasuredHeight();
            child.layout(l1, t1, r1, b1);
            // The next child starts after this child's right margin: left padding 8, margins 4 and
            // 6, width 50 places it at 12 to 62, and the next starts at 68 plus its own left
            // margin.
            l1 = r1 + p.rightMargin;
        }
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int numChildren = getChildCount();
        if (numChildren == 0) {
            // Handle empty list.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = 0;
        int height = 0;
        int view_width = 0;
        int view_height = 0;
        //测量
        //暂时存储不是一行的view
        List<View> further = new ArrayList<View>();
        // Iterating backwards means the last inLine child is offered the whole width and earlier
        // ones get less. With a spec width of 300 and the last child taking 120 including margins,
        // the next is measured with 180 available.
        for (int i = (numChildren - 1); i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            OneLineLayoutParams lp = (OneLineLayoutParams) child.getLayoutParams();
            // Children without the inLine flag are deferred so they only receive space left after
            // every inLine child.
            if (!lp.inLine) {
                further.add(child);
                continue;
            }
            // The accumulated width is passed as widthUsed, which shrinks the space the child may
            // take.
            measureChildWithMargins(child, widthMeasureSpec, width, heightMeasureSpec, 0);

            view_width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            view_height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            width += view_width;
            height = Math.max(height, view_height);

        }
        for(View child :further){
            // GONE children were already skipped when collecting; this also skips INVISIBLE ones
            // in the second pass.
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, width, heightMeasureSpec, 0);
            OneLineLayoutParams lp = (OneLineLayoutParams) child.getLayoutParams();
            view_width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            view_height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            width += view_width;
            height = Math.max(height, view_height);
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // UNSPECIFIED takes the content width. AT_MOST takes the smaller of the content
                // width and the spec size.
                widthSize = widthMode == MeasureSpec.UNSPECIFIED ? width : Math.min(width, widthSize);
                break;
            // EXACTLY ignores the content width, so children may overflow or leave gaps.
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // A zero spec size under either mode takes the content height; otherwise the
                // smaller value wins, so AT_MOST 80 with content 100 gives 80.
                heightSize = heightSize == 0 ? height : Math.min(height, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }
        setMeasuredDimension(widthSize, heightSize);

    }


    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this returns false, ViewGroup converts the params through generateLayoutParams
        // before adding the child, so the casts in onLayout and onMeasure hold.
        return p instanceof OneLineLayoutParams;
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        // Defaults to MATCH_PARENT width and WRAP_CONTENT height with both flags off.
        return new OneLineLayoutParams();
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new OneLineLayoutParams(getContext(), attrs);
    }

    @Override
    public final LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The copy keeps only width and height; margins start at zero and both flags are false.
        return new OneLineLayoutParams(p);
    }

    public static final class OneLineLayoutParams extends MarginLayoutParams {
        public boolean inLine = false;
        public boolean centerVertical = false;


        public OneLineLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Indices follow the order of the attribute array: 0 feeds centerVertical and 1 feeds
            // inLine. The array is recycled once both are read.
            TypedArray a = c.obtainStyledAttributes(attrs, AttrIds.OneLineLayout_Layout);
            inLine = a.getBoolean(1, false);
            centerVertical = a.getBoolean(0, false);
            a.recycle();
        }

        public OneLineLayoutParams() {
            super(MATCH_PARENT, WRAP_CONTENT);
        }

        public OneLineLayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }
    }
}
