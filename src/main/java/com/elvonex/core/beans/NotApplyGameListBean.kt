/*
 * Describes one post that Gson parses. Only four properties declare SerializedName; the rest match
 * JSON keys by their field names.
 */
package com.elvonex.core.beans

import com.google.gson.annotations.SerializedName

/**
 * Counters such as pinglun, zan and look are held as strings and must be parsed before any
 * arithmetic.
 */
data class NotApplyGameListBean(
    val id: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("img")
    val img: String ,
    val video: String,
    val time: String,
    val pinglun: String, // 评论
    val zan: String, // 赞
    val look: String, // 浏览
    val is_best: String,// 是否帖子精选
    @SerializedName("note")
    val note: String,// 帖子简介
    val note_type: String,// 帖子简介 字体颜色类型
    val face: String,
    @SerializedName("pet_name")
    val pet_name: String,// 用户名
    val huiyuan_img: String,// 会员小图标
    val head_frame: String,
    val medal: String,// 会员徽章
    val color: String,
    val is_zan: String,
    val style: String
)
