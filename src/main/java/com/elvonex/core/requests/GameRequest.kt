/*
 * Requests under the server's "game" section, each one Http call whose answer type comes from its
 * callback's parameter; a null userId, gid or name is sent as an empty value, because Http encodes
 * null as "".
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.TagsGameListVo
import com.elvonex.core.beans.UserYunDevice
import com.elvonex.core.models.RefundDetail
import com.elvonex.core.net.Http

object GameRequest {
    /** The user's cloud AFK devices. */
    @JvmStatic
    fun getUserYunDevices(userId: String?, callback: (Codes<UserYunDevice>?) -> Unit) =
        Http.request("game", "yun_devices", mapOf("userid" to userId), callback = callback)

    /** The game's free-play refund terms and the user's recharge in it. */
    @JvmStatic
    fun getRefundInfo(userId: String?, gid: String?, callback: (Code<RefundDetail>?) -> Unit) =
        Http.request("game", "refund_info", mapOf("userid" to userId, "gid" to gid), callback = callback)

    /**
     * Asks the server for the refund of gid for userId; the callback gets the raw Code, null when
     * the request fails, and must check code itself.
     */
    @JvmStatic
    fun applyRefund(userId: String?, gid: String?, callback: (Code<Any>?) -> Unit) =
        Http.request("game", "apply_refund", mapOf("userid" to userId, "gid" to gid), callback = callback)

    /** The games that carry the tag. */
    @JvmStatic
    fun getTagGames(name: String?, callback: (Codes<TagsGameListVo>?) -> Unit) =
        Http.request("game", "tag_games", mapOf("name" to name), callback = callback)
}
