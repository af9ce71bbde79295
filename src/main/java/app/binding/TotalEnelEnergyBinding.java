/*
 * Binds an inflated layout with a LinearLayout root to typed references for two parallel groups of
 * views. Each group is a container, a clickable view, a value text and a title text. The layout
 * also has a text found under lay_empty and a nested binding for an included layout. bind checks
 * every required child in a fixed nested order, wraps the included child with
 * LayoutOnlyBinding.bind, and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TotalEnelEnergyBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final AppCompatButton btnTotalEnelEnergie;

   /**
    * Typed as AppCompatTextView although its counterpart in the first group is an AppCompatButton.
    * bind casts it to AppCompatTextView, so the view in the layout must be one.
    */
   public final AppCompatTextView btnTotalEnelEnergieMuntenia;

   public final AppCompatTextView layEmpty;

   /**
    * Same object as rootView, because bind passes the cast root for both.
    */
   public final LinearLayout rootLayout;

   public final ConstraintLayout layTotalEnelEnergie;

   public final ConstraintLayout layTotalEnelEnergieMuntenia;

   /**
    * Wraps the child found under R.id.payment_in_progress via LayoutOnlyBinding.bind.
    */
   public final LayoutOnlyBinding paymentInProgress;

   public final AppCompatTextView txtTotalEnelEnergie;

   public final AppCompatTextView txtTotalEnelEnergieMuntenia;

   public final AppCompatTextView txtTotalEnelEnergieMunteniaTitle;

   public final AppCompatTextView txtTotalEnelEnergieTitle;

   /**
    * Arguments follow the field order. bind is the only caller and supplies the root twice, as the
    * first and fifth arguments.
    */
   private TotalEnelEnergyBinding(
      LinearLayout linearLayout,
      AppCompatButton appCompatButton,
      AppCompatTextView appCompatTextView,
      AppCompatTextView appCompatTextView2,
      LinearLayout linearLayout2,
      ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayout2,
      LayoutOnlyBinding layoutOnlyBinding,
      AppCompatTextView appCompatTextView3,
      AppCompatTextView appCompatTextView4,
      AppCompatTextView appCompatTextView5,
      AppCompatTextView appCompatTextView6
   ) {
      this.rootView = linearLayout;
      this.btnTotalEnelEnergie = appCompatButton;
      this.btnTotalEnelEnergieMuntenia = appCompatTextView;
      this.layEmpty = appCompatTextView2;
      this.rootLayout = linearLayout2;
      this.layTotalEnelEnergie = constraintLayout;
      this.layTotalEnelEnergieMuntenia = constraintLayout2;
      this.paymentInProgress = layoutOnlyBinding;
      this.txtTotalEnelEnergie = appCompatTextView3;
      this.txtTotalEnelEnergieMuntenia = appCompatTextView4;
      this.txtTotalEnelEnergieMunteniaTitle = appCompatTextView5;
      this.txtTotalEnelEnergieTitle = appCompatTextView6;
   }

   public static TotalEnelEnergyBinding bind(View view) {
      // ix is set before each lookup, so when the chain stops it holds the missing id. For
      // example, if lay_empty is absent, the exception message names lay_empty.
      int ix = R.id.btn_total_enel_energie;
      AppCompatButton appCompatButton = (AppCompatButton)ViewBindings.findChildViewById(view, ix);
      if (appCompatButton != null) {
         ix = R.id.btn_total_enel_energie_muntenia;
         AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
         if (appCompatTextView != null) {
            ix = R.id.lay_empty;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
            if (appCompatTextView2 != null) {
               // The root is cast here, after the first three lookups succeed. A root of another
               // type therefore throws ClassCastException only when those three children exist.
               LinearLayout linearLayout = (LinearLayout)view;
               ix = R.id.lay_total_enel_energie;
               ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, ix);
               if (constraintLayout != null) {
                  ix = R.id.lay_total_enel_energie_muntenia;
                  ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, ix);
                  if (constraintLayout2 != null) {
                     ix = R.id.payment_in_progress;
                     // Kept as a plain View because only LayoutOnlyBinding.bind reads it. A
                     // missing include stops the chain with ix at payment_in_progress.
                     View paymentInProgresser = ViewBindings.findChildViewById(view, ix);
                     if (paymentInProgresser != null) {
                        LayoutOnlyBinding layoutOnlyBinding = LayoutOnlyBinding.bind(paymentInProgresser);
                        ix = R.id.txt_total_enel_energie;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
                        if (appCompatTextView3 != null) {
                           ix = R.id.txt_total_enel_energie_muntenia;
                           AppCompatTextView appCompatTextView4 = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
                           if (appCompatTextView4 != null) {
                              ix = R.id.txt_total_enel_energie_muntenia_title;
                              AppCompatTextView appCompatTextView5 = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
                              if (appCompatTextView5 != null) {
                                 ix = R.id.txt_total_enel_energie_title;
                                 AppCompatTextView appCompatTextView6 = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
                                 if (appCompatTextView6 != null) {
                                    return new TotalEnelEnergyBinding(
                                       linearLayout, appCompatButton, appCompatTextView, appCompatTextView2, linearLayout, constraintLayout,
                                       constraintLayout2, layoutOnlyBinding, appCompatTextView3, appCompatTextView4, appCompatTextView5,
                                       appCompatTextView6
                                    );
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. getResourceName gives the full
      // package:type/entry name of that id.
      String resourceName = view.getResources().getResourceName(ix);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
   /**
    * Returns the root passed to bind, the same object as rootLayout.
    */
   public LinearLayout getRoot() { return rootView; }
}
