package com.elvonex.core

import android.content.Context

/** The application's context, for the parts of the core that work without a screen. */
object AppContext {
    lateinit var app: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        app = context.applicationContext
    }
}
