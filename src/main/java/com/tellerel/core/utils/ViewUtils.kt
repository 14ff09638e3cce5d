package com.tellerel.core.utils

import android.view.View

object ViewUtils {
    /** Shows the view, or takes it out of the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.visible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** A title that only shows in some states: hidden ones keep their place (INVISIBLE). */
fun setTitleVisible(title: View, visible: Boolean) {
    title.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
