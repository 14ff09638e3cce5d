/*
 * Builds a plain-text ACTION_SEND intent carrying the share_text string. It opens that intent
 * through a chooser titled with the share string, so the user picks the target each time.
 */
package com.tellerel.core.helper

import android.app.Activity
import android.content.Intent
import com.tellerel.core.R

object ShareUtils {
    /** Offers the app to the system's share targets. */
    @JvmStatic
    fun share(activity: Activity) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text))
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)))
    }
}
