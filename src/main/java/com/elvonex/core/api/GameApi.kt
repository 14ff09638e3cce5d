/*
 * Calls to the server's "game" section through Http: each passes its ac and params, and Http's
 * reified overload reads the JSON answer into the type the callback takes, giving the callback
 * null when the request or reading fails.
 */
package com.elvonex.core.api

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.CommunityBean
import com.elvonex.core.beans.ExclusicebeanVo
import com.elvonex.core.beans.IsShowGameVo
import com.elvonex.core.net.Http

object GameApi {
    /** Whether the trading and daily sections show. */
    @JvmStatic
    fun checkShowGame(cb: (Code<IsShowGameVo>?) -> Unit) = Http.request("game", "is_show", callback = cb)

    @JvmStatic
    fun getWelfare(gid: String, cb: (Codes<ExclusicebeanVo>?) -> Unit) = Http.request("game", "welfare", mapOf("gid" to gid), callback = cb)

    /** The posts of a community. */
    @JvmStatic
    fun getCommunity(id: String, cb: (Codes<CommunityBean.Data.New>?) -> Unit) = Http.request("game", "community", mapOf("id" to id), callback = cb)
}
