package com.tellerel.core.callback

import com.kingja.loadsir.callback.Callback
import com.tellerel.core.R

/** The error state of a page: its message and a tap to retry. */
class ErrorCallback : Callback() {
    override fun onCreateView() = R.layout.layout_error
}
