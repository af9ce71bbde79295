/*
 * Wraps a layout whose only referenced view is its LinearLayout root: both fields point at the
 * same object, and no child lookups by ID are needed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutOnlyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;

    @NonNull
    private final LinearLayout rootLayout;

    private LayoutOnlyBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout layout) {
        this.rootLayout = rootLayout;
        this.layout = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static LayoutOnlyBinding bind(@NonNull View rootView) {
        // Null is rejected before the cast; a root that is not a LinearLayout throws
        // ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutOnlyBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }
}
