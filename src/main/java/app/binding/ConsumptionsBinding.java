/*
 * Binds a layout whose LinearLayout root holds an included unit-label layout and a ListView. bind
 * resolves them in order and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConsumptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnitLabelBinding listConsumptions;

  @NonNull
  public final ListView lvConsumptions;

  private ConsumptionsBinding(@NonNull LinearLayout rootView,
      @NonNull UnitLabelBinding listConsumptions, @NonNull ListView lvConsumptions) {
    this.rootView = rootView;
    this.listConsumptions = listConsumptions;
    this.lvConsumptions = lvConsumptions;
  }

  @NonNull
  public static ConsumptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is found as a plain View and handed to UnitLabelBinding.bind, which checks its
      // own children. This binding keeps the nested binding, not the view.
      View list_consumptions = ViewBindings.findChildViewById(rootView, (int) R.id.list_consumptions);
      if (list_consumptions == null) {
        id = (int) R.id.list_consumptions;
        break missingId;
      }
      UnitLabelBinding binding_listConsumptions = UnitLabelBinding.bind(list_consumptions);

      ListView lvConsumptions = ViewBindings.findChildViewById(rootView, (int) R.id.lv_consumptions);
      if (lvConsumptions == null) {
        id = (int) R.id.lv_consumptions;
        break missingId;
      }

      return new ConsumptionsBinding((LinearLayout) rootView, binding_listConsumptions,
          lvConsumptions);
    }

    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public LinearLayout getRoot() { return rootView; }
}
