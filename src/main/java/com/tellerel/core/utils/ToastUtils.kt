package com.tellerel.core.utils

import android.widget.TextView
import com.kingja.loadsir.core.LoadService
import com.tellerel.core.R
import com.tellerel.core.callback.ErrorCallback

/** Messages shown over a page's load state. */
object ToastUtils {
    /** Shows the error state with msg over the page; a tap on it reloads. */
    @JvmStatic
    fun showError(service: LoadService<*>, msg: String?) {
        service.setCallBack(ErrorCallback::class.java) { _, view -> view.findViewById<TextView>(R.id.tv_error).text = msg }
        service.showCallback(ErrorCallback::class.java)
    }

    @JvmStatic
    fun show(service: LoadService<*>, msg: String?) = showError(service, msg)
}
