package com.elvonex.core.beans

/** The community page's answer: the community's header, its news and its categories. */
class CommunityBean(val code: Int = 0, val message: String = "", val data: Data? = null) {
    class Data(
        // Gson may leave it null although it is declared non-null
        var name: String = "",
        val icon: String? = null,
        val intro: String? = null,
        val num: Int = 0,
        val is_join: Int = 0,
        val news: ArrayList<New>? = null,
        val fenlei: ArrayList<Fenlei> = ArrayList()
    ) {
        class New(val id: String = "", val title: String = "")

        class Fenlei(val id: String = "", val name: String = "")
    }
}
