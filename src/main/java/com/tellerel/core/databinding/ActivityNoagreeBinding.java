/*
 * A binding for activity_noagree that holds no view fields or variables. Its factory methods
 * forward to DataBindingUtil, and executeBindings has nothing to write.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** The binding of activity_noagree: it binds no variables. */
public class ActivityNoagreeBinding extends ViewDataBinding {
    public ActivityNoagreeBinding(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Because there is no parent here, no container's layout params are applied to the inflated
     * root.
     */
    public static ActivityNoagreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNoagreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_noagree, parent, attach);
    }

    public static ActivityNoagreeBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
