// Stand-in for LoadSir (com.kingja.loadsir, not served here): a frame put in the page's place that shows
// either the page (success) or one registered state view; tapping a state view calls the reload listener.
package com.kingja.loadsir.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback

class LoadService<T>(private val target: View, private val callbacks: List<Callback>, private val listener: Callback.OnReloadListener) {
    val loadLayout = FrameLayout(target.context)
    private val views = HashMap<Class<*>, View>()

    init {
        val params = target.layoutParams
        val parent = target.parent as ViewGroup?
        val index = parent?.indexOfChild(target) ?: 0
        parent?.removeView(target)
        loadLayout.addView(target, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        parent?.addView(loadLayout, index, params)
    }

    private fun viewOf(cls: Class<out Callback>) = views.getOrPut(cls) {
        val layout = callbacks.first { it.javaClass == cls }.onCreateView()
        LayoutInflater.from(loadLayout.context).inflate(layout, loadLayout, false).also {
            // Here every tap on a state view goes straight to the reload listener. In LoadSir, a
            // Callback's onReloadEvent can first consume the tap.
            it.setOnClickListener { v -> listener.onReload(v) }
            loadLayout.addView(it)
        }
    }

    fun setCallBack(cls: Class<out Callback>, transport: Transport) = apply { transport.order(loadLayout.context, viewOf(cls)) }

    fun showCallback(cls: Class<out Callback>) {
        val shown = viewOf(cls)
        for (i in 0 until loadLayout.childCount) loadLayout.getChildAt(i).let { it.visibility = if (it == shown) View.VISIBLE else View.GONE }
    }

    fun showSuccess() {
        for (i in 0 until loadLayout.childCount) loadLayout.getChildAt(i).let { it.visibility = if (it == target) View.VISIBLE else View.GONE }
    }
}
