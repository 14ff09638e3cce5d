/*
 * Both calls send the game gameInView reads and report through ApiCallback: only code 1 counts as
 * success; any other code, or a failed request giving null, goes to onError with the server's
 * message or a fixed fallback.
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.listeners.ApiCallback
import com.elvonex.core.net.Http

/** Favourites of the game in view (the "gid" kept in "MyPrefs"). */
object CollectApi {
    @JvmStatic
    fun add(uid: String, type: Int, cb: ApiCallback) =
        Http.request<Code<String>>("collect", "add", mapOf("userid" to uid, "type" to type, "gid" to gameInView())) {
            // onAdded gets the answer's data, or "" when it has none.
            if (it?.code == 1) cb.onAdded(it.data ?: "") else cb.onError(it?.message ?: "收藏失败")
        }

    @JvmStatic
    fun remove(id: String, type: Int, cb: ApiCallback) =
        Http.request<Code<Any>>("collect", "remove", mapOf("id" to id, "type" to type, "gid" to gameInView())) {
            if (it?.code == 1) cb.onRemoved() else cb.onError(it?.message ?: "取消收藏失败")
        }
}
