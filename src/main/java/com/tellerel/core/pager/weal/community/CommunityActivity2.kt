/*
 * Shows one community's page, using the id passed in the launching intent. The view model loads
 * the community header, which is bound into the layout and fills the news list, and the category
 * tabs over the pager are built once from it. A join button disables itself until the next header
 * load enables it again, and a collapsing app bar switches the status bar text, back icon tint and
 * title. A floating overlay holds the comment and news buttons. onCreate must create both bindings
 * and set communityId before bindListeners and loadCommunityTop run, since both read them.
 */
package com.tellerel.core.pager.weal.community

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.StatusBarUtils
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.CommunityBean
import com.tellerel.core.R
import com.tellerel.core.databinding.ActCommuinityBinding
import com.tellerel.core.databinding.FloatViewBinding
import com.tellerel.core.databinding.ItemCommunityNewsBinding
import com.tellerel.core.helper.ShareUtils
import com.tellerel.core.pager.weal.community.viewmodel.ComplaintRepository
import com.tellerel.core.utils.CommunityPagerUtils
import com.tellerel.core.utils.appbar.AppBarStateChangeListener
import com.tellerel.core.utils.appbar.AppBarStateChangeListener.State
import com.tellerel.core.utils.setTitleVisible
import java.util.ArrayList
import per.goweii.layer.overlay.OverlayLayer
import per.goweii.layer.overlay.ktx.defAlpha
import per.goweii.layer.overlay.ktx.defPercentX
import per.goweii.layer.overlay.ktx.defPercentY
import per.goweii.layer.overlay.ktx.lowProfileAlpha
import per.goweii.layer.overlay.ktx.lowProfileDelay
import per.goweii.layer.overlay.ktx.lowProfileIndent
import per.goweii.layer.overlay.ktx.lowProfileScale
import per.goweii.layer.overlay.ktx.normalAlpha
import per.goweii.layer.overlay.ktx.normalScale
import per.goweii.layer.overlay.ktx.overlayView
import per.goweii.layer.overlay.ktx.snapEdge

class CommunityActivity2 : BaseActivity() {

    /**
     * Root layout binding, assigned in onCreate before any listener or load callback can touch it.
     */
    private lateinit var db: ActCommuinityBinding
    /**
     * Binding for the overlay content, inflated separately because it is shown through
     * OverlayLayer rather than placed in the activity layout.
     */
    private lateinit var floatView: FloatViewBinding
    private val viewModel: ComplaintRepository by viewModels()
    /**
     * Empty until onCreate copies the intent extra; every view model request and child screen uses
     * this value.
     */
    private var communityId: String = ""
    /**
     * Set once the pager and tabs exist, so later header reloads leave them untouched.
     */
    private var tabsInitialized = false
    private val newsAdapter = CommunityNewsAdapter()

    private fun setTabTitle(
        fenlei: ArrayList<CommunityBean.Data.Fenlei>, tab: TabLayout.Tab, i: Int
    ) {
        // i comes from the mediator's tab position and must be a valid index into fenlei, or the
        // list access throws.
        tab.setText(fenlei[i].name)
    }

    private fun View.onActionClick() {
        // Disabled before the join request so extra taps cannot send it again; only the
        // getCommunityTop callback in loadCommunityTop enables it again.
        db.btnAction.isEnabled = false
        viewModel.joinCommunity(communityId) {
            loadCommunityTop()
        }
    }

    private fun View.onCommentClick() {
        CommunityPingLunActivity.start(this@CommunityActivity2, communityId)
    }

    private fun View.onNewsClick() {
        CommunityNewsActivity.start(this@CommunityActivity2)
    }

    private fun View.onBackClick() {
        finish()
    }

    private fun View.onShareClick() {
        ShareUtils.share(this@CommunityActivity2)
    }

    fun loadCommunityTop() {
        // The callback runs with the loaded data as receiver, so news, name and fenlei below are
        // its fields.
        viewModel.getCommunityTop(communityId) {
            db.btnAction.isEnabled = true
            db.data = this
            newsAdapter.setNewInstance(news)
            // A null name becomes "" so setupTabs, which takes a non-null String, can be called.
            if (name == null) {
                name = ""
            }
            // Called on every load, but only the first has any effect, so a reload after joining
            // refreshes the header and news while keeping the pages.
            setupTabs(fenlei, name)
        }
    }

    fun setupTabs(
        fenlei: ArrayList<CommunityBean.Data.Fenlei>, name: String
    ) {
        // Tabs and pages are only set up on the first load
        if (tabsInitialized) return

        tabsInitialized = true
        TabLayoutMediator(db.tabLayout, db.viewpager) { tab, position ->
            setTabTitle(fenlei, tab, position)
        }.apply {
            // The pager is set up before attach(), because TabLayoutMediator needs the ViewPager2
            // to already have an adapter when it attaches.
            CommunityPagerUtils.initPager(db.viewpager, this@CommunityActivity2, communityId, fenlei, name)
            attach()
        }
    }

    fun bindListeners() {
        db.btnAction.setOnClickListener { it.onActionClick() }
        floatView.btnComment.setOnClickListener { it.onCommentClick() }
        floatView.btnNews.setOnClickListener { it.onNewsClick() }
        db.ivBack.setOnClickListener { it.onBackClick() }
        db.ivShare.setOnClickListener { it.onShareClick() }
        // The header colours depend on how far the app bar is collapsed.
        db.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // EXPANDED and INTERMEDIATE look the same, with light status bar text, a white
                // back icon and the title hidden; only COLLAPSED switches to dark text, a black
                // icon and a visible title.
                when (state) {
                    State.EXPANDED -> {
                        StatusBarUtils.setStatusBarDarkText(this@CommunityActivity2, false)
                        db.ivBack.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        setTitleVisible(db.titleName, false)
                    }
                    State.COLLAPSED -> {
                        StatusBarUtils.setStatusBarDarkText(this@CommunityActivity2, true)
                        db.ivBack.imageTintList = ColorStateList.valueOf(Color.BLACK)
                        setTitleVisible(db.titleName, true)
                    }
                    State.INTERMEDIATE -> {
                        StatusBarUtils.setStatusBarDarkText(this@CommunityActivity2, false)
                        db.ivBack.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        setTitleVisible(db.titleName, false)
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = DataBindingUtil.setContentView(
            this,
            R.layout.act_commuinity
        )
        floatView = FloatViewBinding.inflate(layoutInflater)
        // A missing extra gives null, which toString() turns into the text "null" rather than
        // throwing.
        communityId = intent.getStringExtra("id").toString()
        // Moves the toolbar down by the status bar height so it sits below the status bar.
        StatusBarUtils.setMargins(db.toolbar, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        bindListeners()
        // The request goes out before the adapter is attached; rows appear once the callback calls
        // setNewInstance.
        loadCommunityTop()

        // The overlay starts at the right edge, 61.8% of the way down. After 3000 ms it drops to
        // 0.6 alpha and 0.9 scale and is indented by 0.2.
        db.recyclerView.adapter = newsAdapter
        // Floating overlay holding the comment and news buttons
        OverlayLayer(this)
            .overlayView(floatView.root)
            .snapEdge(4)
            .normalAlpha(1.0f)
            .normalScale(1.0f)
            .defAlpha(0.95f)
            .defPercentX(1.0f)
            .defPercentY(0.618f)
            .lowProfileAlpha(0.6f)
            .lowProfileDelay(3000L)
            .lowProfileIndent(0.2f)
            .lowProfileScale(0.9f)
            .show()
    }

    companion object {
        /**
         * Callers must supply the community id; it travels as the "id" extra that onCreate reads.
         */
        @JvmStatic
        fun start(context: Context, id: String) =
            context.startActivity(Intent(context, CommunityActivity2::class.java).putExtra("id", id))
    }

    /**
     * Binds each news item into its row, tints the rank badge of the top three rows and opens the
     * item's detail page on tap.
     */
    private inner class CommunityNewsAdapter :
        BaseQuickAdapter<CommunityBean.Data.New, BaseDataBindingHolder<ItemCommunityNewsBinding>>(
                R.layout.item_community_news
        ) {

        override fun convert(holder: BaseDataBindingHolder<ItemCommunityNewsBinding>, item: CommunityBean.Data.New) {
            // If the holder has no binding, the row is left as inflated.
            holder.dataBinding?.apply {
                this.data = item
                // Only the first three positions get a rank tint, and each uses its own colour.
                // Later positions drop the tint a recycled row may carry.
                when (holder.layoutPosition) {
                    0 -> {
                        rankView.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.aAD52FF
                            )
                        )
                    }
                    1 -> {
                        rankView.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.bq8
                            )
                        )
                    }
                    2 -> {
                        rankView.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.aFA8C08
                            )
                        )
                    }
                    else -> rankView.backgroundTintList = null
                }
                // The listener is set again on each bind, so a recycled row always opens the item
                // it now shows, by id and title.
                root.setOnClickListener {
                    CommunityDetailActivity.start(
                        context,
                        item.id, item.title
                    )
                }
            }
        }
    }
}
