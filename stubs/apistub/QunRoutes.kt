// Stand-in for the group part of the app's server (see ApiServer.kt): groups and their members, in qun.json.
package apistub

import com.google.gson.JsonObject

fun ApiServer.qunRoutes() {
    /** Takes the requesting user out of group "id". */
    route("qun", "quit") { req ->
        val group = table("qun").getAsJsonArray("groups").map { it as JsonObject }.firstOrNull { it["id"].asString == req["id"] }
        val members = group?.getAsJsonArray("members")
        val member = members?.firstOrNull { it.asString == req["uid"] }
        if (member == null) fail("你不在该群中") else {
            members.remove(member)
            ok(null, "已退出该群")
        }
    }
}
