package com.tellerel.core

import android.os.Looper
import apistub.ApiServer
import apistub.SignIn
import com.elvonex.core.base.ServerConfig
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Every test runs against a fresh server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ApiServer
    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServer() {
        server = ApiServer.start()
        ServerConfig.baseUrl = server.baseUrl
    }

    @After
    fun stopServer() = server.stop()

    fun signIn() = SignIn.signIn(app)

    /** Runs the main looper until cond holds: the server's answers come from a background thread. */
    fun until(cond: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
