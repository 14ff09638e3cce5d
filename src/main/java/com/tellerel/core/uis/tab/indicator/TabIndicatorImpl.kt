/*
 * Builds a selected-tab indicator through chained setters that return the builder. bindTabLayout
 * must come before apply, which installs a drawable drawing a centred bar at the bottom of the
 * indicator bounds. The paint colour is fixed when apply runs, while width and height are read
 * each time the bar is drawn.
 */
package com.tellerel.core.uis.tab.indicator

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.google.android.material.tabs.TabLayout

/** The selected-tab indicator of a TabLayout: a bar of fixed width and height, centred under the tab. */
class TabIndicatorImpl {
    /**
     * apply throws if no layout was bound first.
     */
    private lateinit var layout: TabLayout
    private var width = 0
    private var height = 0
    private var color = 0

    fun bindTabLayout(layout: TabLayout) = apply { this.layout = layout }

    fun setIndicatorWidth(px: Int) = apply { width = px }

    fun setIndicatorHeight(px: Int) = apply { height = px }

    fun setIndicatorColor(color: Int) = apply { this.color = color }

    fun apply() {
        val paint = Paint().apply { color = this@TabIndicatorImpl.color }
        layout.setSelectedTabIndicator(object : Drawable() {
            override fun draw(canvas: Canvas) {
                val x = bounds.exactCenterX()
                // With width 40 and height 6 and bounds centred at x 100, the bar spans 80 to 120
                // across the bottom 6 px.
                canvas.drawRect(x - width / 2f, bounds.bottom - height.toFloat(), x + width / 2f, bounds.bottom.toFloat(), paint)
            }

            override fun getIntrinsicWidth() = width
            override fun getIntrinsicHeight() = height
            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(colorFilter: ColorFilter?) {}
            override fun getOpacity() = PixelFormat.TRANSLUCENT
        })
        layout.setSelectedTabIndicatorHeight(height)
        layout.setSelectedTabIndicatorColor(color)
    }
}
