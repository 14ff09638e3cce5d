package com.elvonex.core.net

import com.elvonex.core.base.ServerConfig

/** The Referer that the app's web pages send when they follow a link. */
object ApiHost {
    @JvmStatic
    val referer: String
        get() = ServerConfig.baseUrl
}
