/*
 * Shows one game's detail page. loadData fetches the game for the "gid" argument, stores it in
 * gameInfo and calls bindGameInfo, which fills the header, coupon and gift badges, server news,
 * download button and favorite icon, then asks the view model for the video, screenshots and
 * "guess you like" list. onResume reloads what can change while the page is hidden: install state,
 * group chat info, welfare list and community list. The inner ClickHandler is bound into the
 * layout and turns taps into other activities, download tasks or favorite requests; the favorite
 * callbacks write isFavorite and favoriteId back and call updateFavoriteIcon. Download progress
 * arrives on the "GAMETASK" event bus and is matched to this game by its download URL,
 * gameInfo.aurl.
 */
package com.tellerel.core.pager.gamedetail.newdetail

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvonex.core.beans.DownTaskBean
import com.elvonex.core.beans.ExclusicebeanVo
import com.elvonex.core.beans.GameBottomDetail
import com.elvonex.core.beans.GameNewBean
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.base.ServerConfig
import com.elvonex.core.base.fragment.BaseBindingFragment
import com.elvonex.core.data.UrlKeys
import com.elvonex.core.session.UserSession
import com.elvonex.core.requests.CollectApi
import com.elvonex.core.requests.CommentApi
import com.elvonex.core.MessageHelper
import com.elvonex.core.api.GameApi
import com.elvonex.core.api.QunApi
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.CommentDetailActivity
import com.tellerel.core.activities.H5Activity
import com.tellerel.core.adapters.LikeAdapter
import com.tellerel.core.databinding.GameDetailBinding
import com.tellerel.core.download.down.DownTask
import com.tellerel.core.helper.adapter.detail.CommunityAdapter
import com.tellerel.core.helper.adapter.detail.TagAdapter
import com.tellerel.core.helper.adapter.detail.WelfareAdapter
import com.tellerel.core.pager.gamedetail.DailyCollarActivity
import com.tellerel.core.pager.gamedetail.GameCommentActivity
import com.tellerel.core.pager.gamedetail.hotdetails.TradingActivity
import com.tellerel.core.pager.weal.community.CommunityActivity2
import com.tellerel.core.pager.weal.community.CommunityPingLunActivity
import com.tellerel.core.pager.weal.community.ComplaintSuggestActivity
import com.tellerel.core.pager.weal.gift.GiftOCouponRecordActivity
import com.tellerel.core.uis.AnimDownloadProgressButton
import com.tellerel.core.uis.ItemSnapHelper
import com.tellerel.core.utils.CommonUtils
import com.tellerel.core.utils.DimenUtils
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.ToastUtils
import com.tellerel.core.utils.VideoLoader
import com.tellerel.core.utils.ViewUtils
import com.luck.picture.lib.dialog.ConfirmDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.litepal.LitePal

/**
 * 游戏详情页面 Fragment
 * 展示游戏详细信息、评论、福利等内容
 */
class GameDetailFragemnt :
    BaseBindingFragment<GameDetailViewModel, GameDetailBinding>(R.layout.fragment_game_detailnew) {

    /** 游戏是否已安装 */
    var isInstalled = false

    /** 是否已收藏 */
    var isFavorite = false

    /** 评价列表适配器 */
    val commentAdapter = CommentAdapter()

    /** 游戏ID */
    var gameId = ""

    /** 社区ID */
    var communityId = ""

    /** 游戏信息对象 */
    var gameInfo = GameNewBean()

    /** 图片列表适配器 */
    val imageAdapter = ImageAdapter()

    /** 群聊名称 */
    var groupName = ""

    /** 群聊链接 */
    var groupUrl = ""

    /** 收藏记录ID */
    var favoriteId = ""

    /**
     * Builds the fragment with its arguments already set, so initView can read them once the view
     * exists.
     */
    companion object {
        /**
         * 创建 GameDetailFragemnt 实例
         * @param gid 游戏ID
         * @param shequid 社区ID
         */
        fun newInstance(gid: String, shequid: String) = GameDetailFragemnt().apply {
            // The keys "gid" and "shequid" must stay identical to the ones initView reads into
            // gameId and communityId; any mismatch leaves both as empty strings.
            arguments = Bundle().apply {
                putString("gid", gid)
                putString("shequid", shequid)
            }
        }
    }

    /**
     * 分享回调监听器
     */
    private val shareListener = object : UMShareListener {
        // Starting a share gives no feedback; only the final result, error or cancel shows a
        // toast.
        override fun onStart(platform: SHARE_MEDIA) {
            // 分享开始
        }

        override fun onResult(platform: SHARE_MEDIA) {
            // 分享成功
            requireActivity().toast("分享成功")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            // 分享失败
            requireActivity().toast("分享失败")
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            // 取消分享
            requireActivity().toast("分享取消")
        }
    }

    /**
     * 点击事件处理类
     */
    inner class ClickHandler {
        /**
         * 下载按钮点击事件
         */
        fun onDownloadClick() {
            // Looks up the download record stored for this game's URL. When LitePal finds no row,
            // the null result fails the cast and lands in the catch with the query errors, so an
            // unsaved blank DownTaskBean (isSaved false) stands for "no record".
            val task = try {
                LitePal.where("url = ?", gameInfo.aurl).findFirst(DownTaskBean::class.java) as DownTaskBean
            } catch (e: Throwable) {
                DownTaskBean()
            }
            // Every branch below runs only when CommonUtils.checkLogin returns true for this
            // fragment.
            if (CommonUtils.checkLogin(this@GameDetailFragemnt)) {
                CollectApi.add(UserSession.userId, 0, ApplyCallback(this@GameDetailFragemnt))
                // systemType "2" is handled as an H5 game: it opens H5Activity with the game id
                // and the isHeng flag and never touches download state.
                if (gameInfo.systemType == "2") {
                    // H5游戏，使用H5Activity
                    requireContext().startActivity<H5Activity>("gid" to gameId, "heng" to gameInfo.isHeng)
                } else {
                    // An empty aurl means there is no package to fetch; which message appears
                    // depends only on the server that ServerConfig.baseUrl points to.
                    if (gameInfo.aurl.isEmpty()) {
                        // 不允许下载
                        val url = ServerConfig.baseUrl
                        if (url.contains("portal-a.example") || url.contains("portal-b.example") || url.contains(
                                "portal-c.example"
                            )
                        ) {
                            Toast.makeText(requireContext(), "该游戏禁止下载，请联系400-000-0000", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(requireContext(), "当前游戏不支持下载,请联系客服添加游戏包", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // isInstalled is not checked fresh here; it holds whatever the last
                        // updateDownloadButton call (from onResume or bindGameInfo) computed.
                        if (isInstalled) {
                            // With no androidPackage configured, the package name saved in the
                            // download record is used instead; if there is no saved record or its
                            // name is empty, the tap does nothing.
                            if (gameInfo.androidPackage.isNullOrEmpty()) {
                                // 未配置包名时使用下载记录中的包名
                                if (task.isSaved && task.packageName.length > 0) {
                                    try {
                                        val launchIntent = requireContext().packageManager
                                            .getLaunchIntentForPackage(task.packageName)
                                        // getLaunchIntentForPackage returns null when the package
                                        // is missing or has no launcher activity, so nothing is
                                        // saved or started in that case; only a thrown exception
                                        // shows the reinstall message.
                                        launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        launchIntent?.let { intent ->
                                            task.save()
                                            startActivity(intent)
                                        }
                                    } catch (e: Exception) {
                                        MessageHelper.show("请安装游戏或重新下载")
                                    }
                                }
                            } else {
                                try {
                                    val launchIntent =
                                        requireContext().packageManager.getLaunchIntentForPackage(gameInfo.androidPackage)
                                    launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    launchIntent?.let { intent ->
                                        gameInfo.save()
                                        startActivity(intent)
                                    }
                                } catch (e: Exception) {
                                    MessageHelper.show("请安装游戏或重新下载")
                                }
                            }
                        } else {
                            // A saved record is handed back to DownTask so it continues from its
                            // stored state; otherwise a fresh record is built from gameInfo with
                            // state 0 and progress 0, the state setupListeners shows as
                            // "下载（sizeM）".
                            if (task.isSaved) {
                                DownTask.downLoad(task)
                            } else {
                                val newTask = DownTaskBean().apply {
                                    url = gameInfo.aurl
                                    packageName = gameInfo.androidPackage
                                    state = 0
                                    process = 0f
                                    icon = gameInfo.icon
                                    name = gameInfo.name
                                    size = gameInfo.size
                                }
                                DownTask.downLoad(newTask)
                            }
                        }
                    }
                }
            }
        }

        /**
         * 申请按钮点击事件
         */
        fun onApplyClick() {
            if (CommonUtils.checkLogin(this@GameDetailFragemnt)) {
                // The URL carries the game id, member id, uid, a timestamp and a sign computed
                // over the uid alone.
                requireContext().startActivity<BrowserActivity>(
                    UrlKeys.titleKey() to "返利申请",
                    UrlKeys.urlKey() to "${ServerConfig.baseUrl}/?ct=app&ac=shenqing&gid=$gameId&member=${UserSession.memberId}&uid=${UserSession.uid}&t=${CommonUtils.timestamp()}&sign=${
                        CommonUtils.sign(UserSession.uid)
                    }"
                )
            }
        }

        /**
         * 公告按钮点击事件
         */
        fun onAlertClick() {
            // No announcement text means the tap is ignored; bindGameInfo also hides moreIcon in
            // that case.
            if (gameInfo.alert.isNullOrEmpty())
                return
            AlertHelper.showAlert(requireContext(), gameInfo.alert)
        }

        /**
         * 投诉建议按钮点击事件
         */
        fun onComplaintClick() {
            if (CommonUtils.checkLogin(this@GameDetailFragemnt)) {
                // The extras are keyed by ComplaintSuggestActivity's own constants, so that
                // activity defines the keys it reads.
                val bundle = Bundle().apply {
                    putString(ComplaintSuggestActivity.GAME_NAME, gameInfo.name)
                    putString(ComplaintSuggestActivity.GAME_ID, gameId)
                }
                val intent = Intent(requireContext(), ComplaintSuggestActivity::class.java).putExtras(bundle)
                requireContext().startActivity(intent)
            }
        }

        /**
         * 礼包按钮点击事件
         */
        fun onGiftClick() {
            if (CommonUtils.checkLogin(this@GameDetailFragemnt)) {
                // The timestamp is taken once so the same value goes into the sign input (uid + t)
                // and the t query parameter; taking it twice could make the two differ.
                val t = CommonUtils.timestamp()
                val sign = CommonUtils.sign(UserSession.uid + t)
                val url = "${ServerConfig.baseUrl}/?ct=app2021&ac=lb_list&uid=${UserSession.uid}&t=$t&sign=$sign&gid=$gameId&member_id=${UserSession.memberId}"
                // The second argument is 1 here, with the lb_list endpoint, and 2 in
                // onCouponClick, with the coupon1 endpoint.
                GiftOCouponRecordActivity.start(requireContext(), 1, url, gameId)
            }
        }

        /**
         * 评论按钮点击事件
         */
        fun onCommentClick() {
            // With no braces, only the start call is guarded by the login check.
            if (CommonUtils.checkLogin(this@GameDetailFragemnt))
                GameCommentActivity.start(requireActivity(), gameId, null, null, 0, null)
        }

        /**
         * 优惠券按钮点击事件
         */
        fun onCouponClick() {
            if (CommonUtils.checkLogin(this@GameDetailFragemnt)) {
                val t = CommonUtils.timestamp()
                val sign = CommonUtils.sign(UserSession.uid + t)
                val url = "${ServerConfig.baseUrl}/?ct=app2021&ac=coupon1&uid=${UserSession.uid}&t=$t&sign=$sign&gid=$gameId&member_id=${UserSession.memberId}"
                GiftOCouponRecordActivity.start(requireContext(), 2, url, gameId)
            }
        }

        /**
         * 加入群聊按钮点击事件
         */
        fun onJoinGroupClick() {
            // groupName and groupUrl are filled by loadQunInfo; until its response arrives both
            // are empty strings and the browser opens with them.
            if (CommonUtils.checkLogin(this@GameDetailFragemnt)) {
                requireContext().startActivity<BrowserActivity>(
                    UrlKeys.titleKey() to groupName,
                    UrlKeys.urlKey() to groupUrl,
                    UrlKeys.typeKey() to "qun"
                )
            }
        }

        /**
         * 收藏按钮点击事件
         */
        fun onFavoriteClick() {
            // This toggle has no login check. Removing sends favoriteId, while adding sends the
            // user id, and ResultCallback then stores the returned item as favoriteId for a later
            // removal.
            if (isFavorite) {
                // 取消收藏
                CollectApi.remove(favoriteId, 0, CancelCallback(this@GameDetailFragemnt))
            } else {
                // 添加收藏
                CollectApi.add(UserSession.userId, 0, ResultCallback(this@GameDetailFragemnt))
            }
        }

        /**
         * 分享按钮点击事件
         */
        fun onShareClick() {
            // When native sharing is unavailable, a bottom sheet shows a QR code of the share link
            // instead, and the early return keeps the share board from opening as well.
            if (!CommonUtils.canShareNative(requireContext())) {
                val qrCode = CommonUtils.createQrCode(gameInfo.fenxiang)
                val layout = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_share, null)
                val img = layout.findViewById<ImageView>(R.id.img_code)
                val tv = layout.findViewById<TextView>(R.id.tv_save)
                img.setImageBitmap(qrCode)
                tv.setOnClickListener {
                    // createQrCode may return null; the save tap then does nothing while the sheet
                    // still opens.
                    qrCode?.let {
                        CommonUtils.saveBitmap(requireActivity(), it, gameInfo.name, SaveImageCallback)
                    }
                }
                val dialog = BottomSheetDialog(requireContext())
                dialog.setContentView(layout)
                dialog.show()
                return
            }
            // Styles the share board: circular item backgrounds, a light grey panel and cancel
            // button, no indicator.
            val config = ShareBoardConfig()
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)   // 圆形背景
            config.setCancelButtonBackground(Color.rgb(240, 244, 246))               // 自定义取消按钮的背景
            config.setShareboardBackgroundColor(Color.rgb(240, 244, 246))             // 自定义分享面板背景颜色
            config.setIndicatorVisibility(false)                                       // 指示器
            config.setTitleText("分享游戏")
            val image = UMImage(requireContext(), gameInfo.icon)
            // The shared card links to gameInfo.fenxiang, with the game name as title, its icon as
            // thumbnail and its summary as description.
            val web = UMWeb(gameInfo.fenxiang)
            web.title = gameInfo.name
            web.setThumb(image)
            web.description = gameInfo.summary
            // Only these four targets are offered, and the outcome is reported through
            // shareListener.
            ShareAction(requireActivity()).withMedia(web).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
            ).setCallback(shareListener).open(config)
        }
    }

    /**
     * 设置评分显示
     * @param view TextView 评分视图
     * @param num String 评分数值
     */
    private fun setScore(view: TextView, num: String) {
        // The prefix "评分\n" is three characters long, so a span from index 3 to the end covers
        // exactly the score: num "8.5" gives a length of 6 and a span of 3..6, and an empty num
        // gives an empty span.
        val str = "评分\n$num"
        val span = SpannableString(str).apply {
            setSpan(ScoreSizeSpan(), 3, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = span
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 设置事件监听：如底部下载进度状态。
     */
    private fun setupListeners() {
        // The observer is bound to this fragment's lifecycle. Each post is a map keyed by download
        // URL, and entries for other games are skipped by the lookup on gameInfo.aurl.
        LiveEventBus.get<Map<String, DownTaskBean>>("GAMETASK")
            .observe(this) { data ->
                val task = data[gameInfo.aurl] ?: return@observe
                // States 0 to 3 map to not started, downloading, waiting and ready to install; any
                // other state leaves the button as it was.
                when (task.state) {
                    0 -> {
                        binding.downloadButton.setProgressText("下载（${gameInfo.size}M）", task.process)
                    }

                    1 -> {
                        // task.process drives both the percentage text and the bar, so the same
                        // value is expected on a 0 to 100 scale.
                        binding.downloadButton.setProgressText("下载中${task.process}%", task.process)
                        binding.downloadButton.setState(AnimDownloadProgressButton.State.downloading())
                    }

                    2 -> {
                        binding.downloadButton.setProgressText("等待中", task.process)
                    }

                    3 -> {
                        binding.downloadButton.setProgressText("安装", task.process)
                        binding.downloadButton.setState(AnimDownloadProgressButton.State.installing())
                    }
                }
            }
        // Both community links take the id from the "MyPrefs" preferences rather than from
        // communityId, and fall back to "default_value" when none is stored.
        val prefs = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        requireView().findViewById<LinearLayout>(R.id.liner_evaluate).setOnClickListener {
            CommunityPingLunActivity.start(hostContext, prefs.getString("shequid", "default_value").toString())
        }

        requireView().findViewById<TextView>(R.id.tv_gendu).setOnClickListener {
            val intent = Intent(context, CommunityActivity2::class.java)
            intent.putExtra("id", prefs.getString("shequid", "default_value").toString())
            startActivity(intent)
        }
    }

    /**
     * 设置喜欢列表
     * @param games ArrayList<Cnlike>? 喜欢的游戏列表
     */
    private fun setLikeList(games: ArrayList<GameBottomDetail.Cnlike>?) {
        // A null or empty list returns early, so likeList keeps no layout manager or adapter from
        // this call.
        if (games.isNullOrEmpty()) {
            return
        }
        binding.likeList.layoutManager = LikeLayoutManager(context)
        val likeAdapter = LikeAdapter(R.layout.game_detail_like_item, games)
        binding.likeList.adapter = likeAdapter
        // The click position indexes the same games list the adapter was built with, so item and
        // game id stay aligned.
        likeAdapter.setOnItemClickListener { _, _, position: Int ->
            CommonUtils.openGame(this, games[position].id.toString())
        }
    }

    /**
     * 设置福利列表
     * @param exclusicebeanVo List<ExclusicebeanVo>? 福利数据列表
     */
    private fun setWelfareList(exclusicebeanVo: List<ExclusicebeanVo>?) {
        // A new WelfareAdapter is attached on every call, and onResume calls this each time, so no
        // items carry over between resumes.
        requireView().findViewById<RecyclerView>(R.id.re_fli_list).layoutManager =
            LinearLayoutManager(context)
        val welfareAdapter =
            WelfareAdapter(
                context,
                gameId,
                UserSession.uid,
                null,
                R.layout.welfare_item_layout
            )
        requireView().findViewById<RecyclerView>(R.id.re_fli_list).adapter = welfareAdapter

        val linefuli = requireView().findViewById<View>(R.id.line_fuli)
        // A null or empty list hides the whole welfare block, line_fuli, and leaves the new
        // adapter empty.
        if (exclusicebeanVo.isNullOrEmpty()) {
            ViewUtils.setVisible(linefuli, false)
        } else {
            ViewUtils.setVisible(linefuli, true)
            // Clearing before addAll makes the adapter hold only the latest response.
            welfareAdapter.items.clear()
            welfareAdapter.items.addAll(exclusicebeanVo)
            welfareAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 判断应用是否已安装。
     */
    fun isAppInstalled(): Boolean {
        // With a configured package, only that package decides the result.
        // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept, which count as
        // installed here.
        if (!gameInfo.androidPackage.isNullOrEmpty()) {
            return try {
                requireActivity().packageManager.getApplicationInfo(
                    gameInfo.androidPackage,
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        // Without a configured package, it falls back to the package name in the stored download
        // record; with no saved record the game counts as not installed.
        val task = try {
            LitePal.where("url = ?", gameInfo.aurl).findFirst(DownTaskBean::class.java) as DownTaskBean
        } catch (e: Throwable) {
            DownTaskBean()
        }
        if (!task.isSaved) {
            return false
        }
        return try {
            requireActivity().packageManager.getApplicationInfo(task.packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 更新底部下载按钮的显示。
     */
    fun updateDownloadButton() {
        val systemType = gameInfo.systemType
        // Only systemType "1" gets download handling; any other value is shown as an openable H5
        // game and leaves isInstalled unchanged.
        if (systemType == "1") {
            val url = gameInfo.aurl
            // An empty URL disables and greys the button and returns before isInstalled is
            // touched.
            if (url.isEmpty()) {
                binding.downloadButton.setCurrentText("未上线")
                binding.downloadButton.isEnabled = false
                binding.downloadButton.setProgressBtnBackgroundColor(Color.GRAY)
                binding.downloadButton.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY))
                return
            }
            // Stores the result in isInstalled, which onDownloadClick reads to choose between
            // launching the game and downloading it.
            if (isAppInstalled()) {
                binding.downloadButton.setCurrentText("打开")
                isInstalled = true
            } else {
                binding.downloadButton.setCurrentText("下载（${gameInfo.size}M）")
                isInstalled = false
            }
        } else {
            // H5 游戏
            binding.downloadButton.setCurrentText("打开")
        }
    }

    /**
     * 更新收藏按钮图标。
     */
    fun updateFavoriteIcon() {
        if (isFavorite) {
            binding.favoriteButton.setImageResource(R.drawable.ic_game_sc_y)
        } else {
            binding.favoriteButton.setImageResource(R.drawable.ic_game_sc)
        }
    }

    /**
     * 刷新下载按钮。
     */
    private fun refreshDownloadButton() {
        updateDownloadButton()
    }

    /**
     * 加载群信息。
     */
    fun loadQunInfo() {
        // A null response changes nothing, and groupName and groupUrl keep their earlier values.
        QunApi.getInfo(gameId) { info ->
            info?.let {
                // The group layout is made visible only when CommonUtils.isLoggedIn is false; this
                // method never hides it.
                if (!CommonUtils.isLoggedIn(requireContext())) {
                    ViewUtils.setVisible(binding.qunLayout, true)
                }

                binding.qunNameText.text = it.name
                // is_join "0" offers to join; any other value offers to view messages.
                binding.qunActionText.text = if (it.is_join == "0") "加入群聊>" else "查看消息>"
                binding.qunNewMsgText.text = it.new_xiaoxi
                val joinedText = "已有${it.num}人加入"
                val builder = SpannableStringBuilder(joinedText)
                // "已有" is two characters, so the span from 2 to 2 + num.length colors just the
                // count: num "128" gives "已有128人加入" with 2..5 in orange.
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FC944F")),
                    2,
                    2 + it.num.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                binding.qunCountText.text = builder

                // Kept for onJoinGroupClick, which opens this name and URL in BrowserActivity.
                groupName = it.name
                groupUrl = it.url
            }
        }
    }

    /**
     * 绑定游戏信息到视图。
     */
    fun bindGameInfo() {
        // The favorite button is enabled here, once there is game data to act on.
        binding.favoriteButton.isEnabled = true

        try {
            // shoucang == 1 marks the game as favorited. Any exception is swallowed, leaving
            // isFavorite and favoriteId as they were.
            isFavorite = gameInfo.shoucang == 1
            favoriteId = gameInfo.shoucangId
            updateFavoriteIcon()
        } catch (_: Throwable) {
        }

        // 发送游戏信息给顶部详情
        LiveEventBus.get<GameNewBean>("game_gameTopDetail").post(gameInfo)

        val header = binding.includeGameInfo

        // 折扣
        DimenUtils.setDiscount(header.discountText, header.discountIcon, gameInfo.zhekou)

        // 副标题
        if (gameInfo.name2.isNullOrEmpty()) {
            ViewUtils.setVisible(header.subNameText, false)
        } else {
            header.subNameText.text = gameInfo.name2
        }

        // 图标
        ImageLoader.load(header.gameIcon, gameInfo.icon)

        // 游戏名
        header.gameNameText.text = gameInfo.name

        // 游戏大小
        requireView().findViewById<TextView>(R.id.tv_size).text = "游戏大小" + gameInfo.size + "MB " + gameInfo.changwei

        // 简介
        requireView().findViewById<TextView>(R.id.tv_changwei).text = gameInfo.summary
        // 游戏标签
        if (!gameInfo.biaoqian.isNullOrEmpty()) {
            header.tagList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            val adapter = TagAdapter(context, null, R.layout.bq_item2, gameId, gameInfo.name)
            header.tagList.adapter = adapter
            adapter.items.clear()
            adapter.items.addAll(gameInfo.biaoqian)
            adapter.notifyDataSetChanged()
        }

        // 不支持双端或中玩币时加删除线
        if (gameInfo.if_ouble_ended != 1) {
            // Setting the strike-through bit with or keeps the other paint flags. if_ouble_ended
            // is compared with the Int 1 and if_zhongwanbi with the String "1"; the flags are only
            // ever added, never cleared.
            header.doubleEndedText.paintFlags = header.doubleEndedText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        if (gameInfo.if_zhongwanbi != "1") {
            header.zhongwanbiText.paintFlags = header.zhongwanbiText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Both dialog buttons have an empty handler; the dialog only shows the explanation text.
        header.doubleEndedText.setOnClickListener {
            ConfirmDialog.show(
                hostContext,
                "温馨提示",
                gameInfo.ouble_ended_msg,
                "取消",
                "确认"
            ) { _, _ -> }
        }
        header.zhongwanbiText.setOnClickListener {
            ConfirmDialog.show(
                hostContext,
                "温馨提示",
                gameInfo.zhongwanbi_msg,
                "取消",
                "确认"
            ) { _, _ -> }
        }

        // 评分
        setScore(header.scoreText, gameInfo.point)

        // 游戏详情资源（图片/精彩截图）
        viewModel.getGameImg(gameId) { detail ->
            binding.couponButton.text =
                if (gameInfo.smallCoupon.isNullOrEmpty() || gameInfo.maxCoupon.isNullOrEmpty() || gameInfo.smallCoupon == "null" || gameInfo.maxCoupon == "null") {
                    "领取优惠券"
                } else {
                    "领取" + gameInfo.smallCoupon + "～" + gameInfo.maxCoupon + "优惠券"
                }
            // The coupon label is set before the response code is checked: either bound empty or
            // the literal "null" gives the generic text, otherwise smallCoupon "5" and maxCoupon
            // "50" give "领取5～50优惠券". Only code 1 fills the rest; other codes leave it untouched.
            if (detail.code == 1) {
                // 喜欢更多（猜你喜欢）
                setLikeList(detail.cnlike)

                // 游戏简介
                binding.contentText.text = detail.content
                // Lets the long description be expanded by the user.
                binding.contentText.setExpandable(true)

                // 视频
                if (detail.imgs.video.video_url.isNotEmpty()) {
                    // The video view is shown only when a video URL is present and hidden
                    // otherwise.
                    val video = binding.videoView
                    ViewUtils.setVisible(video, true)
                    VideoLoader.load(
                        video,
                        detail.imgs.video.video_url,
                        detail.imgs.video.video_pic
                    )
                } else {
                    ViewUtils.setVisible(binding.videoView, false)
                }

                // 游戏福利说明
                val fuli = detail.fuli
                // An empty or missing welfare text hides both label and text. Otherwise each "\r"
                // becomes "<br>", because Html.fromHtml treats plain line breaks as spaces.
                if ((fuli == null) || fuli.isEmpty()) {
                    ViewUtils.setVisible(binding.fuliLabel, false)
                    ViewUtils.setVisible(binding.fuliText, false)
                } else {
                    binding.fuliText.text = Html.fromHtml(fuli.replace("\r", "<br>"))
                }

                // 游戏截图
                imageAdapter.setNewInstance(detail.imgs.imgs)
            }
        }

        // couponOpen 为 1 时隐藏领券区域
        gameInfo.couponOpen = 0
        when (gameInfo.couponOpen) {
            1 -> ViewUtils.setVisible(binding.gameLayout, false)
            else -> ViewUtils.setVisible(binding.gameLayout, true)
        }

        // 优惠券数量
        if (gameInfo.couponNum.isNullOrEmpty() || gameInfo.couponNum == "0") {
            // INVISIBLE keeps the badge's space in the layout; zero and empty counts are both
            // treated as "no badge".
            binding.couponCountText.visibility = View.INVISIBLE
        } else {
            ViewUtils.setVisible(binding.couponCountText, true)
            binding.couponCountText.text = gameInfo.couponNum
        }

        // 礼包数量
        if (gameInfo.lbNum.isNullOrEmpty() || gameInfo.lbNum == "0") {
            binding.lbCountText.visibility = View.INVISIBLE
        } else {
            ViewUtils.setVisible(binding.lbCountText, true)
            binding.lbCountText.text = gameInfo.lbNum
        }

        // No server data hides the server row. Code 0 shows the message as is; any other code
        // shows the first entry's time and name.
        when (gameInfo.servers) {
            null -> {
                ViewUtils.setVisible(binding.serverLayout, false)
            }

            else -> {
                when (gameInfo.servers?.code) {
                    0 -> {
                        binding.serverText.text = gameInfo.servers?.message
                    }

                    else -> {
                        // runCatching drops the error when data is empty or servers is null,
                        // leaving the previous text.
                        runCatching {
                            binding.serverText.text =
                                "开服动态:  ${gameInfo.servers!!.data[0].createTime}  ${gameInfo.servers!!.data[0].serverName}"
                        }
                    }
                }
            }
        }

        // 下载按钮状态
        refreshDownloadButton()

        // 公告
        ViewUtils.setVisible(binding.moreIcon, !gameInfo.alert.isNullOrEmpty())

        // 评价列表
        CommentApi.getComments { data -> commentAdapter.setNewInstance(data) }
    }

    /**
     * Runs before game data arrives: it reads the arguments, wires both horizontal lists and their
     * click handlers, binds ClickHandler into the layout as click, and registers the download and
     * community listeners.
     */
    override fun initView(savedInstanceState: Bundle?) {
        gameId = arguments?.getString("gid") ?: ""
        communityId = arguments?.getString("shequid") ?: ""
        // Snap helpers make the comment and screenshot lists settle on whole items.
        ItemSnapHelper().attachToRecyclerView(binding.commentList)
        ItemSnapHelper().attachToRecyclerView(binding.imageList)
        binding.commentList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.commentList.adapter = commentAdapter
        // The "暂无评论" empty view shows whenever the comment adapter holds no data.
        LayoutInflater
            .from(requireContext())
            .inflate(R.layout.empty, null)
            .apply { findViewById<TextView>(R.id.tv1).text = "暂无评论" }
            .let { commentAdapter.setEmptyView(it) }
        binding.click = ClickHandler()
        binding.imageList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.imageList.adapter = imageAdapter
        commentAdapter.setOnItemClickListener { adapter, _, position ->
            CommentDetailActivity.start(requireContext(), adapter.data[position] as Pinglun)
        }
        // The adapter's data is cast to a list of image URLs and opened in the viewer at the
        // tapped position.
        imageAdapter.setOnItemClickListener { adapter, _, position ->
            CommonUtils.openImages(this, adapter.data as ArrayList<String>, position)
        }
        if (gameInfo.if_download != 1) {
            requireView().findViewById<AnimDownloadProgressButton>(R.id.download).text = "暂未上线"
            requireView().findViewById<AnimDownloadProgressButton>(R.id.download).isClickable = false
        }
        setupListeners()
    }

    /**
     * Releases every GSY video when the page leaves the foreground, so playback does not continue
     * off screen.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Runs on every resume, including returns from install or download screens, so install state
     * and the server lists are refreshed each time.
     */
    override fun onResume() {
        super.onResume()

        // 刷新下载按钮状态
        updateDownloadButton()

        // 加载群信息
        loadQunInfo()

        // A null is_show leaves the three sections as they are; 0 hides them and any other value
        // shows them.
        GameApi.checkShowGame {
            when (it?.data?.is_show) {
                null -> {}

                0 -> {
                    ViewUtils.setVisible(requireView().findViewById(R.id.linear_gui_02), false)
                    ViewUtils.setVisible(requireView().findViewById(R.id.conGL), false)
                    ViewUtils.setVisible(requireView().findViewById(R.id.line2_01), false)
                }

                else -> {
                    ViewUtils.setVisible(requireView().findViewById(R.id.linear_gui_02), true)
                    ViewUtils.setVisible(requireView().findViewById(R.id.conGL), true)
                    ViewUtils.setVisible(requireView().findViewById(R.id.line2_01), true)
                }
            }
        }

        // 专属福利
        GameApi.getWelfare(gameId) { data -> setWelfareList(data?.data) }

        // 社区
        val socialAdapter = CommunityAdapter(context, null, R.layout.comm_itme)
        // Like the welfare list, the community adapter is replaced on each resume and reads the
        // community id from "MyPrefs".
        requireView().findViewById<RecyclerView>(R.id.re_shiqu_state).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.re_shiqu_state).adapter = socialAdapter
        GameApi.getCommunity(
            requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getString(
                    "shequid",
                    "default_value"
                ).toString()
        ) { data ->
            val list = data?.data ?: emptyList()
            // The community list is hidden when it is empty or did not load.
            ViewUtils.setVisible(
                requireView().findViewById<RecyclerView>(R.id.re_shiqu_state),
                list.size > 0
            )
            // Clearing before addAll keeps only the latest community list in the adapter.
            socialAdapter.items.clear()
            socialAdapter.items.addAll(list)
            socialAdapter.notifyDataSetChanged()
        }

        // 游戏交易
        requireView().findViewById<ImageView>(R.id.imag_jiaoyi).setOnClickListener {
            val intent = Intent(context, TradingActivity::class.java)
            startActivity(intent)
        }

        // 日常领取
        requireView().findViewById<ImageView>(R.id.image_activity).setOnClickListener {
            val intent = Intent(context, DailyCollarActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Code 0 is the error case: the message is shown through loadService and gameInfo and the page
     * stay untouched. Any other code replaces gameInfo and binds it.
     */
    override fun loadData() {
        viewModel.getGameDetail(gameId) {
            when (it.code) {
                0 -> {
                    ToastUtils.show(loadService, it.message)
                    return@getGameDetail
                }

                else -> gameInfo = it
            }
            bindGameInfo()
            // loadService.refresh() runs only after a 300 ms delay following bindGameInfo.
            GlobalScope.launch {
                delay(300)
                loadService.refresh()
            }
        }
    }

    /**
     * A retry repeats the whole detail load, including the rebind.
     */
    override fun onRetry() {
        loadData()
    }
}
