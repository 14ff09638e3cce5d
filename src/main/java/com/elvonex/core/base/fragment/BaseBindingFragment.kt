package com.elvonex.core.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import java.lang.reflect.ParameterizedType

/**
 * A page with a view model of type VM and the binding DB of layoutId, under its load state (loadService):
 * initView, then loadData, run once the view exists; a retry on the error state calls onRetry.
 */
abstract class BaseBindingFragment<VM : ViewModel, DB : ViewDataBinding>(private val layoutId: Int) : Fragment() {
    lateinit var binding: DB
    lateinit var viewModel: VM
    lateinit var loadService: LoadService<Any>
    val hostContext: Context get() = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(type)
        loadService = LoadSir.getDefault().register(binding.root) { onRetry() }
        return loadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        loadData()
    }

    /** Shows the content again; may be called from any thread. */
    fun LoadService<*>.refresh() {
        loadLayout.post { showSuccess() }
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun loadData() {}

    open fun onRetry() {}
}
