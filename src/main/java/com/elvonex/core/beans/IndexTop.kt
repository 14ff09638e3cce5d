package com.elvonex.core.beans

/** One tab of a game's detail page: type 0 detail, 2 servers, 3 trading, 4 community, 6 info, others a tab page. */
data class IndexTop(
    val id: String = "",
    val name: String = "",
    val type: Int = 0,
    val status: Boolean? = null
)
