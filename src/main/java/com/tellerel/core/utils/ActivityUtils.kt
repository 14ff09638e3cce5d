/*
 * Converts dp to pixels and starts an activity by its class.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

object ActivityUtils {
    /**
     * Adding 0.5 rounds to the nearest pixel, so 3 dp at density 1.5 gives 5.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun startActivity(activity: Activity, cls: Class<out Activity>) {
        activity.startActivity(Intent(activity, cls))
    }
}
