package com.tellerel.core.dialog

import android.content.Context
import com.luck.picture.lib.dialog.ConfirmDialog

/** Asks whether to leave the group; runs onConfirm only when the user confirms. */
fun Context.showQuitDialog(onConfirm: () -> Unit) {
    ConfirmDialog.show(this, "温馨提示", "确定要退出该群吗？", "取消", "确认") { _, confirmed ->
        if (confirmed) onConfirm()
    }
}
