/*
 * Drives QunSettingActivity, started with a quid extra of 7, which shows a group settings page in
 * its WebView. The first test feeds URLs straight to the web view client: an https link loads in
 * place with the Referer header from ApiHost, while another scheme leaves as an outgoing intent.
 * Refresh returns to the group link, and back steps through history before finishing. The second
 * test opens the quit dialog through tv_out and reads the group's member list from server after
 * cancel and after confirm.
 */
package com.tellerel.core.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import com.elvonex.core.net.ApiHost
import com.luck.picture.lib.widget.DialogBaseView
import com.tellerel.core.AppTest
import kotlinx.android.synthetic.main.activity_qun_setting.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class QunSettingActivityTest : AppTest() {
    /**
     * The URL expected for quid 7; refresh must return to it even after another page was loaded.
     */
    private val link = "https://www.gamebox.example/?ct=qun&ac=qun_set&qun_id=7"

    private fun start() = Robolectric.buildActivity(
        QunSettingActivity::class.java, Intent(app, QunSettingActivity::class.java).putExtra("quid", "7")
    ).setup().get()

    private fun dialog() =
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DialogBaseView

    /**
     * Member ids of group 7 from the qun table, so the checks see what the server recorded rather
     * than what the screen shows.
     */
    private fun members() = server.table("qun").getAsJsonArray("groups").map { it.asJsonObject }
        .first { it["id"].asString == "7" }.getAsJsonArray("members").map { it.asString }

    @Test
    fun groupPageLoadsFollowsLinksRefreshesAndGoesBack() {
        val activity = start()
        val web = shadowOf(activity.webview)
        assertEquals(link, web.lastLoadedUrl)
        web.webViewClient.shouldOverrideUrlLoading(activity.webview, "https://www.gamebox.example/m")
        assertEquals("https://www.gamebox.example/m", web.lastLoadedUrl)
        assertEquals(ApiHost.referer, web.lastAdditionalHttpHeaders["Referer"])
        // A non-http scheme is not loaded in the view; it leaves as an activity intent carrying
        // the same URI.
        web.webViewClient.shouldOverrideUrlLoading(activity.webview, "mqqapi://card")
        assertEquals(Uri.parse("mqqapi://card"), shadowOf(activity).nextStartedActivity.data)
        activity.refresh.performClick()
        assertEquals(link, web.lastLoadedUrl)
        // With history available, back calls goBack and keeps the activity; without history, back
        // finishes it.
        web.setCanGoBack(true)
        activity.back.performClick()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        web.setCanGoBack(false)
        activity.back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun quitAsksAndOnlyOnConfirmTakesTheUserOutOfTheGroup() {
        signIn()
        val activity = start()
        activity.tv_out.performClick()
        dialog().cancelButton.performClick()
        // Sleeping and idling the main looper give any request a cancel might have started time to
        // land before membership is read.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("1001" in members())
        assertFalse(activity.isFinishing)
        activity.tv_out.performClick()
        dialog().confirmButton.performClick()
        // Confirm both removes the entry from the group and closes the screen, so the wait on
        // finishing comes before the member check.
        until { activity.isFinishing }
        assertFalse("1001" in members())
    }
}
