package com.tellerel.core.pager.weal.dailycollar

import androidx.fragment.app.Fragment
import com.tellerel.core.R

/** The daily rewards page. */
class DailyCollarFragment : Fragment(R.layout.fragment_daily_collar)
