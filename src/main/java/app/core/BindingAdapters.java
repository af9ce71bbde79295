package app.core;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.ViewExtensions;

/**
 * Binding adapters the dialogs' data bindings call; they do their work through ViewExtensions.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void visible(View view, boolean visible) {
        ViewExtensions.setVisibleOrGone(view, visible);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        ViewExtensions.setVisibleOrGone(view, visible);
    }

    public static void setFieldErrorText(TextInputLayout view, String errorText) {
        ViewExtensions.setErrorText(view, errorText);
    }
}
