/*
 * Wraps a LinearLayout root without any child lookups; bind casts the given view and exposes it
 * twice, through getRoot and through secondaryLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearPairBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout secondaryLayout;

  private LinearPairBinding(LinearLayout rootView, LinearLayout secondaryLayout) {
    this.rootView = rootView;
    this.secondaryLayout = secondaryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearPairBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null view would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // secondaryLayout is the root itself, not a child, so both fields refer to the same view.
    LinearLayout secondaryLayout = (LinearLayout) rootView;

    return new LinearPairBinding((LinearLayout) rootView, secondaryLayout);
  }
}
