// Stand-in for Layer's overlay ktx extensions (per.goweii.layer.overlay.ktx), under the shrunk names the
// app calls: each sets one setting of the OverlayLayer and returns it.
package per.goweii.layer.overlay.ktx

import android.view.View
import per.goweii.layer.overlay.OverlayLayer

fun OverlayLayer.a(alpha: Float) = apply { defAlpha = alpha }
fun OverlayLayer.b(percent: Float) = apply { defPercentX = percent }
fun OverlayLayer.c(percent: Float) = apply { defPercentY = percent }
fun OverlayLayer.e(alpha: Float) = apply { lowProfileAlpha = alpha }
fun OverlayLayer.f(delay: Long) = apply { lowProfileDelay = delay }
fun OverlayLayer.g(indent: Float) = apply { lowProfileIndent = indent }
fun OverlayLayer.h(scale: Float) = apply { lowProfileScale = scale }
fun OverlayLayer.m(alpha: Float) = apply { normalAlpha = alpha }
fun OverlayLayer.n(scale: Float) = apply { normalScale = scale }
fun OverlayLayer.s(view: View) = apply { overlayView = view }
fun OverlayLayer.z(edge: Int) = apply { snapEdge = edge }
