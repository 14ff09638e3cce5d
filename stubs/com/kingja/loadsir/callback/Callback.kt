// Stand-in for LoadSir (com.kingja.loadsir, not served here): a state view (error, ..) shown over a page.
package com.kingja.loadsir.callback

import android.view.View

abstract class Callback {
    /** The layout of this state's view. */
    abstract fun onCreateView(): Int

    fun interface OnReloadListener {
        fun onReload(v: View)
    }
}
