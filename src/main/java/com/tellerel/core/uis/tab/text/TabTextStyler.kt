/*
 * Styles the size and boldness of tab text by selection. apply styles every tab present at that
 * moment, then restyles each tab as it is selected or unselected. bindTabLayout and the setters
 * must come before apply.
 */
package com.tellerel.core.uis.tab.text

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/** The text of a TabLayout's tabs: size and boldness for the selected tab and for the others. */
class TabTextStyler {
    private lateinit var tabs: TabLayout
    private var normalBold = false
    private var selectedBold = true
    private var normalSize = 14f
    private var selectedSize = 14f

    fun bindTabLayout(layout: TabLayout) = apply { tabs = layout }

    fun setNormalBold(bold: Boolean) = apply { normalBold = bold }

    fun setSelectedBold(bold: Boolean) = apply { selectedBold = bold }

    fun setNormalSize(sp: Float) = apply { normalSize = sp }

    fun setSelectedSize(sp: Float) = apply { selectedSize = sp }

    fun apply() {
        // A tab added after apply is styled only when it is first selected or unselected.
        for (i in 0 until tabs.tabCount) style(tabs.getTabAt(i)!!)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = style(tab)
            override fun onTabUnselected(tab: TabLayout.Tab) = style(tab)
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /** The tab's text goes into a custom view, whose size TabLayout leaves alone. */
    private fun style(tab: TabLayout.Tab) {
        // A custom view that is not a TextView is replaced by a new centred TextView using the
        // layout's tab text colours.
        val text = tab.customView as? TextView ?: TextView(tabs.context).apply {
            id = android.R.id.text1
            gravity = Gravity.CENTER
            setTextColor(tabs.tabTextColors)
            tab.customView = this
        }
        text.textSize = if (tab.isSelected) selectedSize else normalSize
        // The selected state picks which bold flag applies; with the defaults only the selected
        // tab is bold, and every tab is 14 sp.
        text.typeface = if (if (tab.isSelected) selectedBold else normalBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
