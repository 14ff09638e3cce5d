// Stand-in for the data binding runtime (androidx.databinding), which no registry serves: the base of
// the hand-written binding classes. A binding keeps its root view; setters mark it dirty and apply at once.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;
    private boolean pending;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Writes the bound variables into the views. */
    protected abstract void executeBindings();

    protected void requestRebind() {
        pending = true;
        executePendingBindings();
    }

    public void executePendingBindings() {
        if (pending) {
            pending = false;
            executeBindings();
        }
    }
}
