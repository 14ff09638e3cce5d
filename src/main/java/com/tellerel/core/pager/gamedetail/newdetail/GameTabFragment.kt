/*
 * newInstance puts gid into the arguments, and onViewCreated shows it in the TextView root of
 * fragment_game_tab. A fragment created without newInstance shows null for the id.
 */
package com.tellerel.core.pager.gamedetail.newdetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tellerel.core.R

/** A further tab of the game's page. */
class GameTabFragment : Fragment(R.layout.fragment_game_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as TextView).text = "游戏${arguments?.getString("gid")}"
    }

    companion object {
        @JvmStatic
        fun newInstance(gid: String) = GameTabFragment().apply { arguments = Bundle().apply { putString("gid", gid) } }
    }
}
