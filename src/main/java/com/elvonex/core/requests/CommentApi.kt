package com.elvonex.core.requests

import android.content.Context
import com.elvonex.core.AppContext
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.net.Http

/** The comments of the game in view: the "gid" kept in "MyPrefs". */
object CommentApi {
    private fun gid() = AppContext.app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("gid", "")

    @JvmStatic
    fun getComments(callback: (ArrayList<Pinglun>?) -> Unit) =
        Http.request<Code<ArrayList<Pinglun>>>("comment", "list", mapOf("gid" to gid())) { callback(it?.data) }

    @JvmStatic
    fun hotComments(callback: (ArrayList<Pinglun>?) -> Unit) =
        Http.request<Code<ArrayList<Pinglun>>>("comment", "hot", mapOf("gid" to gid())) { callback(it?.data) }

    /** Likes the comment, or takes the user's like back; done runs when the server took it. */
    @JvmStatic
    fun likeComment(id: String?, done: () -> Unit) =
        Http.request<Code<Any>>("comment", "like", mapOf("id" to id)) { if (it?.code == 1) done() }
}
