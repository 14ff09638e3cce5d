/*
 * Drives GameDetailNewActivity for one gid at a time; open keeps the activity and its controller
 * in fields, so each later helper reads the page opened last. The tests cover the tab bar built
 * from nav data in the detail table, the share sheet and system share chooser, and the detail
 * page's fields, lists and taps. They also cover actions that need a signed-in user and the
 * download button's states. Results are checked on screen, in the started-activity queue, in the
 * tables held by server, and in LitePal's download records.
 */
package com.tellerel.core.pager.gamedetail.newdetail

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.beans.DownTaskBean
import com.elvonex.core.beans.Pinglun
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.AppTest
import com.tellerel.core.R
import com.tellerel.core.utils.DimenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class GameDetailTest : AppTest() {
    /**
     * Both fields are replaced by every open, and all helpers below use them, so helpers only work
     * after an open.
     */
    private lateinit var activity: GameDetailNewActivity
    private lateinit var controller: ActivityController<GameDetailNewActivity>

    /**
     * setup runs create, start and resume, so the page has already asked for its data when this
     * returns.
     */
    private fun open(gid: String): GameDetailNewActivity {
        controller = Robolectric.buildActivity(GameDetailNewActivity::class.java, Intent(app, GameDetailNewActivity::class.java).putExtra("gid", gid)).setup()
        activity = controller.get()
        return activity
    }

    /**
     * Null when the view or its text is missing, so waits can start before the layout is filled.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /**
     * Every tab currently in the TabLayout, in display order.
     */
    private fun tabs() = activity.findViewById<TabLayout>(R.id.tab).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } }

    /**
     * Waits for a game name and at least one entry in re_fli_list, the state the detail, sharing
     * and action tests start from.
     */
    private fun loaded(gid: String) = open(gid).also { until { text(R.id.game_name_text)?.isNotEmpty() == true && list(R.id.re_fli_list).childCount > 0 } }

    private fun list(id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * Asserts the view is clickable first, so a view whose tap is switched off fails here instead
     * of quietly running its listener.
     */
    private fun click(id: Int) = activity.findViewById<View>(id).let { assertTrue("tappable", it.isClickable); it.performClick() }

    private fun started() = shadowOf(activity).nextStartedActivity

    /**
     * Collects the text of every TextView under v depth first, to search a dialog without knowing
     * its layout ids.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun navTabs() {
        signIn()
        open("9")
        until { text(R.id.tv_error) == "游戏不存在" }
        // Game 9 first fails with the error text; adding a nav entry and tapping load_error shows
        // that a retry rebuilds the tabs from the new data.
        server.table("detail")["nav"].asJsonObject.add("9", JsonParser.parseString("""[{"name":"详情","type":0,"status":true}]"""))
        click(R.id.load_error)
        until { tabs().map { it.text } == listOf("详情") }

        open("101")
        until { tabs().size == 6 }
        assertEquals(listOf("详情", "开服", "交易", "社区", "信息", "攻略"), tabs().map { it.text })
        val prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // Opening 101 stores the community id, the game id and the user id in MyPrefs under these
        // keys.
        assertEquals(listOf("7", "101", "1001"), listOf("shequid", "gid", "uersid").map { prefs.getString(it, "") })
        // the detail page, listed before the community, gets its id, in a new fragment whenever the pager asks
        val pages = activity.findViewById<ViewPager2>(R.id.view_pager).adapter as FragmentStateAdapter
        // Two calls for position 0 must return different fragments, and the first carries the
        // community id in its arguments.
        val (page, again) = List(2) { pages.createFragment(0) }
        assertTrue(page !== again && page is GameDetailFragemnt)
        assertEquals("7", page.arguments!!.getString("shequid"))
        val indicator = activity.findViewById<TabLayout>(R.id.tab).tabSelectedIndicator
        // The tab indicator drawable is sized 31dp by 4dp.
        assertEquals(listOf(DimenUtils.dp2px(31), DimenUtils.dp2px(4)), listOf(indicator.intrinsicWidth, indicator.intrinsicHeight))
        val (selected, other) = tabs().take(2).map { it.customView as TextView }
        // Text size divided by scaledDensity gives sp: 18 for the selected tab and 16 for the next
        // one.
        assertEquals(listOf(18f, 16f), listOf(selected.textSize / selected.resources.displayMetrics.scaledDensity, other.textSize / other.resources.displayMetrics.scaledDensity))
        assertEquals(listOf(Typeface.BOLD, Typeface.NORMAL), listOf(selected.typeface.style, other.typeface.style))
        tabs()[3].select()
        // Selecting the community tab opens CommunityActivity2 with the community id 7.
        started().let { assertEquals(listOf("CommunityActivity2", "7"), listOf(it.component!!.shortClassName.substringAfterLast('.'), it.getStringExtra("id"))) }
        click(R.id.back)
        assertTrue(activity.isFinishing)
        // a page left behind no longer follows the tab events
        controller.destroy()
        LiveEventBus.get<Any>("gamedetailselect").post(0)
        // Had the destroyed page still observed the event, posting 0 would have moved the
        // selection off tab 3.
        assertTrue(tabs()[3].isSelected)

        // With limited_mode set, the same game gets only its first two tabs.
        prefs.edit().putBoolean("limited_mode", true).commit()
        open("101")
        until { tabs().size == 2 }
        assertEquals(listOf("详情", "开服"), tabs().map { it.text })
    }

    @Test
    fun shareQrCodeOrBoard() {
        loaded("101")
        click(R.id.share)
        val sheet = ShadowDialog.getLatestDialog()
        // The first share opens a sheet with a QR code; tv_save writes a PNG named after the game
        // into the app's external pictures folder.
        assertTrue((sheet.findViewById<ImageView>(R.id.img_code).drawable) != null)
        sheet.findViewById<View>(R.id.tv_save).performClick()
        assertTrue(File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "星海远征.png").length() > 0)

        // Once an ACTION_SEND text target is registered, share shows an alert dialog titled for
        // sharing the game.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
        shadowOf(app.packageManager).addResolveInfoForIntent(share, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share" } })
        click(R.id.share)
        assertEquals("分享游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun detailPage() {
        loaded("101")
        // Waits until the comments and liked-games lists are both filled, since they load after
        // the name and re_fli_list.
        until { list(R.id.comment_list).adapter!!.itemCount == 4 && list(R.id.like_list).adapter != null }
        assertEquals(listOf("星海远征", "0.1折送满V", "游戏大小512MB 角色扮演", "角色扮演 · 回合制", "0.1折", "评分\n8.6", "领取5～100优惠券", "3", "6", "开服动态:  12-18 10:00  双线1服", "加入群聊>", "已有2人加入"),
            listOf(R.id.game_name_text, R.id.sub_name_text, R.id.tv_size, R.id.tv_changwei, R.id.discount_text, R.id.score_text, R.id.coupon_button, R.id.coupon_count_text, R.id.lb_count_text, R.id.server_text, R.id.qun_action_text, R.id.qun_count_text).map { text(it) })
        // Only zhongwanbi_text is struck through; double_ended_text keeps plain paint.
        assertEquals(listOf(0, Paint.STRIKE_THRU_TEXT_FLAG), listOf(R.id.double_ended_text, R.id.zhongwanbi_text).map { activity.findViewById<TextView>(it).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG })
        click(R.id.zhongwanbi_text)
        // Tapping the struck-through text opens a dialog whose text says the coin payment is not
        // supported.
        assertTrue("本游戏不支持中玩币充值" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        // Item counts, in the order of the listed views, as returned for game 101.
        assertEquals(listOf(3, 4, 2, 2, 4, 2), listOf(R.id.tag_list, R.id.comment_list, R.id.image_list, R.id.re_fli_list, R.id.re_shiqu_state, R.id.like_list).map { list(it).adapter!!.itemCount })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.more_icon).visibility)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.video_view, R.id.linear_gui_02).map { activity.findViewById<View>(it).visibility })
        // Five taps, each read off the started-activity queue right after, so opened[i] belongs to
        // clicks[i].
        val clicks = listOf(list(R.id.tag_list).getChildAt(1), list(R.id.comment_list).getChildAt(0), list(R.id.re_fli_list).getChildAt(0), list(R.id.re_fli_list).getChildAt(1), list(R.id.like_list).getChildAt(0))
        val opened = clicks.map { it.performClick(); started() }
        assertEquals(listOf("BiaoQianActivity", "CommentDetailActivity", "FeelfreeplayActivity", "CloudAFKActivity", "GameDetailNewActivity"), opened.map { it.component!!.className.substringAfterLast('.') })
        assertEquals(listOf("回合制", "星河旅人", "101", "https://afk.example/?gid=101", "https://afk.example/?gid=101", "103"), listOf(opened[0].getStringExtra("name"),
            (opened[1].getSerializableExtra("comment") as Pinglun).user_name, opened[2].getStringExtra("gid"), opened[2].getStringExtra("url"), opened[3].getStringExtra("url"), opened[4].getStringExtra("gid")))
        // a community list that fails to load on resume is hidden
        server.stop()
        controller.pause().resume()
        until { list(R.id.re_shiqu_state).visibility == View.GONE }
    }

    @Test
    fun signedInActions() {
        loaded("101")
        // Signed out, each gated view starts nothing and shows the login toast.
        val gated = listOf(R.id.apply_text, R.id.complaint_text, R.id.gift_text, R.id.coupon_button, R.id.comment_text, R.id.qun_action_text)
        gated.forEach { click(it); assertNull(started()) }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())

        signIn()
        loaded("101")
        click(R.id.favorite_button)
        val favourites = server.table("detail")["favourites"].asJsonArray
        // Resource id of the favourite icon's current drawable, read through its shadow.
        fun icon() = shadowOf(activity.findViewById<ImageView>(R.id.favorite_button).drawable).createdFromResId
        // Favourited means one record in the favourites table and the filled icon at the same
        // time.
        fun favourite() = favourites.size() == 1 && icon() == R.drawable.ic_game_sc_y
        until { favourite() }
        click(R.id.favorite_button)
        until { favourites.size() == 0 }
        // The six gated views plus four others, each tap paired with the activity it started, in
        // the same order.
        val opened = (gated + listOf(R.id.imag_jiaoyi, R.id.image_activity, R.id.liner_evaluate, R.id.tv_gendu)).map { click(it); started() }
        assertEquals(listOf("BrowserActivity", "ComplaintSuggestActivity", "GiftOCouponRecordActivity", "GiftOCouponRecordActivity", "GameCommentActivity", "BrowserActivity",
            "TradingActivity", "DailyCollarActivity", "CommunityPingLunActivity", "CommunityActivity2"), opened.map { it.component!!.className.substringAfterLast('.') })
        // The apply link carries the gid, member and uid query values.
        assertTrue(opened[0].getStringExtra("url")!!.contains("ac=shenqing&gid=101&member=5001&uid=1001"))
        assertEquals(listOf("星海远征", "lb_list", "coupon1", "https://qun.example/101", "7", "7"), listOf(opened[1].getStringExtra("gameName"), opened[2].getStringExtra("url")!!.substringAfter("ac=").substringBefore("&"),
            opened[3].getStringExtra("url")!!.substringAfter("ac=").substringBefore("&"), opened[5].getStringExtra("url"), opened[8].getStringExtra("id"), opened[9].getStringExtra("id")))
        click(R.id.more_icon)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("12月18日10点新服开启"))
        // favourite requests that fail after the page is left
        until { icon() == R.drawable.ic_game_sc }
        click(R.id.favorite_button)
        until { favourite() }
        server.stop()
        click(R.id.favorite_button)
        click(R.id.download)
        controller.destroy()
        until { true }
    }

    @Test
    fun download() {
        signIn()
        loaded("101")
        click(R.id.download)
        until { text(R.id.download) == "安装" }
        // The task is found by its download url, built from server.baseUrl and gid 101.
        val task = LitePal.where("url = ?", "${server.baseUrl}/?ct=game&ac=apk&gid=101").findFirst(DownTaskBean::class.java)
        // State 3 with progress 100 goes with the install label shown above.
        assertEquals(listOf(3, 100f), listOf(task.state, task.process))

        // Once the package is installed with a launcher entry, the same button shows the open
        // label and starts that launcher activity.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.xinghai" })
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.xinghai"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.xinghai"; name = "com.example.xinghai.Main" } })
        loaded("101")
        assertEquals("打开", text(R.id.download))
        click(R.id.download)
        assertEquals(ComponentName("com.example.xinghai", "com.example.xinghai.Main"), started().component)

        // Game 102 starts an activity with gid 102 and heng 1 instead of downloading.
        open("102")
        until { text(R.id.game_name_text) == "剑影江湖" }
        click(R.id.download)
        assertEquals(listOf("102", "1"), started().let { listOf(it.getStringExtra("gid"), it.getStringExtra("heng")) })
        open("103")
        until { text(R.id.game_name_text) == "萌宠农场" }
        // Game 103 has no package to download and gets a toast.
        click(R.id.download)
        assertEquals("当前游戏不支持下载,请联系客服添加游戏包", ShadowToast.getTextOfLatestToast())
    }
}
