/*
 * Shows a fixed label in the shared fragment_game_tab layout, whose root must be a TextView
 * because of the cast.
 */
package com.tellerel.core.pager.gamedetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tellerel.core.R

/** The game's server openings. */
class GameServerFragment : Fragment(R.layout.fragment_game_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as TextView).text = "开服信息"
    }
}
