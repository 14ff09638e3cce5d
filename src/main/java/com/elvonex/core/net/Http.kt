package com.elvonex.core.net

import android.os.Handler
import android.os.Looper
import com.elvonex.core.base.ServerConfig
import com.elvonex.core.session.UserSession
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * The one way the app talks to its server: ServerConfig.baseUrl/?ct=..&ac=..&params (with the
 * session's uid and token), a file as a POST body, the JSON answer read with Gson and handed to the
 * callback on the main thread: null when the request or the reading fails.
 */
object Http {
    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())
    private val pool = Executors.newCachedThreadPool { Thread(it, "http").apply { isDaemon = true } }

    inline fun <reified T> request(
        ct: String, ac: String, params: Map<String, Any?> = emptyMap(), file: File? = null,
        noinline callback: (T?) -> Unit
    ) = request(ct, ac, params, file, object : TypeToken<T>() {}.type, callback)

    fun <T> request(ct: String, ac: String, params: Map<String, Any?>, file: File?, type: Type, callback: (T?) -> Unit) {
        val query = (mapOf("ct" to ct, "ac" to ac, "uid" to UserSession.uid, "token" to UserSession.token) + params)
            .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")}" }
        pool.execute {
            val answer: T? = try {
                val conn = URL("${ServerConfig.baseUrl}/?$query").openConnection() as HttpURLConnection
                if (file != null) {
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/octet-stream")
                    conn.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
                }
                conn.inputStream.bufferedReader().use { gson.fromJson<T>(it, type) }
            } catch (e: Exception) {
                null
            }
            main.post { callback(answer) }
        }
    }
}
