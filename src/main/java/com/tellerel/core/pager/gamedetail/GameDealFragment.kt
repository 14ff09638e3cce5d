package com.tellerel.core.pager.gamedetail

import androidx.fragment.app.Fragment
import com.tellerel.core.R

/** The game's account trading page. */
class GameDealFragment : Fragment(R.layout.fragment_game_deal)
