package com.elvonex.core.data

/** The extras of a web page screen. */
object UrlKeys {
    @JvmStatic
    fun titleKey() = "title"

    @JvmStatic
    fun urlKey() = "url"

    @JvmStatic
    fun typeKey() = "type"
}
