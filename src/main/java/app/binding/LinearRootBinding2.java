/*
 * Holds only a LinearLayout root: bind rejects null and casts the view, and getRoot returns it;
 * the class has no child fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  private LinearRootBinding2(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a LinearLayout throws ClassCastException here; null was already rejected
    // above.
    return new LinearRootBinding2((LinearLayout) rootView);
  }
}
