// Stand-in for Layer's OverlayLayer (per.goweii.layer), which no registry serves: a view floating over
// the activity at a place given in fractions of the free room, snapped to an edge, that turns to its
// low-profile look (alpha, scale, pushed partly past the edge) after a delay and back on a touch.
package per.goweii.layer.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class OverlayLayer(private val activity: Activity) {
    var overlayView: View? = null
    var snapEdge = 0
    var normalAlpha = 1f
    var normalScale = 1f
    var defAlpha = 1f
    var defPercentX = 0f
    var defPercentY = 0f
    var lowProfileAlpha = 1f
    var lowProfileDelay = 0L
    var lowProfileIndent = 0f
    var lowProfileScale = 1f
    private var placeX = 0f
    private val lowProfile = Runnable { look(lowProfileAlpha, lowProfileScale, lowProfileIndent) }

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val view = overlayView ?: return
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)
        parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.alpha = defAlpha
        view.scaleX = normalScale
        view.scaleY = normalScale
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            placeX = defPercentX * (parent.width - v.width)
            v.x = placeX
            v.y = defPercentY * (parent.height - v.height)
        }
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                look(normalAlpha, normalScale, 0f)
                view.postDelayed(lowProfile, lowProfileDelay)
            }
            false
        }
        view.postDelayed(lowProfile, lowProfileDelay)
    }

    private fun look(alpha: Float, scale: Float, indent: Float) {
        val view = overlayView ?: return
        view.removeCallbacks(lowProfile)
        view.alpha = alpha
        view.scaleX = scale
        view.scaleY = scale
        val push = indent * view.width
        view.x = placeX + when {
            snapEdge and EDGE_RIGHT != 0 -> push
            snapEdge and EDGE_LEFT != 0 -> -push
            else -> 0f
        }
    }

    companion object {
        const val EDGE_LEFT = 1
        const val EDGE_RIGHT = 4
    }
}
