package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.net.Http

/** The comments of the game in view: the "gid" kept in "MyPrefs". */
object CommentApi {
    @JvmStatic
    fun getComments(callback: (ArrayList<Pinglun>?) -> Unit) =
        Http.request<Code<ArrayList<Pinglun>>>("comment", "list", mapOf("gid" to gameInView())) { callback(it?.data) }

    @JvmStatic
    fun hotComments(callback: (ArrayList<Pinglun>?) -> Unit) =
        Http.request<Code<ArrayList<Pinglun>>>("comment", "hot", mapOf("gid" to gameInView())) { callback(it?.data) }

    /** Likes the comment, or takes the user's like back; done runs when the server took it. */
    @JvmStatic
    fun likeComment(id: String?, done: () -> Unit) =
        Http.request<Code<Any>>("comment", "like", mapOf("id" to id)) { if (it?.code == 1) done() }
}
