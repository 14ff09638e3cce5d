package com.elvonex.core.api

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.QunInfoBean
import com.elvonex.core.net.Http

object QunApi {
    /** The group chat of a game, null when there is none. */
    @JvmStatic
    fun getInfo(gid: String, cb: (QunInfoBean?) -> Unit) = Http.request<Code<QunInfoBean>>("game", "qun", mapOf("gid" to gid)) { cb(it?.data) }
}
