/*
 * Wraps a LinearLayout root with no child references: bind checks for null, casts and stores the
 * view, and getRoot returns it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutRootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRootBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout passes this check and fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutRootBinding((LinearLayout) rootView);
  }
}
