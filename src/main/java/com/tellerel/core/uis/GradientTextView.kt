package com.tellerel.core.uis

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text drawn in its colour, or, with the gradient on, across the given colours from left to right. */
class GradientTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var colors: IntArray? = null

    fun setGradient(on: Boolean, colors: IntArray?) {
        this.colors = if (on) colors else null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.shader = colors?.takeIf { it.size > 1 }
            ?.let { LinearGradient(0f, 0f, paint.measureText(text.toString()), 0f, it, null, Shader.TileMode.CLAMP) }
        super.onDraw(canvas)
    }
}
