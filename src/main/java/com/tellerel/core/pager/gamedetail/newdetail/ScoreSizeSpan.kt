package com.tellerel.core.pager.gamedetail.newdetail

import android.text.style.AbsoluteSizeSpan

/** The score number's size, larger than its "评分" label. */
class ScoreSizeSpan : AbsoluteSizeSpan(22, true)
