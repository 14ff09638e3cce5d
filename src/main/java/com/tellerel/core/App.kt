/*
 * Sets up shared state before any activity runs: AppContext and UserSession must be ready before
 * ToastUtils or Http use them, then LitePal and LoadSir's error state.
 */
package com.tellerel.core

import android.app.Application
import com.elvonex.core.AppContext
import com.elvonex.core.session.UserSession
import com.kingja.loadsir.core.LoadSir
import com.tellerel.core.callback.ErrorCallback
import org.litepal.LitePal

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        UserSession.init(this)
        LitePal.initialize(this)
        LoadSir.beginBuilder().addCallback(ErrorCallback()).commit()
    }
}
