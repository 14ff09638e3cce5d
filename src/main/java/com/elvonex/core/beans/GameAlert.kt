package com.elvonex.core.beans

import java.io.Serializable

/** One notice of a game (GameNewBean.alert). */
data class GameAlert(
    val title: String = "",
    val content: String = ""
) : Serializable
