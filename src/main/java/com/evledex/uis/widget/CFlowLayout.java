/*
 * Places visible children left to right and starts a new line when the next child would pass the
 * right edge. onMeasure runs the wrapping once to find the farthest child right edge and the
 * lowest child bottom, honouring singleLine and maxLine. onLayout runs it again to position
 * children and mirrors them for right-to-left layouts. Spacing comes from XML, while maxLine and
 * singleLine come only from setters. No setter requests a new layout, so changes take effect on
 * the next measure and layout pass.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import app.boot.AttrIds;

public class CFlowLayout extends ViewGroup {

    public int lineSpacing;
    public int itemSpacing;
    /**
     * 0 means no line limit. A positive value caps the lines onMeasure creates, and after that the
     * remaining children stay on the last line.
     */
    public int maxLine = 0;
    public boolean singleLine = false;

    public CFlowLayout(Context context) {
        this(context, null);
    }

    public CFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AttrIds.CFlowLayout, 0, 0);
        // Index 1 of AttrIds.CFlowLayout gives lineSpacing and index 0 gives itemSpacing, both 0
        // px when absent.
        lineSpacing = typedArray.getDimensionPixelSize(1, 0);
        itemSpacing = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Calculate available space.
        int widthAvailable = (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) ? widthSize : Integer.MAX_VALUE;

        int lines = 1;
        int posLeft = getPaddingLeft();
        // posTop is the bottom of the lowest placed child, lineTop the top of the current line.
        int posTop = getPaddingTop();
        int lineTop = posTop;
        // With an UNSPECIFIED width, widthAvailable is Integer.MAX_VALUE, so limitRight is
        // effectively never reached and everything stays on one line.
        int limitRight = widthAvailable - getPaddingRight();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Children are measured against this layout's own specs, without subtracting their
            // margins or the space already used on the line.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int leftMargin = 0;
            int rightMargin = 0;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                leftMargin = lp.leftMargin;
                rightMargin = lp.rightMargin;
            }

            // Example: limitRight 300, posLeft 250 and a child 80 wide give 330 > 300, so the
            // child starts a new line. A child wider than a whole line still wraps even at the
            // start of a line, which adds an extra lineSpacing gap above it.
            if (posLeft + leftMargin + child.getMeasuredWidth() > limitRight && !singleLine && (maxLine == 0 || lines < maxLine)) {
                posLeft = getPaddingLeft();
                // The new line starts lineSpacing below the tallest child of the previous line.
                lineTop = posTop + lineSpacing;
                lines++;
            }

            // childRight leaves out the right margin and itemSpacing, so maxWidth ends at the
            // right edge of the farthest child.
            int childRight = posLeft + leftMargin + child.getMeasuredWidth();
            // Top and bottom margins are not counted in the height.
            posTop = Math.max(posTop, lineTop + child.getMeasuredHeight());

            if (childRight > maxWidth) {
                maxWidth = childRight;
            }

            posLeft += leftMargin + rightMargin + child.getMeasuredWidth() + itemSpacing;
        }
        int widthResult;
        int heightResult;

        // AT_MOST caps the content width at the offered size, and UNSPECIFIED reports the content
        // width unchanged.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthResult = Math.min(maxWidth, widthSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            widthResult = widthSize;
        } else {
            widthResult = maxWidth;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            // The content height is the bottom of the lowest child placed. It includes top padding,
            // but bottom padding is never added.
            heightResult = Math.min(posTop, heightSize);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            heightResult = heightSize;
        } else {
            heightResult = posTop;
        }
        setMeasuredDimension(widthResult, heightResult);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }

        int posLeft;
        int posRight;
        int posTop;
        int posBottom;
        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;

        int paddingRight = getPaddingRight();
        int paddingLeft = getPaddingLeft();

        // Children are placed as if left to right, starting after the leading padding, and each x
        // position is mirrored when laid out.
        if (isRtl) {
            posLeft = paddingRight;
            posRight = paddingLeft;
        } else {
            posLeft = paddingLeft;
            posRight = paddingRight;
        }

        posTop = getPaddingTop();
        posBottom = posTop;
        // This is the right limit in local coordinates: the view width minus the trailing padding.
        int layoutWidth = r - l - posRight;
        int startPostLeft = posLeft;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            MarginLayoutParams lp = null;
            int startOffset = 0;
            int endOffset = 0;

            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                lp = (MarginLayoutParams) child.getLayoutParams();
                startOffset = MarginLayoutParamsCompat.getMarginStart(lp);
                endOffset = MarginLayoutParamsCompat.getMarginEnd(lp);
            }

            // Wrapping here checks only singleLine and not maxLine, so children beyond maxLine are
            // laid out on further lines.
            if (!singleLine && posLeft + startOffset + child.getMeasuredWidth() > layoutWidth) {
                // posBottom holds the lowest child bottom so far, so the new line starts
                // lineSpacing below the tallest child of the previous line.
                posTop = posBottom + lineSpacing;
                posLeft = startPostLeft;
            }

            int childStart = posLeft + startOffset;
            int childEnd = childStart + child.getMeasuredWidth();
            int childBottom = posTop + child.getMeasuredHeight();
            posBottom = Math.max(posBottom, childBottom);

            if (isRtl) {
                // Mirroring example: layoutWidth 300, posLeft 10, no start margin and width 50
                // give childStart 10 and childEnd 60, so the child spans 240 to 290.
                child.layout(layoutWidth - childEnd, posTop, layoutWidth - posLeft - startOffset, childBottom);
            } else {
                child.layout(childStart, posTop, childEnd, childBottom);
            }

            // Advances past the child, both margins and itemSpacing, matching the step in
            // onMeasure.
            posLeft += child.getMeasuredWidth() + startOffset + endOffset + itemSpacing;
        }
    }
}
