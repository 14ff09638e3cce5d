/*
 * Binds the game detail fragment's layout. Its fields are views found by id, including the game
 * header, whose views IncludeGameInfo looks up inside the included root. The only variable is
 * click: setting it requests a rebind, and executeBindings then gives ten views a click listener,
 * each calling one ClickHandler action. Texts, images, lists and the video are not set here, so
 * whoever holds the binding has to fill them.
 */
package com.tellerel.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.pager.gamedetail.newdetail.GameDetailFragemnt
import com.tellerel.core.uis.AnimDownloadProgressButton
import com.tellerel.core.utils.TextViewExpandableAnimation

/** The binding of fragment_game_detailnew; click wires the ClickHandler's actions to their views. */
class GameDetailBinding(root: View) : ViewDataBinding(root) {
    /** The included game header (include_game_info). */
    class IncludeGameInfo(root: View) {
        /**
         * Every lookup here starts from the include's root, so it finds the header's own copies of
         * these ids.
         */
        val gameIcon: ImageView = root.findViewById(R.id.game_icon)
        val gameNameText: TextView = root.findViewById(R.id.game_name_text)
        val subNameText: TextView = root.findViewById(R.id.sub_name_text)
        val discountText: TextView = root.findViewById(R.id.discount_text)
        val discountIcon: ImageView = root.findViewById(R.id.discount_icon)
        val scoreText: TextView = root.findViewById(R.id.score_text)
        val tagList: RecyclerView = root.findViewById(R.id.tag_list)
        val doubleEndedText: TextView = root.findViewById(R.id.double_ended_text)
        val zhongwanbiText: TextView = root.findViewById(R.id.zhongwanbi_text)
    }

    /**
     * The view with id include_game_info is found first, and the header's views are then searched
     * within it.
     */
    val includeGameInfo = IncludeGameInfo(root.findViewById(R.id.include_game_info))
    val downloadButton: AnimDownloadProgressButton = root.findViewById(R.id.download)
    val favoriteButton: ImageView = root.findViewById(R.id.favorite_button)
    val shareText: TextView = root.findViewById(R.id.share_text)
    val moreIcon: ImageView = root.findViewById(R.id.more_icon)
    val complaintText: TextView = root.findViewById(R.id.complaint_text)
    val applyText: TextView = root.findViewById(R.id.apply_text)
    val commentText: TextView = root.findViewById(R.id.comment_text)
    val gameLayout: View = root.findViewById(R.id.game_layout)
    val couponButton: TextView = root.findViewById(R.id.coupon_button)
    val couponCountText: TextView = root.findViewById(R.id.coupon_count_text)
    val giftText: TextView = root.findViewById(R.id.gift_text)
    val lbCountText: TextView = root.findViewById(R.id.lb_count_text)
    val serverLayout: View = root.findViewById(R.id.server_layout)
    val serverText: TextView = root.findViewById(R.id.server_text)
    val contentText: TextViewExpandableAnimation = root.findViewById(R.id.content_text)
    val videoView: VideoView = root.findViewById(R.id.video_view)
    val imageList: RecyclerView = root.findViewById(R.id.image_list)
    val commentList: RecyclerView = root.findViewById(R.id.comment_list)
    val fuliLabel: TextView = root.findViewById(R.id.fuli_label)
    val fuliText: TextView = root.findViewById(R.id.fuli_text)
    val qunLayout: View = root.findViewById(R.id.qun_layout)
    val qunNameText: TextView = root.findViewById(R.id.qun_name_text)
    val qunActionText: TextView = root.findViewById(R.id.qun_action_text)
    val qunNewMsgText: TextView = root.findViewById(R.id.qun_new_msg_text)
    val qunCountText: TextView = root.findViewById(R.id.qun_count_text)
    val likeList: RecyclerView = root.findViewById(R.id.like_list)

    /**
     * A new handler replaces all ten listeners at the next rebind. Setting null leaves the old
     * listeners attached, because executeBindings returns before touching them.
     */
    var click: GameDetailFragemnt.ClickHandler? = null
        set(value) {
            field = value
            requestRebind()
        }

    override fun executeBindings() {
        // Each listener captures c, the handler current at this rebind, rather than reading the
        // property when tapped.
        val c = click ?: return
        downloadButton.setOnClickListener { c.onDownloadClick() }
        applyText.setOnClickListener { c.onApplyClick() }
        // moreIcon is mapped to onAlertClick, while each other view's action matches its name.
        moreIcon.setOnClickListener { c.onAlertClick() }
        complaintText.setOnClickListener { c.onComplaintClick() }
        giftText.setOnClickListener { c.onGiftClick() }
        commentText.setOnClickListener { c.onCommentClick() }
        couponButton.setOnClickListener { c.onCouponClick() }
        qunActionText.setOnClickListener { c.onJoinGroupClick() }
        favoriteButton.setOnClickListener { c.onFavoriteClick() }
        // gameLayout, serverLayout, qunLayout and the lists get no listener from this binding.
        shareText.setOnClickListener { c.onShareClick() }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): GameDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_detailnew, parent, attach)

        /**
         * Binds an existing view instead of inflating a new one.
         */
        @JvmStatic
        fun bind(view: View): GameDetailBinding = DataBindingUtil.bind(view)
    }
}
