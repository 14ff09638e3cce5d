package com.tellerel.core.pager.weal.community.viewmodel

import androidx.lifecycle.ViewModel
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.CommunityBean
import com.elvonex.core.net.Http

/** The community's and the complaint form's requests. */
class ComplaintRepository : ViewModel() {
    fun getCommunityTop(id: String, block: CommunityBean.Data.() -> Unit) =
        Http.request<CommunityBean>("community", "top", mapOf("id" to id)) { it?.data?.block() }

    /** done runs once the server has answered, whether it took the join or not. */
    fun joinCommunity(id: String, done: () -> Unit) =
        Http.request<Code<Any>>("community", "join", mapOf("id" to id)) { if (it != null) done() }

    fun submitComplaint(
        gameId: String?, name: String?, qq: String?, type: String?, tel: String?, content: String?, images: String?,
        callback: (Code<String>) -> Unit
    ) = Http.request<Code<String>>(
        "community", "complaint",
        mapOf("gid" to gameId, "name" to name, "qq" to qq, "type" to type, "tel" to tel, "content" to content, "images" to images)
    ) { it?.let(callback) }
}
