package com.tellerel.core.utils

import android.view.View
import android.widget.TextView
import com.elvonex.core.AppContext

object DimenUtils {
    @JvmStatic
    fun dp2px(dp: Int) = ActivityUtils.dp2px(AppContext.app, dp)

    /** Shows the discount ("N折") and its icon, or hides both when the game has none. */
    @JvmStatic
    fun setDiscount(text: TextView, icon: View, zhekou: String?) {
        val shown = !zhekou.isNullOrEmpty() && zhekou != "0" && zhekou != "10"
        text.setVisible(shown)
        icon.setVisible(shown)
        text.text = "${zhekou}折"
    }
}
