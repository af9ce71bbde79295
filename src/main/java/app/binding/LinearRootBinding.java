/*
 * Wraps a layout whose root LinearLayout is also its only bound view, so there are no child
 * lookups and no missing-ID path.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  private LinearRootBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static LinearRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentLayout is the root itself, not a child, so both fields refer to the same object. A
    // root that is not a LinearLayout throws ClassCastException here.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new LinearRootBinding((LinearLayout) rootView, contentLayout);
  }
  public LinearLayout getRoot() { return rootView; }
}
