// Stand-in for XRecyclerViewDivider's grid divider builder (not served here): the calls the app makes.
package com.littlejerk.rvdivider.builder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Builds a grid ItemDecoration: gaps of the spacing in dp between cells (with setIncludeEdge at the left and right edges too, with setVerticalIncludeEdge at the top and bottom), painted in the line colours. */
class XGridBuilder(private val context: Context) {
    private var spacing = 0f
    private var hColor = 0
    private var vColor = 0
    private var edge = false
    private var verticalEdge = false

    fun setSpacing(dp: Float) = apply { spacing = dp }
    fun setColor(color: Int) = apply { hColor = color; vColor = color }
    fun setHLineColor(color: Int) = apply { hColor = color }
    fun setVLineColor(color: Int) = apply { vColor = color }
    fun setIncludeEdge(include: Boolean) = apply { edge = include }
    fun setVerticalIncludeEdge(include: Boolean) = apply { verticalEdge = include }

    fun build(): RecyclerView.ItemDecoration = Decoration((spacing * context.resources.displayMetrics.density + 0.5f).toInt(), hColor, vColor, edge, verticalEdge)

    private class Decoration(val s: Int, hColor: Int, vColor: Int, val edge: Boolean, val vEdge: Boolean) : RecyclerView.ItemDecoration() {
        private val hPaint = Paint().apply { color = hColor }
        private val vPaint = Paint().apply { color = vColor }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val lm = parent.layoutManager as? GridLayoutManager ?: return outRect.set(0, 0, 0, s)
            val spans = lm.spanCount
            val lookup = lm.spanSizeLookup
            val start = lookup.getSpanIndex(position, spans)
            val end = start + lookup.getSpanSize(position)
            val row = lookup.getSpanGroupIndex(position, spans)
            val lastRow = lookup.getSpanGroupIndex(state.itemCount - 1, spans)
            outRect.left = if (start == 0) (if (edge) s else 0) else s / 2
            outRect.right = if (end == spans) (if (edge) s else 0) else s - s / 2
            outRect.top = if (row == 0 && vEdge) s else 0
            outRect.bottom = if (row < lastRow || vEdge) s else 0
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val bounds = Rect()
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), child.top.toFloat(), hPaint)
                c.drawRect(bounds.left.toFloat(), child.bottom.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), hPaint)
                c.drawRect(bounds.left.toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), vPaint)
                c.drawRect(child.right.toFloat(), child.top.toFloat(), bounds.right.toFloat(), child.bottom.toFloat(), vPaint)
            }
        }
    }
}
