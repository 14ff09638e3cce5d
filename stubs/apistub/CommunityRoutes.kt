// The server stand-in's community part: a community's page, joining it, picture uploads and complaints.
package apistub

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Base64

fun ApiServer.communityRoutes() {
    val data = table("community")
    fun community(id: String) = data.getAsJsonArray("communities").map { it.asJsonObject }.firstOrNull { it["id"].asString == id }

    route("community", "top") { req ->
        val c = community(req["id"]) ?: return@route fail("社区不存在")
        val members = c.getAsJsonArray("members")
        ok(mapOf(
            "name" to c["name"].asString, "icon" to c["icon"].asString, "intro" to c["intro"].asString,
            "num" to members.size(), "is_join" to if (members.contains(JsonPrimitive(req["uid"]))) 1 else 0,
            "news" to c["news"], "fenlei" to c["fenlei"]
        ))
    }
    route("community", "join") { req ->
        val c = community(req["id"]) ?: return@route fail("社区不存在")
        val members = c.getAsJsonArray("members")
        when {
            req["uid"].isEmpty() -> fail("请先登录")
            members.contains(JsonPrimitive(req["uid"])) -> fail("已加入该社区")
            else -> ok(null, "加入成功").also { members.add(req["uid"]) }
        }
    }
    route("upload", "image") { req ->
        if (req.body.isEmpty()) return@route fail("没有图片")
        val uploads = data.getAsJsonObject("uploads")
        val name = "${uploads.size() + 1}.jpg"
        uploads.addProperty(name, Base64.getEncoder().encodeToString(req.body))
        ok("$baseUrl/?ct=upload&ac=file&name=$name")
    }
    route("upload", "file") { req -> data.getAsJsonObject("uploads")[req["name"]]?.let { Base64.getDecoder().decode(it.asString) } }
    route("community", "complaint") { req ->
        if (req["qq"].isEmpty() || req["type"].isEmpty()) return@route fail("请填写完整")
        val complaint = JsonObject()
        listOf("uid", "gid", "name", "qq", "type", "tel", "content", "images").forEach { complaint.addProperty(it, req[it]) }
        data.getAsJsonArray("complaints").add(complaint)
        ok(null, "提交成功，感谢您的反馈")
    }
}
