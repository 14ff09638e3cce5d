/*
 * Runs one app screen off-device: main passes its arguments to the nested Screen test through a
 * system property and runs it under JUnitCore, since the Robolectric runner builds the test class
 * itself. Screen.launch sets up the server, preferences and extras, drives the activity and
 * reports what it shows.
 */
package com.tellerel.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import apistub.ApiServer
import apistub.SignIn
import com.elvonex.core.base.ServerConfig
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.system.exitProcess

/**
 * The start: under Robolectric (the app's host here), starts the server stand-in on 127.0.0.1, points
 * ServerConfig.baseUrl at it, signs in when asked, starts the named activity with the extras given,
 * clicks the views named, prints the view tree and writes target/screenshots/<Activity>.png.
 *   mvn -q test-compile exec:java -Dexec.args="<Activity> [key=value ..] [pref:<file>:key=value ..] [--signed-in] [click=<view id> ..]"
 */
object Launch {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        // Joined with a NUL character, which no command-line argument holds, so values may still
        // contain spaces, '=' or ':'.
        System.setProperty("launch.args", args.joinToString("\u0000"))
        val result = JUnitCore().run(Request.aClass(Screen::class.java))
        // Each failure's trace goes to stderr; the exit status is 1 on any failure.
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Screen {
        @Test
        fun launch() {
            val args = System.getProperty("launch.args").split("\u0000")
            val context = RuntimeEnvironment.getApplication()
            val server = ApiServer.start()
            // Set before the activity exists, because Http reads ServerConfig.baseUrl on every
            // request.
            ServerConfig.baseUrl = server.baseUrl
            if ("--signed-in" in args) SignIn.signIn(context)
            val activities = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities!!
            // Matches args[0] to a manifest activity's simple name, so "BrowserActivity" finds
            // com.tellerel.core.activities.BrowserActivity; first throws when none matches and
            // takes the earlier entry when two share a name.
            val name = activities.map { it.name }.first { it.substringAfterLast('.') == args[0] }
            val intent = Intent(context, Class.forName(name))
            args.filter { it.startsWith("pref:") }.map { it.removePrefix("pref:").split(":", limit = 2) }
                .forEach { (file, kv) -> context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(kv.substringBefore("="), kv.substringAfter("=")).commit() }
            // Other key=value arguments become String extras split at the first '=', so
            // "url=a?b=c" gives url = "a?b=c".
            args.drop(1).filter { "=" in it && !it.startsWith("click=") && !it.startsWith("pref:") }
                .forEach { intent.putExtra(it.substringBefore("="), it.substringAfter("=")) }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            idle()
            args.filter { it.startsWith("click=") }.forEach {
                // An unknown id name gives 0, so findViewById returns null and the click throws;
                // the printed Boolean says whether a listener ran.
                val id = context.resources.getIdentifier(it.removePrefix("click="), "id", context.packageName)
                println("click ${it.removePrefix("click=")}: ${activity.findViewById<View>(id).performClick()}")
                idle()
            }
            dump(activity.window.decorView, 0)
            ShadowToast.getLatestToast()?.let { println("toast: ${ShadowToast.getTextOfLatestToast()}") }
            shadowOf(activity).nextStartedActivity?.let { println("started: ${it.component?.className} ${it.extras}") }
            println("finishing: ${activity.isFinishing}")
            val root = activity.window.decorView
            val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            val file = File("target/screenshots/${args[0]}.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
            server.stop()
        }

        /** Lets the server's answers (from a background thread) reach the main looper. */
        private fun idle() = repeat(30) {
            // Thirty rounds of running the main queue, then sleeping 20 ms, give background
            // requests about 600 ms to post their answers.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        private fun dump(v: View, depth: Int) {
            // Only ids with a non-zero top byte are resource ids (0x7f0a0012 has 0x7f); generated
            // ids have 0 there, and runCatching covers ids the resources lack.
            val id = if (v.id != View.NO_ID && (v.id ushr 24) != 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val text = (v as? TextView)?.text?.let { " \"$it\"" }
                ?: (v as? android.webkit.WebView)?.let { " url=${shadowOf(it).lastLoadedUrl}" } ?: ""
            val shown = if (v.visibility == View.VISIBLE) "" else if (v.visibility == View.GONE) " (gone)" else " (invisible)"
            println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text + shown)
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
        }
    }
}
