package com.tellerel.core.pager.gamedetail.newdetail

import com.elvonex.core.ToastUtils

/** Told whether the share QR code was stored, it says so. */
object SaveImageCallback : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) = ToastUtils.toast(if (saved) "二维码已保存" else "保存失败")
}
