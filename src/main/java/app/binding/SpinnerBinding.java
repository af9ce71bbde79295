/*
 * Wraps a layout made of a single AppCompatSpinner, exposing it both as the public spinner field
 * and through getRoot; bind checks for null and casts, with no lookups by ID.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

/**
 * The root view is the spinner itself.
 */
public final class SpinnerBinding implements ViewBinding {
    @NonNull
    public final AppCompatSpinner spinner;

    @NonNull
    private final AppCompatSpinner rootSpinner;

    private SpinnerBinding(@NonNull AppCompatSpinner rootSpinner, @NonNull AppCompatSpinner spinner) {
        this.rootSpinner = rootSpinner;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public AppCompatSpinner getRoot() {
        return rootSpinner;
    }

    public static SpinnerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both arguments are the same object; a root that is not an AppCompatSpinner throws
        // ClassCastException.
        return new SpinnerBinding((AppCompatSpinner) rootView, (AppCompatSpinner) rootView);
    }
}
