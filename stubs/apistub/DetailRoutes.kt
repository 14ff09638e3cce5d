// Part of the server stand-in (see ApiServer.kt): the game detail page's requests, from detail.json.
package apistub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The game detail page's requests: tabs, detail, pictures, favourites, group, welfare, package; posts of the community data. */
fun ApiServer.detailRoutes() {
    val data = table("detail")
    fun game(gid: String) = data["games"].asJsonObject[gid]?.asJsonObject
    route("game", "nav") { req -> data["nav"].asJsonObject[req["gid"]]?.let { ok(it) } ?: fail("游戏不存在") }
    route("game", "detail") { req ->
        val game = game(req["gid"])?.deepCopy() ?: return@route fail("游戏不存在")
        val fav = data["favourites"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["uid"].asString == req["uid"] && it["gid"].asString == req["gid"] }
        game.addProperty("code", 1)
        game.addProperty("shoucang", if (fav == null) 0 else 1)
        game.addProperty("shoucang_id", fav?.get("id")?.asString ?: "")
        game["aurl"]?.asString?.takeIf { it.startsWith("/") }?.let { game.addProperty("aurl", baseUrl + it) }
        game
    }
    route("game", "imgs") { req ->
        data["imgs"].asJsonObject[req["gid"]]?.asJsonObject?.deepCopy()?.apply { addProperty("code", 1) } ?: fail("游戏不存在")
    }
    route("game", "apk") { req ->
        val size = game(req["gid"])?.get("apk_size")?.asInt ?: 0
        ByteArray(size) { (it % 251).toByte() }
    }
    route("collect", "add") { req ->
        if (req["userid"].isEmpty() || req["gid"].isEmpty()) return@route fail("收藏失败")
        val id = data["next_id"].asInt
        data.addProperty("next_id", id + 1)
        data["favourites"].asJsonArray.add(JsonObject().apply {
            addProperty("id", id.toString()); addProperty("uid", req["userid"]); addProperty("gid", req["gid"])
        })
        ok(id.toString(), "收藏成功")
    }
    route("collect", "remove") { req ->
        val list = data["favourites"].asJsonArray
        val fav = list.firstOrNull { it.asJsonObject["id"].asString == req["id"] && it.asJsonObject["uid"].asString == req["uid"] }
            ?: return@route fail("收藏不存在")
        list.remove(fav)
        ok(null, "已取消收藏")
    }
    route("game", "qun") { req ->
        val qun = data["qun"].asJsonObject[req["gid"]]?.asJsonObject ?: return@route fail("暂无群聊")
        val members = qun["members"].asJsonArray
        ok(mapOf("name" to qun["name"].asString, "new_xiaoxi" to qun["new_xiaoxi"].asString, "url" to qun["url"].asString,
            "num" to members.size().toString(), "is_join" to if (members.any { it.asString == req["uid"] }) "1" else "0"))
    }
    route("game", "is_show") { ok(mapOf("is_show" to data["is_show"].asInt)) }
    route("game", "welfare") { req -> ok(data["welfare"].asJsonObject[req["gid"]] ?: JsonArray()) }
    route("game", "community") { req ->
        ok(table("community")["communities"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == req["id"] }?.get("news") ?: JsonArray())
    }
}
