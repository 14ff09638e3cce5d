// Stand-in for the data binding runtime (androidx.databinding), which no registry serves: the base of
// the hand-written binding classes. A binding keeps its root view; a setter marks it dirty, and the views
// take the new values on the next frame (once the root is attached), or at once on executePendingBindings.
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
        if (!pending) {
            pending = true;
            root.post(this::executePendingBindings);
        }
    }

    public void executePendingBindings() {
        if (pending) {
            pending = false;
            executeBindings();
        }
    }
}
