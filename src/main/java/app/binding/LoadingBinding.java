/*
 * Abstract data-binding base for a layout holding a ProgressWheel. It keeps mStateValue for
 * subclasses, which must implement setStateValue.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class LoadingBinding extends ViewDataBinding {
    protected Boolean mStateValue;
    public final ProgressWheel progressWheel;

    protected LoadingBinding(Object bindingComponent, View root, int localFieldCount, ProgressWheel progressWheel) {
        super(bindingComponent, root, localFieldCount);
        this.progressWheel = progressWheel;
    }

    public abstract void setStateValue(Boolean stateValue);
}
