/*
 * Shows msg as a short toast through ToastUtils, which needs no screen.
 */
package com.elvonex.core

object MessageHelper {
    @JvmStatic
    fun show(msg: String?) = ToastUtils.toast(msg)
}
