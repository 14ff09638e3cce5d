package com.elvonex.core.beans

import java.io.Serializable

/** A game comment; son_list holds its replies. zan is the like count, is_zan "1" when the user likes it. */
class Pinglun(
    val id: String = "",
    val user_name: String = "",
    val content: String = "",
    val color: ArrayList<String>? = null,
    val images: ArrayList<String>? = null,
    val video: String? = null,
    val point: String? = null,
    var zan: String = "0",
    var is_zan: String = "0",
    val son_list: ArrayList<Pinglun>? = null
) : Serializable
