package com.luck.picture.lib.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.luck.picture.lib.widget.DialogBaseView

/** The app's notice dialog: a DialogBaseView card with a title, a message and two buttons. */
object ConfirmDialog {
    /** Either button closes the dialog, then calls callback with it and whether confirm was chosen. */
    @JvmStatic
    fun show(
        context: Context, title: String, message: String, cancel: String, confirm: String,
        callback: (Dialog, Boolean) -> Unit
    ): Dialog {
        val dialog = Dialog(context)
        val card = DialogBaseView(context)
        card.titleView.text = title
        card.messageView.text = message
        card.cancelButton.text = cancel
        card.confirmButton.text = confirm
        card.cancelButton.setOnClickListener { dialog.dismiss(); callback(dialog, false) }
        card.confirmButton.setOnClickListener { dialog.dismiss(); callback(dialog, true) }
        dialog.setContentView(card)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        return dialog
    }
}
