// Stand-in for LoadSir (com.kingja.loadsir, not served here): the state views the app registers once,
// and register(), which puts a page under a LoadService.
package com.kingja.loadsir.core

import android.view.View
import com.kingja.loadsir.callback.Callback

class LoadSir private constructor() {
    internal val callbacks = ArrayList<Callback>()

    class Builder {
        fun addCallback(callback: Callback) = apply { default.callbacks.add(callback) }

        fun commit() {}
    }

    fun <T> register(target: View, listener: Callback.OnReloadListener): LoadService<T> = LoadService(target, callbacks, listener)

    companion object {
        private val default = LoadSir()

        @JvmStatic
        fun getDefault() = default

        @JvmStatic
        fun beginBuilder() = Builder()
    }
}
