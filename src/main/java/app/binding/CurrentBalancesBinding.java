/*
 * Holds typed references to the views of a balances screen whose root is a FrameLayout, so callers
 * skip repeated id lookups. The constructor is private, so the static bind method is the only way
 * to get an instance. bind finds each child by id in a fixed order. It wraps the three included
 * layouts in their own binding objects and passes everything to the constructor. If any required
 * view is absent, bind throws instead of returning a partial object, so every public field of a
 * built instance is set.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class CurrentBalancesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PayBarBinding currentBalance;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final ExpandableListView lvCurrentBalances;

  @NonNull
  public final ProgressBinding progressWheel;

  private CurrentBalancesBinding(@NonNull FrameLayout rootView,
      @NonNull PayBarBinding currentBalance, @NonNull EmptyViewBinding emptyView,
      @NonNull LinearLayout layContent, @NonNull ExpandableListView lvCurrentBalances,
      @NonNull ProgressBinding progressWheel) {
    this.rootView = rootView;
    this.currentBalance = currentBalance;
    this.emptyView = emptyView;
    this.layContent = layContent;
    this.lvCurrentBalances = lvCurrentBalances;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentBalancesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. When the jump
    // happens, id still holds the id that was being searched for.
    missingId: {
      id = R.id.current_balance;
      View currentBalance = ViewBindings.findChildViewById(rootView, id);
      if (currentBalance == null) {
        break missingId;
      }
      // The field keeps the PayBarBinding made from the found view, not the raw view itself.
      PayBarBinding binding_currentBalance = PayBarBinding.bind(currentBalance);

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.lay_content;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lv_current_balances;
      ExpandableListView lvCurrentBalances = ViewBindings.findChildViewById(rootView, id);
      if (lvCurrentBalances == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      // The cast assumes the root passed in is a FrameLayout. Any other root type throws
      // ClassCastException here, even after every lookup succeeded.
      return new CurrentBalancesBinding((FrameLayout) rootView, binding_currentBalance,
          binding_emptyView, layContent, lvCurrentBalances, binding_progressWheel);
    }
    // Example: if current_balance is found but empty_view is not, id still holds the empty_view
    // id. getResourceName turns it into a name of the form package:id/empty_view, which ends the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
