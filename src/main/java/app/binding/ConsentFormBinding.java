/*
 * Turns an inflated consent form with a LinearLayout root into typed references. These cover a
 * submit button, three consent checkboxes with their message texts and row containers, and four
 * text inputs each paired with its TextInputLayout. They also include a nested progress binding
 * and a required-checkboxes text. bind checks all twenty children in one nested chain and calls
 * the private constructor only when every one is found. The first absent child ends the chain with
 * a NullPointerException naming its id, and callers reach the root through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConsentFormBinding implements ViewBinding {
   /**
    * Holds the view given to bind, cast to LinearLayout; unlike every other field it comes from no
    * child lookup.
    */
   private final LinearLayout rootView;

   /**
    * Found under R.id.btn_initiate. It is the first child bind checks, so a layout missing it
    * fails before any other lookup runs.
    */
   public final AppCompatButton btnInitiate;

   /**
    * One of three consent checkboxes. Each has a matching message text and a row container further
    * down, and bind looks up all three checkboxes before any of the texts.
    */
   public final AppCompatCheckBox checkBoxElectronicInvoice;

   public final AppCompatCheckBox checkBoxGdpr;

   public final AppCompatCheckBox checkBoxTermsAndConditions;

   /**
    * The message texts follow the same order as the checkbox fields: electronic invoice, GDPR,
    * then terms and conditions.
    */
   public final AppCompatTextView checkboxElectronicInvoiceMessage;

   public final AppCompatTextView checkboxGdprMessage;

   public final AppCompatTextView checkboxTermsAndConditionsMessage;

   /**
    * Each of the four inputs is an edit text paired with its TextInputLayout. bind finds the edit
    * text first and then its layout, so a missing layout is reported only after the edit text was
    * found.
    */
   public final TextInputEditText etClientCode;

   public final TextInputLayout etClientCodeInputLayout;

   public final TextInputEditText etEmail;

   public final TextInputLayout etEmailInputLayout;

   public final TextInputEditText etEnelCode;

   public final TextInputLayout etEnelCodeInputLayout;

   public final TextInputEditText etPhoneNumber;

   public final TextInputLayout etPhoneNumberInputLayout;

   /**
    * Row containers for the three consents, looked up only after all eight input views. The
    * checkboxes inside them are held as separate fields, not reached through these.
    */
   public final LinearLayout layElectronicInvoice;

   public final LinearLayout layGdpr;

   public final LinearLayout layTermsAndConditions;

   /**
    * Nested binding built by ProgressBinding.bind from the child with id progress_whell. If that
    * include is absent, bind fails naming that id.
    */
   public final ProgressBinding progressWheel;

   /**
    * Found under R.id.required_checkboxes. This is the last lookup in bind, so it is reported
    * missing only when every other child was found.
    */
   public final AppCompatTextView requiredCheckboxes;

   /**
    * Parameters follow the field order with the root first. Only bind calls this, after checking
    * every child argument for null.
    */
   private ConsentFormBinding(
      LinearLayout linearLayout,
      AppCompatButton appCompatButton,
      AppCompatCheckBox appCompatCheckBox,
      AppCompatCheckBox appCompatCheckBox2,
      AppCompatCheckBox appCompatCheckBox3,
      AppCompatTextView appCompatTextView,
      AppCompatTextView appCompatTextView2,
      AppCompatTextView appCompatTextView3,
      TextInputEditText textInputEditText,
      TextInputLayout textInputLayout,
      TextInputEditText textInputEditText2,
      TextInputLayout textInputLayout2,
      TextInputEditText textInputEditText3,
      TextInputLayout textInputLayout3,
      TextInputEditText textInputEditText4,
      TextInputLayout textInputLayout4,
      LinearLayout linearLayout2,
      LinearLayout linearLayout3,
      LinearLayout linearLayout4,
      ProgressBinding progressBinding,
      AppCompatTextView appCompatTextView4
   ) {
      this.rootView = linearLayout;
      this.btnInitiate = appCompatButton;
      this.checkBoxElectronicInvoice = appCompatCheckBox;
      this.checkBoxGdpr = appCompatCheckBox2;
      this.checkBoxTermsAndConditions = appCompatCheckBox3;
      this.checkboxElectronicInvoiceMessage = appCompatTextView;
      this.checkboxGdprMessage = appCompatTextView2;
      this.checkboxTermsAndConditionsMessage = appCompatTextView3;
      this.etClientCode = textInputEditText;
      this.etClientCodeInputLayout = textInputLayout;
      this.etEmail = textInputEditText2;
      this.etEmailInputLayout = textInputLayout2;
      this.etEnelCode = textInputEditText3;
      this.etEnelCodeInputLayout = textInputLayout3;
      this.etPhoneNumber = textInputEditText4;
      this.etPhoneNumberInputLayout = textInputLayout4;
      this.layElectronicInvoice = linearLayout2;
      this.layGdpr = linearLayout3;
      this.layTermsAndConditions = linearLayout4;
      this.progressWheel = progressBinding;
      this.requiredCheckboxes = appCompatTextView4;
   }

   /**
    * Each lookup is nested inside the null check of the one before. The order below is therefore
    * the order the ids are checked, and the first missing one decides the error.
    */
   public static ConsentFormBinding bind(View view) {
      // ix always holds the id of the lookup in progress. For example, if check_box_gdpr is
      // absent, the chain stops with ix set to R.id.check_box_gdpr and the exception message names
      // it.
      int ix = R.id.btn_initiate;
      AppCompatButton appCompatButton = (AppCompatButton)ViewBindings.findChildViewById(view, ix);
      if (appCompatButton != null) {
         ix = R.id.check_box_electronic_invoice;
         AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox)ViewBindings.findChildViewById(view, ix);
         if (appCompatCheckBox != null) {
            ix = R.id.check_box_gdpr;
            AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox)ViewBindings.findChildViewById(view, ix);
            if (appCompatCheckBox2 != null) {
               ix = R.id.check_box_terms_and_conditions;
               AppCompatCheckBox appCompatCheckBox3 = (AppCompatCheckBox)ViewBindings.findChildViewById(view, ix);
               if (appCompatCheckBox3 != null) {
                  ix = R.id.checkbox_electronic_invoice_message;
                  AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
                  if (appCompatTextView != null) {
                     ix = R.id.checkbox_gdpr_message;
                     AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
                     if (appCompatTextView2 != null) {
                        ix = R.id.checkbox_terms_and_conditions_message;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, ix);
                        if (appCompatTextView3 != null) {
                           // The text inputs start here, after all six checkbox and message views
                           // were found.
                           ix = R.id.et_client_code;
                           TextInputEditText textInputEditText = (TextInputEditText)ViewBindings.findChildViewById(view, ix);
                           if (textInputEditText != null) {
                              ix = R.id.et_client_code_input_layout;
                              TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, ix);
                              if (textInputLayout != null) {
                                 ix = R.id.et_email;
                                 TextInputEditText textInputEditText2 = (TextInputEditText)ViewBindings.findChildViewById(view, ix);
                                 if (textInputEditText2 != null) {
                                    ix = R.id.et_email_input_layout;
                                    TextInputLayout textInputLayout2 = (TextInputLayout)ViewBindings.findChildViewById(view, ix);
                                    if (textInputLayout2 != null) {
                                       ix = R.id.et_enel_code;
                                       TextInputEditText textInputEditText3 = (TextInputEditText)ViewBindings.findChildViewById(view, ix);
                                       if (textInputEditText3 != null) {
                                          ix = R.id.et_enel_code_input_layout;
                                          TextInputLayout textInputLayout3 = (TextInputLayout)ViewBindings.findChildViewById(view, ix);
                                          if (textInputLayout3 != null) {
                                             ix = R.id.et_phone_number;
                                             TextInputEditText textInputEditText4 = (TextInputEditText)ViewBindings.findChildViewById(
                                                view, ix
                                             );
                                             if (textInputEditText4 != null) {
                                                ix = R.id.et_phone_number_input_layout;
                                                TextInputLayout textInputLayout4 = (TextInputLayout)ViewBindings.findChildViewById(view, ix);
                                                if (textInputLayout4 != null) {
                                                   // The row containers are checked only once all four
                                                   // input pairs exist.
                                                   ix = R.id.lay_electronic_invoice;
                                                   LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, ix);
                                                   if (linearLayout != null) {
                                                      ix = R.id.lay_gdpr;
                                                      LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, ix);
                                                      if (linearLayout2 != null) {
                                                         ix = R.id.lay_terms_and_conditions;
                                                         LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, ix);
                                                         if (linearLayout3 != null) {
                                                            ix = R.id.progress_whell;
                                                            // Fetched as a plain View because it is the root of
                                                            // an included layout, which ProgressBinding.bind
                                                            // then reads. It is passed on only when non-null.
                                                            View progresser = ViewBindings.findChildViewById(view, ix);
                                                            if (progresser != null) {
                                                               ProgressBinding progressBinding = ProgressBinding.bind(progresser);
                                                               ix = R.id.required_checkboxes;
                                                               AppCompatTextView appCompatTextView4 = (AppCompatTextView)ViewBindings.findChildViewById(
                                                                  view, ix
                                                               );
                                                               if (appCompatTextView4 != null) {
                                                                  // The root is cast only here, after all twenty
                                                                  // children were found. A root that is not a
                                                                  // LinearLayout therefore throws ClassCastException
                                                                  // instead of the missing-view error.
                                                                  return new ConsentFormBinding(
                                                                     (LinearLayout)view,
                                                                     appCompatButton,
                                                                     appCompatCheckBox,
                                                                     appCompatCheckBox2,
                                                                     appCompatCheckBox3,
                                                                     appCompatTextView,
                                                                     appCompatTextView2,
                                                                     appCompatTextView3,
                                                                     textInputEditText,
                                                                     textInputLayout,
                                                                     textInputEditText2,
                                                                     textInputLayout2,
                                                                     textInputEditText3,
                                                                     textInputLayout3,
                                                                     textInputEditText4,
                                                                     textInputLayout4,
                                                                     linearLayout,
                                                                     linearLayout2,
                                                                     linearLayout3,
                                                                     progressBinding,
                                                                     appCompatTextView4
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

      // Reached only when some lookup returned null. getResourceName gives the full
      // package:type/entry name of the id still held in ix.
      String resourceName = view.getResources().getResourceName(ix);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
   /**
    * Returns the same LinearLayout that was passed to bind.
    */
   public LinearLayout getRoot() { return rootView; }
}
