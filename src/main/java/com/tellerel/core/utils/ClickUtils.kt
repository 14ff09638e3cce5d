package com.tellerel.core.utils

object ClickUtils {
    private var lastClickTime = 0L

    /** True for a click that comes within half a second of the last one taken. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 500) return true
        lastClickTime = now
        return false
    }
}
