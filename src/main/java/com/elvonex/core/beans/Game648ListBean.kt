/*
 * Holds one game entry that Gson parses, with each property bound to the JSON key in its
 * SerializedName annotation.
 */
package com.elvonex.core.beans

import com.google.gson.annotations.SerializedName

/**
 * Every field except biaoqian is a String, so size or point must be parsed before any arithmetic.
 */
data class Game648ListBean(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("if_get")
    val if_get: String,
    @SerializedName("biaoqian")
    val biaoqian: ArrayList<String>,
    @SerializedName("type")
    val type: String,
    @SerializedName("size")
    val size: String,
    @SerializedName("point")
    val point: String
)
