/*
 * Runs each download on its own daemon thread, so downLoad returns right after marking the task
 * started and saving it. The thread streams the response into a file named from the url's hash. It
 * posts the task again each time its whole-percent progress changes. At the end it saves and posts
 * the task once more, either as done or, after any exception, with state 0.
 */
package com.tellerel.core.download.down

import android.os.Environment
import com.elvonex.core.AppContext
import com.elvonex.core.beans.DownTaskBean
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/**
 * Downloads a game's package at task.url into the app's download folder, keeping the task in the local
 * database and posting it on "GAMETASK" (url -> task) as it goes: state 1 with its progress, 3 when done.
 */
object DownTask {
    @JvmStatic
    fun downLoad(task: DownTaskBean) {
        // State 1 is saved before the thread starts, so the stored task reads as running at once.
        task.state = 1
        task.save()
        thread(isDaemon = true) {
            // The same url always gives the same file name, so a repeated download writes over the
            // earlier file.
            val file = File(AppContext.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "${task.url.hashCode()}.apk")
            try {
                val conn = URL(task.url).openConnection()
                // URLConnection reports -1 when the server sends no length; progress then stays 0
                // until the download ends.
                val length = conn.contentLength.toFloat()
                var done = 0L
                conn.getInputStream().use { input ->
                    file.outputStream().use { out ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            // Progress is cut to whole percents; for example, 512 of 2048 bytes
                            // gives 25f.
                            val process = if (length > 0) (done * 100 / length).toInt().toFloat() else 0f
                            // A post happens only when the percent changes, and the posted map
                            // holds this same task object.
                            if (process != task.process) post(task.apply { this.process = process })
                        }
                    }
                }
                task.state = 3
                task.process = 100f
            } catch (e: Exception) {
                // After a failure, process keeps its last value while the state returns to 0.
                task.state = 0
            }
            // Runs after both success and failure, so listeners always get a final post.
            task.save()
            post(task)
        }
    }

    private fun post(task: DownTaskBean) = LiveEventBus.get<Map<String, DownTaskBean>>("GAMETASK").post(mapOf(task.url to task))
}
