/*
 * Binds a LinearLayout-rooted label with a single tv_unit text view. bind looks up that one ID
 * and, if it is absent, throws a NullPointerException carrying the ID's resource name. Otherwise
 * it casts the root and returns the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnitLabelBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView tvUnit;

  private UnitLabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvUnit) {
    this.rootView = rootView;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static UnitLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_unit;
      AppCompatTextView tvUnit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // With only one child, bind can fail in only three ways: a missing tv_unit, a tv_unit of
      // another type, or a root that is not a LinearLayout.
      return new UnitLabelBinding((LinearLayout) rootView, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public LinearLayout getRoot() { return rootView; }
}
