// Stand-in for the data binding runtime (androidx.databinding): makes the binding class of a layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of layoutId over its inflated root, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(View root, int layoutId);
}
