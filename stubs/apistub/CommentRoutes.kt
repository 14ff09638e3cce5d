// Part of the server stand-in: a game's comments, its hot comments (most liked first) and likes.
package apistub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun ApiServer.commentRoutes() {
    fun comments() = table("comment").getAsJsonArray("comments").map { it.asJsonObject }

    /** The comment as the user sees it: zan counts the likes, is_zan tells whether one is theirs. */
    fun shown(c: JsonObject, uid: String) = c.deepCopy().apply {
        val likes = remove("likes").asJsonArray
        addProperty("zan", likes.size().toString())
        addProperty("is_zan", if (likes.any { it.asString == uid }) "1" else "0")
    }

    fun ofGame(req: ApiServer.Req) = comments().filter { it.get("gid").asString == req["gid"] }

    route("comment", "list") { req -> ok(ofGame(req).map { shown(it, req["uid"]) }) }

    route("comment", "hot") { req ->
        ok(ofGame(req).sortedByDescending { it.getAsJsonArray("likes").size() }.map { shown(it, req["uid"]) })
    }

    route("comment", "like") { req ->
        val comment = comments().firstOrNull { it.get("id").asString == req["id"] } ?: return@route fail("评论不存在")
        if (req["uid"].isEmpty()) return@route fail("请先登录")
        val likes: JsonArray = comment.getAsJsonArray("likes")
        val mine = likes.firstOrNull { it.asString == req["uid"] }
        if (mine != null) likes.remove(mine) else likes.add(req["uid"])
        ok(shown(comment, req["uid"]))
    }
}
