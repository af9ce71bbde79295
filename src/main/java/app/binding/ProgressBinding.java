/*
 * Wraps a view that is itself a ProgressWheel, so progressWheel and getRoot return the same
 * object. bind throws a NullPointerException for null and a ClassCastException for any other view
 * type.
 */
package app.binding;

import android.view.View;

import com.pnikosis.materialishprogress.ProgressWheel;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
    public final ProgressWheel progressWheel;
    private final ProgressWheel rootView;

    private ProgressBinding(ProgressWheel rootView, ProgressWheel progressWheel) {
        this.rootView = rootView;
        this.progressWheel = progressWheel;
    }

    /**
     * The form bindings call this with their progress_whell or loading_view child.
     */
    public static ProgressBinding bind(View rootView) {
        if (rootView != null) {
            ProgressWheel progressWheel = (ProgressWheel) rootView;
            return new ProgressBinding(progressWheel, progressWheel);
        }
        throw new NullPointerException("rootView");
    }
    public ProgressWheel getRoot() { return rootView; }
}
