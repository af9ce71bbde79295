/*
 * Data-binding class for a loader layout whose root is a ProgressWheel. It maps that root, tracks
 * changes in a dirty-flag bit field, and in executeBindings shows or hides the wheel according to
 * the loading state. setStateValue and invalidateAll set bits and request a rebind.
 * executeBindings reads and clears the bits under the object lock before applying them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pnikosis.materialishprogress.ProgressWheel;

import app.ui.ViewExtensions;

public class ProgressWheelBinding extends LoadingBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a state change and bit 0x2 a full invalidation; the constructor's call to
     * invalidateAll replaces this initial -1 with 0x2.
     */
    private long dirtyFlags = -1L ;
    public ProgressWheelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private ProgressWheelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressWheel) bindings[0]
            );
        // Clears the tag that was used to locate the view during mapBindings, then tags the root
        // with this binding.
        this.progressWheel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Binds the root of an included include_loader_db layout (tag "layout/include_loader_db_0"). */
    @NonNull
    public static ProgressWheelBinding bind(@NonNull View view) {
        return (ProgressWheelBinding) DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean loading = this.mStateValue;

        // Either bit triggers an update. After construction the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the first pass applies visibility even without a call to setStateValue.
        long dirtyFlagsOrLoading = dirtyFlags & 0x3L;
        boolean loadingJavaLangObjectNull = false;
        if (dirtyFlagsOrLoading != 0) {
            // safeUnbox turns a null state into false.
            loadingJavaLangObjectNull = ViewDataBinding.safeUnbox(loading);
        }
        if (dirtyFlagsOrLoading != 0) {
            ViewExtensions.setVisibleOrGone(this.progressWheel, loadingJavaLangObjectNull);
        }
    }

    @Override
    public void setStateValue(@Nullable Boolean StateValue) {
        this.mStateValue = StateValue;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
