/*
 * Binds a payment-card list whose FrameLayout root holds an included empty-state layout, an
 * included progress layout and a RecyclerView. bind resolves them by id and binds each include
 * through its own binding class. It throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentCardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the layout found by the empty_view id.
   */
  @NonNull
  public final EmptyViewBinding emptyState;

  @NonNull
  public final ProgressBinding loadingView;

  @NonNull
  public final RecyclerView paymentCards;

  private PaymentCardsBinding(@NonNull FrameLayout rootView, @NonNull EmptyViewBinding emptyState,
      @NonNull ProgressBinding loadingView, @NonNull RecyclerView paymentCards) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.loadingView = loadingView;
    this.paymentCards = paymentCards;
  }

  @NonNull
  public static PaymentCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View empty_view = ViewBindings.findChildViewById(rootView, (int) R.id.empty_view);
      if (empty_view == null) {
        id = (int) R.id.empty_view;
        break missingId;
      }
      // The empty-state include is bound before the loading view and the list are looked up. A
      // missing child inside it therefore throws first.
      EmptyViewBinding binding_emptyState = EmptyViewBinding.bind(empty_view);

      View loading_view = ViewBindings.findChildViewById(rootView, (int) R.id.loading_view);
      if (loading_view == null) {
        id = (int) R.id.loading_view;
        break missingId;
      }
      ProgressBinding binding_loadingView = ProgressBinding.bind(loading_view);

      RecyclerView paymentCards = ViewBindings.findChildViewById(rootView, (int) R.id.payment_cards);
      if (paymentCards == null) {
        id = (int) R.id.payment_cards;
        break missingId;
      }

      // The root cast expects a FrameLayout and throws ClassCastException otherwise.
      return new PaymentCardsBinding((FrameLayout) rootView, binding_emptyState, binding_loadingView,
          paymentCards);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public FrameLayout getRoot() { return rootView; }
}
