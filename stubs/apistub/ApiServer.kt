// Stand-in for the app's server, which these sources don't include: an HTTP server on 127.0.0.1 that
// answers the requests of the app's request classes (ServerConfig.baseUrl/?ct=..&ac=..) from the data
// files in this folder (one a part: <name>.json), and keeps the changes that requests make.
package apistub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiServer private constructor(private val http: HttpServer) {
    class Req(val params: Map<String, String>, val body: ByteArray) {
        operator fun get(key: String) = params[key] ?: ""
    }

    private val gson = Gson()
    private val routes = HashMap<String, (Req) -> Any?>()
    private val tables = HashMap<String, JsonObject>()
    val baseUrl get() = "http://127.0.0.1:${http.address.port}"

    fun route(ct: String, ac: String, handler: (Req) -> Any?) {
        routes["$ct/$ac"] = handler
    }

    /** The data of one part, read from its file at first use, then kept and changed here. */
    fun table(name: String): JsonObject = tables.getOrPut(name) {
        javaClass.getResourceAsStream("/apistub/$name.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun registerRoutes() {
        detailRoutes()
        qunRoutes()
        communityRoutes()
        gameRoutes()
        commentRoutes()
    }

    private fun handle(exchange: HttpExchange) {
        val params = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val handler = routes["${params["ct"]}/${params["ac"]}"]
        val request = Req(params, exchange.requestBody.readBytes())
        val answer = synchronized(this) { handler?.invoke(request) }
        val bytes = if (answer is ByteArray) answer else gson.toJson(answer).toByteArray()
        exchange.sendResponseHeaders(if (handler == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    fun stop() = http.stop(0)

    companion object {
        fun start(): ApiServer {
            val server = ApiServer(HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0))
            server.registerRoutes()
            server.http.createContext("/") { server.handle(it) }
            server.http.start()
            return server
        }
    }
}

fun ok(data: Any?, message: String = "操作成功") = mapOf("code" to 1, "message" to message, "data" to data)

fun fail(message: String) = mapOf("code" to 0, "message" to message)
