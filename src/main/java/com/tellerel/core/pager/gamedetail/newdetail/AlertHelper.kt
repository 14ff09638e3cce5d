package com.tellerel.core.pager.gamedetail.newdetail

import android.app.AlertDialog
import android.content.Context
import com.elvonex.core.beans.GameAlert

/** Shows the game's notices, one after another, in a dialog. */
object AlertHelper {
    @JvmStatic
    fun showAlert(context: Context, alerts: List<GameAlert>) {
        AlertDialog.Builder(context).setTitle("公告")
            .setMessage(alerts.joinToString("\n\n") { "${it.title}\n${it.content}" })
            .setPositiveButton("知道了", null).show()
    }
}
