/*
 * Holds one game record decoded from JSON through Gson, with each property bound to its JSON key
 * by SerializedName, plus nested types for a server list. Because every constructor parameter has
 * a default, Kotlin emits a no-argument constructor, so keys absent from the JSON keep the
 * defaults shown (0, empty string, empty list). The top-level class also extends LitePalSupport,
 * so the same object can be persisted through LitePal, and it implements Serializable.
 */
package com.elvonex.core.beans

import com.google.gson.annotations.SerializedName
import org.litepal.crud.LitePalSupport
import java.io.Serializable

/**
 * Equality and hashCode come from the data class and compare all constructor properties, including
 * both lists and the nested Servers. couponOpen is the only var, so it is the single field that
 * can be reassigned after decoding. biaoqian and alert are ArrayList, so their contents can still
 * be changed in place even though the references are val.
 */
data class GameNewBean(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("coupon_open")
    var couponOpen: Int = 0,
    @SerializedName("if_ouble_ended")
    val if_ouble_ended: Int = 0,
    @SerializedName("ouble_ended_msg")
    val ouble_ended_msg: String = "",
    @SerializedName("if_zhongwanbi")
    val if_zhongwanbi: String = "",
    @SerializedName("zhongwanbi_msg")
    val zhongwanbi_msg: String = "",
    @SerializedName("if_download")
    val if_download: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("name2")
    val name2: String = "",
    @SerializedName("size")
    val size: String = "",
    @SerializedName("changwei")
    val changwei: String ="",
    @SerializedName("is_heng")
    val isHeng: String ="",
    @SerializedName("type")
    val type: String ="",
    @SerializedName("biaoqian")
    val biaoqian: ArrayList<String> = arrayListOf(),
    @SerializedName("point")
    val point: String ="",
    @SerializedName("number")
    val number: String ="",
    @SerializedName("tuijianzhishu")
    val tuijianzhishu: String ="",
    @SerializedName("paihang")
    val paihang: Int = 0,
    @SerializedName("lb_num")
    val lbNum: String ="",
    @SerializedName("zhekou")
    val zhekou: String = "",
    @SerializedName("coupon_num")
    val couponNum: String = "",
    @SerializedName("max_coupon")
    val maxCoupon: String = "",
    @SerializedName("small_coupon")
    val smallCoupon: String  = "",
    @SerializedName("servers")
    val servers: Servers = Servers(),
    @SerializedName("shoucang")
    val shoucang: Int = 0,
    @SerializedName("aurl")
    val aurl: String = "",
    @SerializedName("ios")
    val ios: String = "",
    @SerializedName("ios_plist")
    val iosPlist: String = "",
    @SerializedName("fenxiang")
    val fenxiang: String = "",
    @SerializedName("summary")
    val summary: String = "",
    @SerializedName("fuli")
    val fuli: String = "",
    @SerializedName("android_package")
    val androidPackage: String = "",
    @SerializedName("ios_bundle")
    val iosBundle: String = "",
    @SerializedName("system_type")
    val systemType: String = "",
    @SerializedName("system")
    val system: String = "",
    @SerializedName("shoucang_id")
    val shoucangId: String = "",
    @SerializedName("shoucang_number")
    val shoucangNumber: String = "",
    @SerializedName("fanli_number")
    val fanliNumber: String = "",
    @SerializedName("changshang")
    val changshang: String = "",
    @SerializedName("age")
    val age: String = "",
    @SerializedName("language")
    val language: String = "",
    @SerializedName("beian")
    val beian: String = "",
    @SerializedName("version")
    val version: String = "",
    @SerializedName("alert")
    val alert: ArrayList<GameAlert> = arrayListOf(),
):LitePalSupport(),Serializable{


    // Wraps the server list with its own code and message, matching a nested JSON object under the
    // servers key. data defaults to an empty read-only list when that key is missing.
    data class Servers(
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("message")
        val message: String = "",
        @SerializedName("data")
        val data: List<Data> = listOf()
    ){
        /**
         * One entry of the server list. All three values, including createTime, are kept as
         * strings exactly as received, and the time is not parsed.
         */
        data class Data(
            @SerializedName("server_id")
            val serverId: String = "",
            @SerializedName("server_name")
            val serverName: String = "",
            @SerializedName("create_time")
            val createTime: String = ""
        )
    }
}
