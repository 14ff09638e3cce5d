package com.elvonex.core.listeners

/** The answer of a request that adds or removes something; each caller overrides what it needs. */
interface ApiCallback {
    fun onAdded(item: Any) {}

    fun onRemoved() {}

    fun onError(message: String) {}
}
