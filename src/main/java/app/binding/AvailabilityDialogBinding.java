/*
 * Binds an inflated dialog layout to typed fields. bind looks up each required child under the
 * given root, wraps the loader child in its own ProgressBinding, and passes everything to the
 * private constructor. Lookups run in a fixed nested order, and the first missing child stops the
 * chain with a NullPointerException that names that id.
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

public final class AvailabilityDialogBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final LinearLayout availabilityContent;

   /**
    * Nested binding for the included loader, built by ProgressBinding.bind from the child found
    * under R.id.availability_loader rather than from the raw view.
    */
   public final ProgressBinding availabilityLoader;

   /**
    * Same object as rootView, because bind passes the cast root for both arguments.
    */
   public final ConstraintLayout containerLayout;

   public final AppCompatButton btnOk;

   public final AppCompatTextView tvMessage;

   public final AppCompatTextView tvTitle;

   private AvailabilityDialogBinding(
      ConstraintLayout constraintLayout,
      LinearLayout linearLayout,
      ProgressBinding progressBinding,
      ConstraintLayout constraintLayout2,
      AppCompatButton appCompatButton,
      AppCompatTextView appCompatTextView,
      AppCompatTextView appCompatTextView2
   ) {
      this.rootView = constraintLayout;
      this.availabilityContent = linearLayout;
      this.availabilityLoader = progressBinding;
      this.containerLayout = constraintLayout2;
      this.btnOk = appCompatButton;
      this.tvMessage = appCompatTextView;
      this.tvTitle = appCompatTextView2;
   }

   public static AvailabilityDialogBinding bind(View view) {
      // ix is reassigned before each lookup, so on failure it still holds the id that was not
      // found. For example, if btn_ok is missing, the exception message names btn_ok.
      int ix = R.id.availability_content;
      LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, ix);
      if (linearLayout != null) {
         ix = R.id.availability_loader;
         View progresser = ViewBindings.findChildViewById(view, ix);
         if (progresser != null) {
            ProgressBinding progressBinding = ProgressBinding.bind(progresser);
            // The cast happens here, after the first two lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException only once those two children exist.
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            ix = R.id.btn_ok;
            AppCompatButton appCompatButton = (AppCompatButton)ViewBindings.findChildViewById(view, ix);
            if (appCompatButton != null) {
               ix = R.id.tv_message;
               AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
               if (appCompatTextView != null) {
                  ix = R.id.tv_title;
                  AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
                  if (appCompatTextView2 != null) {
                     return new AvailabilityDialogBinding(constraintLayout, linearLayout, progressBinding, constraintLayout, appCompatButton, appCompatTextView, appCompatTextView2);
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. getResourceName gives the full
      // package:type/entry name of ix.
      String resourceName = view.getResources().getResourceName(ix);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
   public ConstraintLayout getRoot() { return rootView; }
}
