/*
 * Stand-in for the data binding runtime's ViewDataBinding (android.databinding, support-library
 * era). No data binding compiler runs here: each binding class is written by hand as the generated
 * one would be, finding its views in its constructor.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Sets a layout variable; false when the layout has no variable with that id. */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public void executePendingBindings() {
        executeBindings();
    }

    /** Writes the bound variables into the views; nothing for a layout without variables. */
    protected void executeBindings() {
    }
}
