package com.elvonex.core

import android.widget.Toast

/** A toast that needs no screen: it uses the application's context. */
object ToastUtils {
    @JvmStatic
    fun toast(msg: String?) {
        Toast.makeText(AppContext.app, msg, Toast.LENGTH_SHORT).show()
    }
}
