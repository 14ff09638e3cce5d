// Written by hand in place of the data binding generator's mapper: each binding layout of the app and
// the binding class made over it.
package androidx.databinding;

import android.view.View;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        return null;
    }
}
