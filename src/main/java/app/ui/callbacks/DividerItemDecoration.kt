/*
 * Draws a flat strip of fixed height under list rows. getItemOffsets reserves dividerHeight pixels
 * below every item, and onDraw paints into that gap for visible children, except those whose
 * adapter position is listed in excludedPositions or whose view type is 0. startPadding and
 * endPadding inset the strip horizontally and are read on each draw.
 */
package app.ui.callbacks

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val excludedPositions: IntArray, private val dividerHeight: Int) : RecyclerView.ItemDecoration() {
    var startPadding = 0f
    var endPadding = 0f
    private val dividerColor = 0xfff2f2f2.toInt()
    /**
     * The Paint is built on the first draw and reused after that, so dividerColor is applied only
     * once.
     */
    private val paint = lazy {
        val paint = Paint()
        paint.color = dividerColor
        paint
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Space is reserved below every item, including excluded rows and the last row. Those rows
        // therefore show an unpainted gap of the same height.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        // For example, paddingLeft 16 and startPadding 8 give a strip that starts at x = 24.
        val left = parent.paddingLeft + startPadding
        val right = parent.width - parent.paddingRight - endPadding
        val lastIndex = childCount - 1
        // Iterating 0 until lastIndex leaves out the last visible child, so no strip is painted
        // under it. With one child or none, nothing is drawn.
        for (i in 0 until lastIndex) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            val viewType = parent.adapter!!.getItemViewType(childPosition)
            var isExcluded = false
            for (view in excludedPositions) {
                if (childPosition == view) {
                    isExcluded = true
                    break
                }
            }
            if (isExcluded || viewType == 0) {
                continue
            }
            // The strip starts at the child's bottom edge and fills exactly the offset reserved in
            // getItemOffsets.
            val top = child.bottom
            val bottom = top + dividerHeight
            val l = left.toFloat()
            val t = top.toFloat()
            val r = right
            val b = bottom.toFloat()
            val p = paint.value

            c.drawRect(l, t, r, b, p)
        }
    }
}
