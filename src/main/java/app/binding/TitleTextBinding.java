/*
 * Wraps a layout whose root is itself an AppCompatTextView, so titleText and getRoot return the
 * same view. bind throws a NullPointerException for null and a ClassCastException for any other
 * view type.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class TitleTextBinding implements ViewBinding {
    public final AppCompatTextView titleText;
    private final AppCompatTextView rootView;

    private TitleTextBinding(AppCompatTextView rootView, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    /**
     * Nothing is looked up by id; the given view is the whole layout.
     */
    public static TitleTextBinding bind(View rootView) {
        if (rootView != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) rootView;
            return new TitleTextBinding(appCompatTextView, appCompatTextView);
        }
        throw new NullPointerException("rootView");
    }
    public AppCompatTextView getRoot() { return rootView; }
}
