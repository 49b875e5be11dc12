/*
 * Adds a dividerHeight gap below every RecyclerView item in getItemOffsets and paints those gaps
 * white in onDraw, spanning the list's width inside its horizontal padding.
 */
package app.dialog

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(val dividerHeight: Int) : RecyclerView.ItemDecoration() {
    val paint by lazy {
        Paint().apply {
            color = this@DividerItemDecoration.color
        }
    }

    /**
     * paint reads color lazily on first access, after construction, so declaring color after paint
     * is fine.
     */
    val color = Color.WHITE

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        val left = parent.paddingLeft + 0f
        val right = parent.width - parent.paddingRight - 0f
        // The last attached child gets no painted bar, although its offset still reserves the gap.
        // With 0 or 1 children the loop does nothing.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(left, child.bottom.toFloat(), right, (child.bottom + dividerHeight).toFloat(), paint)
        }
    }
}
