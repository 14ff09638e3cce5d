package com.elvonex.core.base

/** Where every request and page address of the app starts. */
object ServerConfig {
    @JvmStatic
    var baseUrl = "https://www.gamebox.example"
}
