/*
 * Shows one game's detail screen: reads the game id from the launching intent, asks the view model
 * for the server's tab list, and turns each enabled entry into a ViewPager2 page with a matching
 * TabLayout tab. A LoadSir service wraps the layout, and its retry callback repeats the same tab
 * request. A LiveEventBus post on "game_gameTopDetail" stores the game's data, which the share
 * button later reads; until that post arrives, sharing uses a freshly constructed GameNewBean.
 * Selecting the tab tagged "4" opens CommunityActivity2 with the community id taken from the tab
 * list.
 */
package com.tellerel.core.pager.gamedetail.newdetail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.atools.util.StatusBarUtils
import com.elvonex.core.base.activity.BaseVmDbActivity
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.GameFragmentNav
import com.elvonex.core.beans.GameNewBean
import com.elvonex.core.beans.IndexTop
import com.elvonex.core.session.UserSession
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.tellerel.core.R
import com.tellerel.core.databinding.ActivityGameDetailNewBinding
import com.tellerel.core.pager.gamedetail.GameDealFragment
import com.tellerel.core.pager.gamedetail.GameServerFragment
import com.tellerel.core.pager.gamedetail.info.GameInfoFragment
import com.tellerel.core.pager.weal.community.CommunityActivity2
import com.tellerel.core.uis.tab.indicator.TabIndicatorImpl
import com.tellerel.core.uis.tab.text.TabTextStyler
import com.tellerel.core.utils.CommonUtils
import com.tellerel.core.utils.DimenUtils
import com.tellerel.core.utils.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig

class GameDetailNewActivity : BaseVmDbActivity<GameDetailViewModel, ActivityGameDetailNewBinding>(
    R.layout.activity_game_detail_new
) {
    /**
     * Assigned in initView before loadData runs, because onNavLoaded calls showSuccess or
     * showError on it.
     */
    lateinit var loadService: LoadService<Any>
    /**
     * Starts empty and is filled by onNavLoaded from the type-4 entry; it is passed to the detail
     * fragment and to CommunityActivity2.
     */
    var communityId = ""
    var gameId = ""
    /**
     * Replaced only by handleGameDetail; the share paths read icon, fenxiang, name and summary
     * from it.
     */
    var gameBean = GameNewBean()

    companion object {
        @JvmStatic
        fun start(context: Context, gid: String) {
            val intent = Intent(context, GameDetailNewActivity::class.java)
                .putExtra("gid", gid)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the extra is missing, getStringExtra returns null and toString turns it into the text
        // "null", which is then used as the id.
        gameId = intent.getStringExtra("gid").toString()
        // The retry callback goes refresh, then loadData, then loadNavTabs, so a retry repeats the
        // whole tab request.
        loadService = LoadSir.getDefault().register(mDatabind.root) { refresh() }
        StatusBarUtils.setStatusBarLightMode(this, true)
        // Adds a top margin equal to the status bar height so the title bar starts below the
        // status bar.
        StatusBarUtils.setMargins(mDatabind.conTitle, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        loadData()

        mDatabind.back.setOnClickListener { onBackClick(it) }
        bindEvents()
    }

    private fun bindEvents() {
        // The observer is tied to this activity's lifecycle. The payload is cast to GameNewBean,
        // so every post on this key must carry that type.
        LiveEventBus.get<Any>("game_gameTopDetail").observe(this) { handleGameDetail(it as GameNewBean) }
        mDatabind.share.setOnClickListener { v -> onShareClick(v) }
    }

    private fun handleGameDetail(bean: GameNewBean) {
        // Only stores the bean; nothing is redrawn, and the data is used the next time share is
        // tapped.
        gameBean = bean

    }

    /**
     * 处理分享按钮点击：可用时弹出友盟分享面板，否则生成二维码并弹出分享对话框
     */
    private fun onShareClick(v: View) {
        // With sharing available, the share board is shown; otherwise a QR code of the same
        // fenxiang link is shown in a bottom sheet.
        if (CommonUtils.isShareAvailable(this)) {
            val config = ShareBoardConfig()
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR) // 圆形背景
            config.setCancelButtonBackground(Color.rgb(0xf0, 0xf4, 0xf6)) // 取消按钮背景色

            config.setShareboardBackgroundColor(Color.rgb(0xf0, 0xf4, 0xf6))
            config.setIndicatorVisibility(false)
            config.setTitleText("分享游戏")

            val umImage = UMImage(this, gameBean.icon)
            val web = UMWeb(gameBean.fenxiang)
            web.title = gameBean.name //标题
            web.setThumb(umImage) //缩略图
            web.setDescription(gameBean.summary) //描述
            // shareListener is a property set when the activity is constructed, so it already
            // exists when a click reaches this line. The display list fixes the order of the four
            // targets.
            ShareAction(this)
                .withMedia(web)
                .setDisplayList(
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE
                ) //显示排序
                .setCallback(shareListener).open(config)
        } else {
            // The save handler accepts a nullable bitmap and does nothing when the QR code is
            // null.
            val qrCode = CommonUtils.createQrCode(gameBean.fenxiang)
            // The view is inflated with no parent, so its root layout params are not applied; the
            // BottomSheetDialog provides the container.
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null)
            val imageView = view.findViewById<ImageView>(R.id.img_code)
            val saveTv = view.findViewById<TextView>(R.id.tv_save)
            imageView.setImageBitmap(qrCode)
            saveTv.setOnClickListener { v -> onSaveImageClick(qrCode, v) }
            val dialog = BottomSheetDialog(this)
            dialog.setContentView(view)
            dialog.show()
        }


    }

    /**
     * 保存二维码图片
     */
    private fun onSaveImageClick(image: Bitmap?, v: View?) {
        if (image != null) {
            // The image is saved under the game's name, and the completion callback is left empty.
            CommonUtils.saveImage(
                this, image, gameBean.name
            ) { }
        }
    }

    private fun loadNavTabs() {
        // The callback runs with the response as its receiver, so this here is the Codes result,
        // not the activity.
        mViewModel.getGameTitleNav(gameId) { onNavLoaded(this) }
    }

    private fun onNavLoaded(codes: Codes<IndexTop>) {
        // Here a code of 0 means failure: the error message is shown through loadService and no
        // tabs are built.
        if (codes.code == 0) {
            ToastUtils.showError(loadService, codes.message)
            return
        }
        // 收到切换通知时回到第一个标签
        LiveEventBus.get<Any?>("gamedetailselect")
            .observe(this) { value ->
                onSelectEvent(value as Int?)
            }
        // The success view is shown before the tab list is built, so an empty list still leaves a
        // blank pager rather than the error view.
        loadService.showSuccess()
        val list = ArrayList<GameFragmentNav>()
        // Tabs appear in the order the server lists them. Entries whose status is not true are
        // skipped. The detail tab gets the community id even when the server lists it first.
        communityId = codes.data.firstOrNull { it.type == 4 }?.id ?: communityId
        for (top in codes.data) {
            when (top.type) {
                0 -> {
                    // The detail tab depends only on status and is shown even in limited mode.
                    if (top.status==true ) list.add(
                        GameFragmentNav(
                            top.name,
                            GameDetailFragemnt.newInstance(
                                gameId,communityId
                            ),
                            top.type.toString()
                        )
                    )
                }

                // Type 1 never adds a tab.
                1 -> {
                    if (top.status == true) CommonUtils.isLimitedMode(
                        this
                    )
                }

                // The server tab, like the detail tab, ignores limited mode.
                2 -> {
                    if (top.status == true) list.add(
                        GameFragmentNav(
                            top.name,
                            GameServerFragment(),
                            top.type.toString()
                        )
                    )
                }

                3 -> {
                    if (top.status == true && !CommonUtils.isLimitedMode(this)) list.add(
                        GameFragmentNav(
                            top.name,
                            GameDealFragment(),
                            top.type.toString()
                        )
                    )
                }

                4 -> {
                    // communityId and "shequid" are written for type 4 whatever its status or
                    // limited mode. Selecting the tab tagged "4" opens CommunityActivity2 with this
                    // id.
                    communityId = top.id.toString()
                    val prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("shequid", top.id.toString())
                    editor.apply()
                    // This page is built with gameId only; the community itself opens through the
                    // tab-selection listener, not through this fragment.
                    if (top.status == true && !CommonUtils.isLimitedMode(this)) list.add(
                        GameFragmentNav(
                            top.name,
                            GameIntroFragment.newInstance(gameId),
                            top.type.toString(),
                        )
                    )
                }


                // gid and "uersid" are written to MyPrefs whether or not the tab is shown.
                6 -> {
                    val prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("gid", gameId)
                    editor.putString("uersid", UserSession.userId)
                    editor.apply()
                    if (top.status == true && !CommonUtils.isLimitedMode(this)) list.add(
                        GameFragmentNav(
                            top.name,
                            GameInfoFragment(), top.type.toString()
                        )
                    )
                }


                else -> {
                    // Types 5 and any other value not listed above come here; they are the only
                    // entries whose GameFragmentNav also carries the entry id.
                    if (top.status  == true && !CommonUtils.isLimitedMode(this)) list.add(
                        GameFragmentNav(
                            top.name,
                            GameTabFragment.newInstance(
                                gameId
                            ), top.type.toString(), top.id.toString()
                        )
                    )
                }
            }
        }
        // ViewPager2's default limit: pages outside the screen follow RecyclerView caching.
        mDatabind.viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT)
        // createFragment builds each page by reflection, so every tab fragment class needs a
        // public no-argument constructor, and a page gets its setup only through arguments.
        mDatabind.viewPager.setAdapter(
            object : FragmentStateAdapter(this@GameDetailNewActivity) {
                // Also sets the tab count, since TabLayoutMediator takes its positions from this
                // adapter.
                override fun getItemCount(): Int = list.size

                // The fragments built in the loop above are patterns: the adapter hands out a new
                // one of the same class and arguments each time the pager asks for the page.
                override fun createFragment(position: Int): Fragment =
                    list[position].fragment.let { it.javaClass.newInstance().apply { arguments = it.arguments } }
            }
        )
        // For each position, the mediator calls configureTab, which copies the name into the tab's
        // text and the type string into its tag.
        TabLayoutMediator(
            mDatabind.tab,
            mDatabind.viewPager
        ) { tab: TabLayout.Tab, i: Int ->
            configureTab(
                list,
                tab, i
            )
        }
            .attach()
        // Posted so the selection runs after the mediator has filled the tabs.
        mDatabind.tab.post { resetTabSelection() }

        // The indicator is 31 dp wide and 4 dp high.
        val indicator = TabIndicatorImpl()
        indicator.bindTabLayout(mDatabind.tab)
        indicator
            .setIndicatorWidth(DimenUtils.dp2px(31))
            .setIndicatorHeight(DimenUtils.dp2px(4))
            .setIndicatorColor(Color.parseColor("#16a3cc"))
            .apply()

        // Selected tab text is bold at 18, other tabs plain at 16.
        val styler = TabTextStyler()
        styler.bindTabLayout(mDatabind.tab)
        styler
            .setNormalBold(false)
            .setSelectedBold(true)
            .setNormalSize(16f)
            .setSelectedSize(18f)
            .apply()
        // 选中社区标签时打开社区页面
        mDatabind.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Also fires when the tab is reached by swiping, because the mediator keeps tab
                // and pager selection in step.
                if (tab.tag == "4") {
                    CommunityActivity2.start(this@GameDetailNewActivity, communityId)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    /**
     * Does nothing when the layout has no tabs, because getTabAt returns null.
     */
    fun selectFirstTab() {
        val tab = mDatabind.tab.getTabAt(0)
        tab?.select()
    }

    /**
     * The event's value is ignored; any post on "gamedetailselect" goes back to the first tab.
     */
    private fun onSelectEvent(value: Int?) {
        val tab = mDatabind.tab.getTabAt(0)
        tab?.select()
    }

    private fun configureTab(
        list: ArrayList<GameFragmentNav>, tab: TabLayout.Tab, i: Int
    ) {
        // i is always within list, because the mediator's tab count comes from getItemCount, which
        // is list.size.
        tab.text = list[i].name
        tab.tag = list[i].tag
    }

    private fun resetTabSelection() {
        val tab = mDatabind.tab.getTabAt(0)
        tab?.select()
    }


    /**
     * Used only as the LoadSir retry callback.
     */
    private fun refresh() {
        loadData()
    }


    /**
     * Each call asks the view model for the tab list again and, on success, replaces the adapter.
     */
    fun loadData() {
        loadNavTabs()

    }

    //分享回调
    private val shareListener = object : UMShareListener {
        // Nothing is shown when sharing starts; only the three outcomes below show a toast.
        override fun onStart(share_media: SHARE_MEDIA) {
        }

        override fun onResult(share_media: SHARE_MEDIA) {
            // Shows a success toast for the target that was chosen.
            Toast.makeText(this@GameDetailNewActivity, "分享成功", Toast.LENGTH_SHORT).show()
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            // The throwable is not shown; the user only sees a failure toast.
            Toast.makeText(this@GameDetailNewActivity, "分享失败", Toast.LENGTH_SHORT).show()
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            // Shows a toast when the user leaves the chosen target without sharing.
            Toast.makeText(this@GameDetailNewActivity, "分享取消", Toast.LENGTH_SHORT).show()
        }
    }
}
