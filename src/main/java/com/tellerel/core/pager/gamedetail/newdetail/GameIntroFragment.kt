/*
 * Shows a fixed label in the TextView root of fragment_game_tab. newInstance puts gid into the
 * arguments bundle under "gid".
 */
package com.tellerel.core.pager.gamedetail.newdetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tellerel.core.R

/** The community tab's page (selecting the tab opens the community itself). */
class GameIntroFragment : Fragment(R.layout.fragment_game_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as TextView).text = "游戏社区"
    }

    companion object {
        @JvmStatic
        fun newInstance(gid: String) = GameIntroFragment().apply { arguments = Bundle().apply { putString("gid", gid) } }
    }
}
