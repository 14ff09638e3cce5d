// Part of the server stand-in: the game requests (refund info and refunds, cloud devices, tag games).
package apistub

import com.google.gson.JsonObject

fun ApiServer.gameRoutes() {
    val data = { table("game") }
    fun rows(name: String) = data().getAsJsonArray(name).map { it.asJsonObject }
    fun JsonObject.str(key: String) = get(key).asString
    fun game(gid: String) = rows("games").firstOrNull { it.str("id") == gid }
    fun mine(name: String, req: ApiServer.Req) = rows(name).firstOrNull { it.str("userid") == req["userid"] && it.str("gid") == req["gid"] }

    route("game", "refund_info") { req ->
        val game = game(req["gid"]) ?: return@route fail("游戏不存在")
        val recharge = mine("recharges", req)
        val refund = mine("refunds", req)
        val status = if (recharge == null) 0 else if (refund == null) 1 else 2
        ok(mapOf(
            "name" to game.str("name"), "summary" to game.str("summary"), "icon" to game.str("icon"),
            "refundEnabled" to game.str("refund"), "refundStatus" to status,
            "rechargeAmount" to (recharge?.get("amount")?.asInt ?: 0),
            "rechargeStatusText" to listOf("暂未充值", "已充值", "已退款 ${refund?.get("amount")} 众玩币")[status],
            "deadline" to recharge?.str("deadline"), "ruleHtml" to game.str("rule")
        ))
    }

    route("game", "apply_refund") { req ->
        val recharge = mine("recharges", req)
        if (game(req["gid"])?.str("refund") != "1" || recharge == null || mine("refunds", req) != null) return@route fail("不符合退款条件")
        data().getAsJsonArray("refunds").add(JsonObject().apply {
            addProperty("userid", req["userid"]); addProperty("gid", req["gid"])
            addProperty("amount", recharge.get("amount").asInt / 2)
        })
        ok(null)
    }

    route("game", "yun_devices") { req ->
        val devices = rows("devices").filter { it.str("user_id") == req["userid"] }
        ok(devices, if (devices.isEmpty()) "暂无云挂机设备" else "操作成功")
    }

    route("game", "tag_games") { req ->
        if (req["name"].isEmpty()) return@route fail("标签不能为空")
        ok(rows("games").filter { g -> g.getAsJsonArray("tags").any { it.asString == req["name"] } }
            .map { mapOf("id" to it.str("id"), "name" to it.str("name"), "icon" to it.str("icon"), "summary" to it.str("summary")) })
    }
}
