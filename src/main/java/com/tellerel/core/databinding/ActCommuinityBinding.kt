/*
 * Holds the views of the community page, each looked up once by id from the root, and fills the
 * header from a CommunityBean.Data. Setting data stores it and requests a rebind. executeBindings
 * then writes the name into both the header and the toolbar title, and also sets the intro, the
 * member count, the join button's label and the icon. The public view fields carry no bound values
 * and are left to the page to wire up.
 */
package com.tellerel.core.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.beans.CommunityBean
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader

/** act_commuinity: the community page; data fills its header. */
class ActCommuinityBinding(root: View) : ViewDataBinding(root) {
    @JvmField val appBarLayout: AppBarLayout = root.findViewById(R.id.app_bar_layout)
    @JvmField val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
    @JvmField val ivShare: ImageView = root.findViewById(R.id.iv_share)
    @JvmField val titleName: TextView = root.findViewById(R.id.title_name)
    @JvmField val btnAction: TextView = root.findViewById(R.id.btn_action)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    @JvmField val viewpager: ViewPager2 = root.findViewById(R.id.viewpager)
    private val ivIcon: ImageView = root.findViewById(R.id.iv_icon)
    private val tvName: TextView = root.findViewById(R.id.tv_name)
    private val tvIntro: TextView = root.findViewById(R.id.tv_intro)
    private val tvNum: TextView = root.findViewById(R.id.tv_num)

    /**
     * Every assignment requests a rebind, even one that repeats the current value.
     */
    var data: CommunityBean.Data? = null
        set(value) {
            field = value
            requestRebind()
        }

    override fun executeBindings() {
        // While data is null, nothing is written, so the views keep whatever they showed before.
        val d = data ?: return
        tvName.text = d.name
        titleName.text = d.name
        tvIntro.text = d.intro
        // num fills the format argument of the community_members string.
        tvNum.text = root.context.getString(R.string.community_members, d.num)
        // Only an is_join of 1 shows the joined label; 0 or any other value shows the join label.
        btnAction.setText(if (d.is_join == 1) R.string.community_joined else R.string.community_join)
        ImageLoader.load(ivIcon, d.icon)
    }
}
