package com.elvonex.core.beans

/** A game's group chat: is_join "0" while the user is not in it, new_xiaoxi its newest message. */
data class QunInfoBean(
    val name: String = "",
    val is_join: String = "",
    val new_xiaoxi: String = "",
    val num: String = "",
    val url: String = ""
)
