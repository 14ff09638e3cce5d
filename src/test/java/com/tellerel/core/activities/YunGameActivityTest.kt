/*
 * Covers YunGameActivity, which loads its url extra in a web view and takes its orientation from
 * the heng extra: 1 gives landscape, 0 portrait, and none unspecified. The web view wraps an
 * android WebView, reached through webview.view, whose client keeps https links in place with the
 * ApiHost Referer and hands other schemes to an intent. The second test checks the keep-screen-on
 * flag while resumed. It then checks a two-step back where the first press only shows a toast and
 * the second runs out() in the page and finishes. Finally it checks that the flag is cleared after
 * pause.
 */
package com.tellerel.core.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.WindowManager
import android.webkit.WebView
import com.elvonex.core.net.ApiHost
import com.tellerel.core.AppTest
import com.tellerel.core.R
import kotlinx.android.synthetic.main.webview.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class YunGameActivityTest : AppTest() {
    private val url = "https://www.gamebox.example/yun/12"

    /**
     * heng may be null; putExtra with a null String leaves the activity to fall back to an
     * unspecified orientation.
     */
    private fun build(heng: String?) = Robolectric.buildActivity(
        YunGameActivity::class.java, Intent(app, YunGameActivity::class.java).putExtra("url", url).putExtra("heng", heng)
    ).setup()

    /**
     * webview is a wrapper; the shadow needs the android WebView held in its view property.
     */
    private fun YunGameActivity.system() = webview.view as WebView

    /**
     * True when FLAG_KEEP_SCREEN_ON is set among the window's layout flags.
     */
    private fun YunGameActivity.screenOn() =
        window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun hengTurnsTheScreenAndTheGameLoadsWithItsLinks() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, build("1").get().requestedOrientation)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, build("0").get().requestedOrientation)
        val activity = build(null).get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        val web = shadowOf(activity.system())
        assertEquals(url, web.lastLoadedUrl)
        web.webViewClient.shouldOverrideUrlLoading(activity.system(), "https://www.gamebox.example/pay")
        assertEquals("https://www.gamebox.example/pay", web.lastLoadedUrl)
        assertEquals(ApiHost.referer, web.lastAdditionalHttpHeaders["Referer"])
        web.webViewClient.shouldOverrideUrlLoading(activity.system(), "weixin://pay")
        assertEquals(Uri.parse("weixin://pay"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun screenStaysOnWhileResumedAndASecondQuickBackLeavesTheGame() {
        val controller = build("1")
        val activity = controller.get()
        assertTrue(activity.screenOn())
        // The first press only warns through a toast and leaves the activity running.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.doubleTouchExitGame), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // The page is told to run out() as part of leaving, before the activity finishes.
        assertEquals("out()", shadowOf(activity.system()).lastEvaluatedJavascript)
        assertTrue(activity.isFinishing)
        // Pausing the controller must clear the keep-screen-on flag that resuming set.
        controller.pause()
        assertFalse(activity.screenOn())
    }
}
