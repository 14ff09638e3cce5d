package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.net.Http

object QunRequest {
    /** Takes the signed-in user out of group id; done runs when the server says so. */
    @JvmStatic
    fun quitQun(id: String?, done: () -> Unit) = Http.request<Code<Any>>("qun", "quit", mapOf("id" to id)) {
        if (it?.code == 1) done()
    }
}
