/*
 * The view model class is not passed in: viewModelClass reads it from the type arguments the
 * subclass gives, and ViewModelProvider keeps one instance per activity across configuration
 * changes.
 */
package com.elvonex.core.base.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * A screen with a view model of type VM and the binding DB of layoutId: both are ready before
 * setupWindow and initView run.
 */
abstract class BaseVmDbActivity<VM : ViewModel, DB : ViewDataBinding>(private val layoutId: Int) : BaseActivity() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind = DataBindingUtil.setContentView(this, layoutId)
        mViewModel = ViewModelProvider(this).get(viewModelClass())
        setupWindow(savedInstanceState)
        initView(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<VM> {
        var type = javaClass.genericSuperclass
        // Walks up past subclasses that give no type arguments: for class B : A and class A :
        // BaseVmDbActivity<X, Y>(id), B's superclass A is a plain Class, so the loop reaches
        // BaseVmDbActivity<X, Y> and returns X.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        return type.actualTypeArguments[0] as Class<VM>
    }

    open fun setupWindow(savedInstanceState: Bundle?) {}

    open fun initView(savedInstanceState: Bundle?) {}
}
