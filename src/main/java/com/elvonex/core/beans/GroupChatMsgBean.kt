/*
 * Carries one count that Gson reads from the JSON key count, kept as a string.
 */
package com.elvonex.core.beans

import com.google.gson.annotations.SerializedName

data class GroupChatMsgBean(
    @SerializedName("count")
    val count: String
)
