/*
 * Sets how an activity's window shows the status bar through window flags and bits of the decor
 * view's systemUiVisibility, reads the bar's height from the platform's dimension resource, and
 * sets a view's margins.
 */
package com.elvonex.atools.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object StatusBarUtils {
    /** A transparent status bar that the content draws under. */
    @JvmStatic
    fun setStatusBar(activity: Activity) {
        val window = activity.window
        // The translucent flag must be off and the draw-backgrounds flag on, or the status bar
        // color set below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // ORed into the current bits so earlier ones, such as the light status bar bit, stay.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar text and icons (for a light background), or light ones. */
    @JvmStatic
    fun setStatusBarDarkText(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light status bar bit, leaving the rest.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * A light status bar means dark text, so the flag passes straight through.
     */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, light: Boolean) = setStatusBarDarkText(activity, light)

    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(left, top, right, bottom)
            // Views whose layout params carry no margins are left unchanged; otherwise
            // requestLayout applies the new margins.
            view.requestLayout()
        }
    }

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the platform defines no such dimension.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
