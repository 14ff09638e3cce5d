package com.elvonex.core.beans

/** A server answer whose payload is a list. */
data class Codes<T>(
    val code: Int = 0,
    val message: String = "",
    val data: List<T> = listOf()
)
