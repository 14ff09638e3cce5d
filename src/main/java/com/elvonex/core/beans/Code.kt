package com.elvonex.core.beans

/** A server answer: code 1 is success, message says why not, data is the payload. */
data class Code<T>(
    val code: Int = 0,
    val message: String = "",
    val data: T? = null
)
