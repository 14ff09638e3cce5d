/*
 * Covers four activities reached from the game detail page, each started through start with string
 * extras. FeelfreeplayActivity loads refund status for a userid and gid pair and shows refund
 * details, a no-recharge state or a failure text. On tap it posts a refund that the checks find in
 * the refunds list of the game table held by server. CloudAFKActivity takes a user id from the
 * uersid preference and loads its url with that user's device id appended, or toasts when there is
 * none. HongdongActivity loads the base url with the token and exposes a JavaScript bridge whose
 * calls open the rank, sign and share screens.
 */
package com.tellerel.core.pager.gamedetail.hotdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.elvonex.core.net.ApiHost
import com.elvonex.core.session.UserSession
import com.google.gson.JsonParser
import com.tellerel.core.AppTest
import com.tellerel.core.R
import com.tellerel.core.activities.QunSettingActivity
import com.tellerel.core.pager.weal.rank.RankActivity
import com.tellerel.core.pager.weal.share.ShareNewActivity
import com.tellerel.core.pager.weal.sign.SignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HotDetailsTest : AppTest() {
    /**
     * Builds an intent for cls with each pair as a string extra and runs the activity through
     * setup before returning it.
     */
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, String>) =
        Robolectric.buildActivity(cls, Intent(app, cls).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Flattens each refund record to userid/gid, for example 1001/101, so a refund check is a
     * plain string lookup.
     */
    private fun refunds() = server.table("game").getAsJsonArray("refunds").map { it.asJsonObject["userid"].asString + "/" + it.asJsonObject["gid"].asString }
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun feelfreeplayRefundsARechargeTheServerRecords() {
        val activity = start(FeelfreeplayActivity::class.java, "userid" to "1001", "gid" to "101", "url" to "https://afk.example/?gid=101")
        // The button text only becomes the refund label once the status has come back, so the
        // other fields are read after it.
        until { activity.text(R.id.tv_go_game) == "申请退款" }
        assertEquals("星海远征", activity.text(R.id.tv_name))
        assertEquals("68", activity.text(R.id.tv_recharge_amount))
        assertEquals("2026-12-18 20:00", activity.text(R.id.tv_application_deadline))
        activity.findViewById<View>(R.id.tv_rule).performClick()
        // The rule link passes the rule HTML as the counturl extra, the same extra RuleActivity
        // renders.
        assertEquals("<b>免费试玩规则</b><br>1. 游戏首笔充值后2个小时内可申请退款<br>2. 收回小号，退还总充值众玩币50%",
            started(activity).getStringExtra("counturl"))
        activity.findViewById<View>(R.id.tv_yun_gj).performClick()
        // tv_yun_gj forwards the url extra unchanged to CloudAFKActivity.
        started(activity).let { assertEquals(listOf(CloudAFKActivity::class.java.name, "https://afk.example/?gid=101"), listOf(it.component!!.className, it.getStringExtra("url"))) }
        activity.findViewById<View>(R.id.tv_go_game).performClick()
        until { activity.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertTrue("1001/101" in refunds())
    }

    @Test
    fun feelfreeplayStatusesAndFailures() {
        // Game 102 has no recharge for 1001: the button shows the play label, the recharge block
        // hides, and a tap just finishes.
        val none = start(FeelfreeplayActivity::class.java, "userid" to "1001", "gid" to "102")
        until { none.text(R.id.tv_go_game) == "去玩游戏" }
        assertEquals("暂未充值", none.text(R.id.tv_no_being))
        assertTrue(none.text(R.id.tv_02).isNotEmpty() && !none.shown(R.id.lie_recharge))
        none.findViewById<View>(R.id.tv_go_game).performClick()
        assertTrue(none.isFinishing)
        // refunded already, and a game without refunds: the failure text instead of the tips
        for (ids in listOf("1002" to "101", "1001" to "103")) {
            val other = start(FeelfreeplayActivity::class.java, "userid" to ids.first, "gid" to ids.second)
            until { other.shown(R.id.tv_functional_failure) }
            assertFalse(other.shown(R.id.linet_show_title))
        }
        // An unknown gid produces only the server's error message, shown as a toast.
        start(FeelfreeplayActivity::class.java, "userid" to "1001", "gid" to "9")
        until { ShadowToast.getTextOfLatestToast() == "游戏不存在" }
        val open = start(FeelfreeplayActivity::class.java, "userid" to "1001", "gid" to "101")
        until { open.text(R.id.tv_go_game) == "申请退款" }
        // refunded meanwhile: the server refuses
        server.table("game").getAsJsonArray("refunds").add(JsonParser.parseString("""{"userid": "1001", "gid": "101", "amount": 34}"""))
        open.findViewById<View>(R.id.tv_go_game).performClick()
        until { ShadowToast.getTextOfLatestToast() == "操作失败" }
        assertFalse(open.isFinishing)
        open.findViewById<View>(R.id.iamg_close).performClick()
        assertTrue(open.isFinishing)
    }

    @Test
    fun cloudAfkLoadsThePageForTheUsersFirstDevice() {
        // The activity reads the user from this key as spelled, uersid.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("uersid", "1001").commit()
        val activity = start(CloudAFKActivity::class.java, "url" to "http://127.0.0.1:9/?ct=yun")
        val web = shadowOf(activity.findViewById<WebView>(R.id.webviews))
        // For user 1001 the device id 7001 is appended to the url passed in, after its existing
        // query.
        until { web.lastLoadedUrl == "http://127.0.0.1:9/?ct=yun&device_id=7001" }
        web.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        // User 1005 has no device, so the second start ends in a toast and loads no page.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("uersid", "1005").commit()
        start(CloudAFKActivity::class.java, "url" to "http://127.0.0.1:9/?ct=yun")
        until { ShadowToast.getTextOfLatestToast() == "暂无云挂机设备" }
    }

    @Test
    fun hongdongLoadsTheEventPageAndItsButtons() {
        signIn()
        val activity = start(HongdongActivity::class.java)
        val view = activity.findViewById<WebView>(R.id.webviews)
        val web = shadowOf(view)
        // signIn leaves the token that HongdongActivity appends to the session's base url.
        assertEquals(UserSession.baseUrl() + "&token=token-1001", web.lastLoadedUrl)
        // The object registered as AndroidWebView; its methods are called directly, as page script
        // would call them.
        val page = web.getJavascriptInterface("AndroidWebView") as HongdongActivity.WebAppInterface
        // Each bridge call must start its own screen, read off the started-activity queue before
        // the next call.
        for ((call, cls) in listOf(page::loginGame to RankActivity::class.java, page::dailyAttendance to SignActivity::class.java,
                page::inviteFriends to ShareNewActivity::class.java)) {
            call()
            assertEquals(cls.name, started(activity).component!!.className)
        }
        // A group info link loads in place with the Referer header, and more stays hidden until
        // the page finishes.
        web.webViewClient.shouldOverrideUrlLoading(view, "http://127.0.0.1:9/?ct=qun&ac=info&id=7")
        assertEquals(ApiHost.referer, web.lastAdditionalHttpHeaders["Referer"])
        assertFalse(activity.shown(R.id.more))
        // Only after a group info page finishes does more show and refresh hide; more then opens
        // QunSettingActivity with the id from the url, 7.
        web.webViewClient.onPageFinished(view, "http://127.0.0.1:9/?ct=qun&ac=info&id=7")
        assertTrue(activity.shown(R.id.more) && !activity.shown(R.id.refresh))
        activity.findViewById<View>(R.id.more).performClick()
        val qun = started(activity)
        assertEquals(QunSettingActivity::class.java.name, qun.component!!.className)
        assertEquals("7", qun.getStringExtra("quid"))
        web.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
    }
}
