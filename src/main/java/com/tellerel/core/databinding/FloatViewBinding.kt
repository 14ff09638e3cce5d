/*
 * Holds the two floating buttons of float_view for the page to wire up. It binds no data, and
 * inflate creates it with no parent, leaving the caller to add its root to the screen.
 */
package com.tellerel.core.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.tellerel.core.R

/** float_view: the community page's floating comment and news buttons. */
class FloatViewBinding(root: View) : ViewDataBinding(root) {
    @JvmField val btnComment: View = root.findViewById(R.id.btn_comment)
    @JvmField val btnNews: View = root.findViewById(R.id.btn_news)

    override fun executeBindings() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FloatViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.float_view, null, false)
    }
}
