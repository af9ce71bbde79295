/*
 * Wraps a layout whose root is its only bound view, an AppCompatTextView, and exposes that view
 * both as the root and as the text field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private EmptyViewBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null argument at runtime, so null is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException. Afterwards text and rootView
    // hold the same object.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new EmptyViewBinding((AppCompatTextView) rootView, text);
  }
}
