/*
 * Wraps three Http.request calls, each sending the gid under "game" together with a request name.
 * A null answer is replaced by a result built with only the FAILED message. That way every
 * callback is handed a non-null object.
 */
package com.tellerel.core.pager.gamedetail.newdetail

import androidx.lifecycle.ViewModel
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.GameBottomDetail
import com.elvonex.core.beans.GameNewBean
import com.elvonex.core.beans.IndexTop
import com.elvonex.core.net.Http

/** The requests of a game's detail page; an answer that can't be had comes as code 0 with a message. */
class GameDetailViewModel : ViewModel() {
    /**
     * Unlike the other two requests, this block runs with the Codes object as its receiver.
     */
    fun getGameTitleNav(gid: String, block: Codes<IndexTop>.() -> Unit) =
        Http.request<Codes<IndexTop>>("game", "nav", mapOf("gid" to gid)) { (it ?: Codes(message = FAILED)).block() }

    fun getGameDetail(gid: String, cb: (GameNewBean) -> Unit) =
        Http.request<GameNewBean>("game", "detail", mapOf("gid" to gid)) { cb(it ?: GameNewBean(message = FAILED)) }

    fun getGameImg(gid: String, cb: (GameBottomDetail) -> Unit) =
        Http.request<GameBottomDetail>("game", "imgs", mapOf("gid" to gid)) { cb(it ?: GameBottomDetail(message = FAILED)) }

    private companion object {
        const val FAILED = "网络连接失败，点击重试"
    }
}
