// Stand-in for Layer's overlay ktx extensions (per.goweii.layer.overlay.ktx): each sets one setting of the
// OverlayLayer and returns it.
package per.goweii.layer.overlay.ktx

import android.view.View
import per.goweii.layer.overlay.OverlayLayer

fun OverlayLayer.defAlpha(alpha: Float) = apply { defAlpha = alpha }
fun OverlayLayer.defPercentX(percent: Float) = apply { defPercentX = percent }
fun OverlayLayer.defPercentY(percent: Float) = apply { defPercentY = percent }
fun OverlayLayer.lowProfileAlpha(alpha: Float) = apply { lowProfileAlpha = alpha }
fun OverlayLayer.lowProfileDelay(delay: Long) = apply { lowProfileDelay = delay }
fun OverlayLayer.lowProfileIndent(indent: Float) = apply { lowProfileIndent = indent }
fun OverlayLayer.lowProfileScale(scale: Float) = apply { lowProfileScale = scale }
fun OverlayLayer.normalAlpha(alpha: Float) = apply { normalAlpha = alpha }
fun OverlayLayer.normalScale(scale: Float) = apply { normalScale = scale }
fun OverlayLayer.overlayView(view: View) = apply { overlayView = view }
fun OverlayLayer.snapEdge(edge: Int) = apply { snapEdge = edge }
