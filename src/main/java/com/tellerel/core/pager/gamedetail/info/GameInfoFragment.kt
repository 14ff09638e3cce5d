/*
 * Reads the game id stored under "gid" in the MyPrefs preferences and shows it in the TextView
 * root of fragment_game_tab. When no id is stored, the label shows none.
 */
package com.tellerel.core.pager.gamedetail.info

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tellerel.core.R

/** The game's information, for the game kept in "MyPrefs". */
class GameInfoFragment : Fragment(R.layout.fragment_game_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val gid = requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("gid", "")
        (view as TextView).text = "游戏${gid}信息"
    }
}
