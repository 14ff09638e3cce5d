/*
 * Draws a download button as a light background filling the whole view, a darker bar whose width
 * follows the progress percentage, and centred white text on top. The text is set with or without
 * a progress value, and each drawing setter repaints.
 */
package com.tellerel.core.uis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A download button: its text over a bar that fills with the progress (0-100). */
class AnimDownloadProgressButton(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * The private constructor leaves the two factories as the only way to get a State, and each
     * factory call makes a new instance.
     */
    class State private constructor(val name: String) {
        companion object {
            @JvmStatic
            fun downloading() = State("downloading")

            @JvmStatic
            fun installing() = State("installing")
        }
    }

    private var progress = 0f
    private var state: State? = null
    private val progressPaint = Paint().apply { color = Color.parseColor("#16A3CC") }
    private val backgroundPaint = Paint().apply { color = Color.parseColor("#A8DCEB") }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    fun setCurrentText(text: CharSequence) {
        this.text = text
        // With progress 100 the bar covers the whole width.
        progress = 100f
        invalidate()
    }

    fun setProgressText(text: String, progress: Float) {
        this.text = text
        this.progress = progress
        invalidate()
    }

    fun setState(state: State) {
        this.state = state
    }

    fun setProgressBtnBackgroundColor(color: Int) {
        progressPaint.color = color
        // Both paints get the same colour, so the bar no longer stands out from the background.
        backgroundPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        // The bar ends at width × progress / 100, so 42 on a 300 px view fills 126 px.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), progressPaint)
        super.onDraw(canvas)
    }
}
