/*
 * Turns app bar offsets into three states and calls onStateChanged only when the state differs
 * from the last one reported.
 */
package com.tellerel.core.utils.appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Tells when the app bar becomes expanded, collapsed or in between. */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class State { EXPANDED, COLLAPSED, INTERMEDIATE }

    /**
     * Starts as null, so the first offset always reports.
     */
    private var current: State? = null

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // With a scroll range of 300, an offset of -300 is collapsed and -120 is in between.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.INTERMEDIATE
        }
        if (state != current) {
            current = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
