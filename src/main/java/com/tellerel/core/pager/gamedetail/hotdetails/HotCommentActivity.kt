/*
 * Shows a list of hot comments and rebuilds it each time the screen resumes. loadComments fetches
 * the comments through CommentApi.hotComments and passes them to refreshComments, which calls
 * setupRecyclerView to install a new PinglunAdapter. The inner PinglunAdapter binds each Pinglun
 * row: a colored or gradient user name, a video or image grid, expandable text, a rating, at most
 * three replies and a like toggle. Tapping the row, a reply, the reply button or the "more" link
 * opens CommentDetailActivity for that comment. All videos are released in onPause.
 */
package com.tellerel.core.pager.gamedetail.hotdetails

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.requests.CommentApi
import com.tellerel.core.R
import com.tellerel.core.activities.CommentDetailActivity
import com.tellerel.core.adapters.BannerImageAdapter
import com.tellerel.core.databinding.ItemDiscussBinding
import com.tellerel.core.pager.gamedetail.SonCommentAdapter
import com.tellerel.core.utils.ActivityUtils
import com.tellerel.core.utils.CommonUtils
import com.tellerel.core.utils.TextViewExpandableAnimation
import com.tellerel.core.utils.visible
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 游戏详情热门评论Activity
 */
class HotCommentActivity : BaseActivity() {


    /**
     * Called on every resume, so each load replaces the previous adapter and empty view with new
     * ones built from the latest comments.
     */
    private fun setupRecyclerView(
        comments: ArrayList<Pinglun>?
    ) {
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        val pinglunAdapter = PinglunAdapter(comments)
        pinglunAdapter.setOnItemClickListener { adapter, view, position ->
            onCommentItemClick(comments, adapter, view, position)
        }
        pinglunAdapter.setEmptyView(R.layout.empty)
        findViewById<RecyclerView>(R.id.rvList).adapter = pinglunAdapter
        // The empty view is inflated with a null parent, so its layout params exist only after it
        // is attached; the post defers resizing until then.
        val emptyView = LayoutInflater.from(this@HotCommentActivity).inflate(R.layout.empty, null)
        emptyView.post {
            showEmptyView(emptyView)
        }
        pinglunAdapter.setEmptyView(emptyView)
        pinglunAdapter.setOnItemClickListener { _, _, _ -> }
    }

    /**
     * Adapts the comment list to item_dynamic_discuss rows and keeps the same list in comments.
     */
    inner class PinglunAdapter(comments:ArrayList<Pinglun>?) :
        BaseQuickAdapter<Pinglun, BaseDataBindingHolder<ItemDiscussBinding>>(
            R.layout.item_dynamic_discuss, comments
        ) {

        var comments:ArrayList<Pinglun>? = null

        init {
            this.comments = comments
        }

        /**
         * Runs on every bind of a recycled holder, so each branch below resets what an earlier
         * item may have set, such as the gradient, visibility and the adapters.
         */
        override fun convert(
            holder: BaseDataBindingHolder<ItemDiscussBinding>,
            item: Pinglun
        ) {
            val binding = holder.dataBinding
            if (binding != null) {
                val activity = this@HotCommentActivity
                // With no colors the name is plain black; one color gives a solid tint; several
                // give a gradient. Color.parseColor throws IllegalArgumentException on a string it
                // cannot parse.
                if (item.color.isNullOrEmpty()){

                    binding.tvName.textSize = 14f

                    binding.tvName.setGradient(false,null)
                    binding.tvName.setTextColor(activity.getColor(R.color.black_text))
                    binding.tvName.text = item.user_name
                }else if(item.color!!.size ==1){
                    binding.tvName.textSize = 14f

                    binding.tvName.text = item.user_name
                    binding.tvName.setGradient(false,null)
                    binding.tvName.setTextColor(Color.parseColor(item.color!![0]))
                }else{

                    // Each hex string maps to the same index, so three colors give a three-entry
                    // IntArray for the gradient, and the first color is also set as the base text
                    // color.
                    val colorsArray = IntArray(item.color!!.size)
                    item.color?.forEachIndexed{index,it ->
                        colorsArray[index] = Color.parseColor(it)
                    }
                    binding.tvName.textSize = 14f
                    binding.tvName.setTextColor(Color.parseColor(item.color!![0]))

                    binding.tvName.text = item.user_name
                    binding.tvName.setGradient(true,colorsArray)
                }
                // A video takes priority over images and uses a fixed 160dp single-column grid.
                if  (!item.video.isNullOrEmpty()) {
                    binding.rvList.layoutParams.height = ActivityUtils.dp2px(activity, 160)
                    // Both scroll directions are disabled so the inner grid does not scroll
                    // separately inside the outer list.
                    val layoutManager = object : GridLayoutManager(context, 1) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }

                    binding.rvList.visible(true)
                    // When there are no images, a one-entry list is still passed with the video,
                    // so the adapter has a position to bind.
                    var images: ArrayList<String> = ArrayList()
                    if (item.images == null || item.images.isNullOrEmpty()) {
                        images.add("")
                    } else {
                        images = item.images!!
                    }
                    val divider = XGridBuilder(context)
                        .setSpacing(3f)
                        .setColor(Color.BLUE)
                        .setHLineColor(Color.WHITE)
                        .setVLineColor(Color.WHITE)
                        .setIncludeEdge(false)
                        .setVerticalIncludeEdge(true)
                    binding.rvList.layoutManager = layoutManager
                    // The holder's RecyclerView is reused across binds, so the divider is added
                    // only while none is attached; otherwise spacing would stack up on each bind.
                    if (binding.rvList.itemDecorationCount == 0) binding.rvList.addItemDecoration(divider.build())
                    val bannerImageAdapter =
                        BannerImageAdapter(R.layout.game_detail_banner_item1, images, item.video)
                    binding.rvList.adapter = bannerImageAdapter
                    // The preview receives item.images, not the local images list, so in the video
                    // case it gets the model's own images.
                    bannerImageAdapter.setOnItemClickListener { _, _, position ->
                        CommonUtils.previewImages(
                            activity,
                            item.images,
                            position
                        )
                    }
                } else if (!item.images.isNullOrEmpty() && item.images!![0] !=  "http:" && item.images!![0] != ""){
                    // This branch runs only when there is no video and the first image is neither
                    // empty nor the literal "http:". Its grid has six spans so that rows can hold
                    // one, two or three cells.
                    val layoutManager = object : GridLayoutManager(context, 6) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }
                    // one image fills the row, two share it, otherwise three per row
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (item.images!!.size) {
                                1 -> 6
                                2 -> 3
                                else -> 2
                            }

                        }
                    }
                    binding.rvList.visible(true)
                    binding.rvList.layoutManager = layoutManager
                    val divider = XGridBuilder(context).setSpacing(3f)
                        .setColor(Color.BLUE)
                        .setHLineColor(Color.WHITE)
                        .setVLineColor(Color.WHITE).setIncludeEdge(false).setVerticalIncludeEdge(true)
                    if (binding.rvList.itemDecorationCount == 0) binding.rvList.addItemDecoration(divider.build())
                    val bannerImageAdapter = BannerImageAdapter(
                        R.layout.game_detail_banner_item1,
                        item.images, item.video, false
                    )
                    binding.rvList.adapter = bannerImageAdapter
                    // One image is 125dp tall and two images fill a single 95dp row. Larger counts
                    // get 95dp per row of three, rounding up: six images make two rows, seven make
                    // three.
                    when {
                        item.images != null && item.images!!.size == 1 -> {
                            binding.rvList.layoutParams.height = ActivityUtils.dp2px(activity, 125)
                        }
                        item.images != null && item.images!!.size == 2 -> {
                            binding.rvList.layoutParams.height = ActivityUtils.dp2px(activity, 95)
                        }
                        item.images!!.size % 3 == 0 -> {
                            binding.rvList.layoutParams.height =
                                ActivityUtils.dp2px(activity, 95) * (item.images!!.size / 3)
                        }
                        else -> {
                            binding.rvList.layoutParams.height =
                                ActivityUtils.dp2px(activity, 95) * (item.images!!.size / 3 + 1)
                        }
                    }
                    bannerImageAdapter.setOnItemClickListener { _, _, position ->
                        CommonUtils.previewImages(
                            activity,
                            item.images,
                            position
                        )
                    }
                }else{
                    binding.rvList.visible(false)
                }
                // Binding the item to the layout fills in the remaining data-bound views; the
                // content text is then set directly on the expandable view.
                binding.setData(item)
                val textView =
                    holder.getView<TextViewExpandableAnimation>(R.id.tvContent)
                textView.setText(item.content)
                textView.setExpandEnabled(true)

                // The point string must parse as a float, or toFloat throws NumberFormatException.
                // When it is empty, the rating bar keeps whatever value it had before.
                if (!item.point.isNullOrEmpty()) {
                    binding.ratingBar.rating = item.point.toFloat()
                }
                // Vertical scrolling is disabled so the reply list grows with the row instead of
                // scrolling inside it.
                val layoutManager = object : LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                ) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                binding.layoutItem.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                binding.rvPingLun.layoutManager = layoutManager
                // This trims the item's own son_list in place to its first three replies; for
                // example, five become three, and the "all replies" link is shown.
                if (item.son_list != null && item.son_list!!.size > 3) {
                    binding.tvPingLunAll.visible(true)
                    val firstReplies = item.son_list!!.take(3)
                    item.son_list!!.clear()
                    item.son_list!!.addAll(firstReplies)
                }else{
                    binding.tvPingLunAll.visible(false)
                }
                // A null list hides the reply area. An empty list still shows it.
                if (item.son_list == null) {
                    binding.rvPingLun.visible(false)
                } else {
                    binding.rvPingLun.visible(true)
                }
                val sonCommentAdapter = SonCommentAdapter(item.son_list, item.user_name, item.id,item)
                binding.rvPingLun.adapter = sonCommentAdapter
                sonCommentAdapter.setOnItemClickListener { _, _, _ ->
                    CommentDetailActivity.start(context, item)
                }
                binding.tvReply.setOnClickListener {
                    onReplyClick(item) }
                binding.tvPingLunAll.setOnClickListener {
                    onMoreClick( item) }
                // Mutated, so the tint stays with this row, off the state that every ic_zan shares.
                val drawable = activity.resources.getDrawable(R.drawable.ic_zan).mutate()
                // The heart is tinted colorPrimaryDark when is_zan equals "1" and black otherwise.
                if (item.is_zan == "1") {
                    drawable.setTint(activity.resources.getColor(R.color.colorPrimaryDark))
                    binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null) //设置图标
                } else {
                    drawable.setTint(Color.BLACK)
                    binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null) //设置图标
                }
                binding.tvZan.setOnClickListener {
                    onLikeClick(item, holder)
                }
            }

        }

        private fun onReplyClick(
            item: Pinglun
        ) {
            CommentDetailActivity.start(context, item)

        }

        private fun onMoreClick(
            item: Pinglun
        ) {
            CommentDetailActivity.start(context, item)
        }

        /**
         * The like state changes only inside the API callback, so the row updates only after
         * likeComment reports back.
         */
        private fun onLikeClick(
            item: Pinglun,
            holder: BaseDataBindingHolder<ItemDiscussBinding>
        ) {
            // The callback toggles the count and the flag: zan "5" with is_zan "1" becomes "4" and
            // "0", and the reverse adds one. zan must be an integer string, or toInt throws.
            CommentApi.likeComment(item.id) {
                if (item.is_zan == "1") {
                    item.zan = (item.zan.toInt() - 1).toString()
                    item.is_zan = "0"
                } else {
                    item.zan = (item.zan.toInt() + 1).toString()
                    item.is_zan = "1"
                }
                // Header views come before data rows in the adapter, so the item's data index is
                // offset by headerLayoutCount to get its adapter position.
                notifyItemChanged(getItemPosition(item) + headerLayoutCount)
            }
        }
    }

    /**
     * 加载热门评论数据
     */
    fun loadComments() {
        // The result goes straight into a full rebuild of the list through refreshComments.
        CommentApi.hotComments { comments ->
            refreshComments(comments)
        }
    }

    /**
     * 刷新评论列表UI
     */
    private fun refreshComments( comments: ArrayList<Pinglun>?) {
        setupRecyclerView(comments)
    }

    /**
     * 绑定关闭按钮点击事件
     */
    fun bindCloseButton() {
        findViewById<ImageView>(R.id.iamg_close).setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * The position is used as an index into the same list the adapter was built from. A null list
     * sends null to CommentDetailActivity.
     */
    private fun onCommentItemClick(comments: ArrayList<Pinglun>?, adapter: BaseQuickAdapter<*,*>, view: View, position: Int) {
        CommentDetailActivity.start(this, comments?.get(position))
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * The height is the density bucket multiplied by 300. At 480 dpi, 480/160 gives 3, so the
     * height is 900px.
     */
    private fun showEmptyView(emptyView: View) {
        emptyView.layoutParams.height =
            (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT) * 300
        val textView = emptyView.findViewById<TextView>(R.id.tv1)
        textView.text = "暂无评论"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_comment)
        bindCloseButton()
    }

    override fun onPause() {
        super.onPause()
        // Stops every video player when the screen leaves the foreground, so playback from the
        // media grids does not continue in the background.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on every return, so the list is refetched and rebuilt each time
        // the screen comes back into view.
        loadComments() // 重新加载评论数据
    }
}
