package com.tellerel.core.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that shows its first lines; when expanding is enabled, a tap shows it whole or folds it again. */
class TextViewExpandableAnimation(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val foldedLines = 3

    fun setExpandEnabled(enabled: Boolean) {
        maxLines = if (enabled) foldedLines else Int.MAX_VALUE
        if (enabled) setOnClickListener { maxLines = if (maxLines == foldedLines) Int.MAX_VALUE else foldedLines } else setOnClickListener(null)
    }

    fun setExpandable(enabled: Boolean) = setExpandEnabled(enabled)
}
