package com.elvonex.core.beans

/** A game in a tag's list. */
class TagsGameListVo(
    val id: String = "",
    val name: String = "",
    val icon: String = "",
    val summary: String = ""
)
