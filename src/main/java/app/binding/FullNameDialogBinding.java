/*
 * Gives a first-and-last-name dialog layout typed access to its views: accept and decline buttons,
 * an included progress layout, two text inputs with their input layouts, and a title. bind is the
 * only way to build it. It resolves every view under the given root and throws a
 * NullPointerException with the resource name of the first view it cannot find. There is no
 * inflate here, so the caller must pass an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullNameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  /**
   * Nested binding for the included progress layout, not a view. Its views are reached through
   * this object.
   */
  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final TextInputEditText tvFirstName;

  @NonNull
  public final TextInputLayout tvFirstNameInputLayout;

  @NonNull
  public final TextInputEditText tvLastName;

  @NonNull
  public final TextInputLayout tvLastNameInputLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances exist only after bind has found each view.
   */
  private FullNameDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatButton btnDecline, @NonNull ProgressBinding progressWheel,
      @NonNull TextInputEditText tvFirstName, @NonNull TextInputLayout tvFirstNameInputLayout,
      @NonNull TextInputEditText tvLastName, @NonNull TextInputLayout tvLastNameInputLayout,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.progressWheel = progressWheel;
    this.tvFirstName = tvFirstName;
    this.tvFirstNameInputLayout = tvFirstNameInputLayout;
    this.tvLastName = tvLastName;
    this.tvLastNameInputLayout = tvLastNameInputLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FullNameDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing view. It is read only after a break out of the labelled
    // block.
    int id;
    missingId: {
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, (int) R.id.btn_accept);
      if (btnAccept == null) {
        id = (int) R.id.btn_accept;
        break missingId;
      }

      AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, (int) R.id.btn_decline);
      if (btnDecline == null) {
        id = (int) R.id.btn_decline;
        break missingId;
      }

      // The progress include is fetched as a plain View by the progress_whell id.
      // ProgressBinding.bind then checks that layout's own children and may throw before the
      // remaining views here are looked up.
      View progress_whell = ViewBindings.findChildViewById(rootView, (int) R.id.progress_whell);
      if (progress_whell == null) {
        id = (int) R.id.progress_whell;
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progress_whell);

      TextInputEditText tvFirstName = ViewBindings.findChildViewById(rootView, (int) R.id.tv_first_name);
      if (tvFirstName == null) {
        id = (int) R.id.tv_first_name;
        break missingId;
      }

      // The edit text and its TextInputLayout are looked up separately, so both ids must exist in
      // the layout.
      TextInputLayout tvFirstNameInputLayout = ViewBindings.findChildViewById(rootView, (int) R.id.tv_first_name_input_layout);
      if (tvFirstNameInputLayout == null) {
        id = (int) R.id.tv_first_name_input_layout;
        break missingId;
      }

      TextInputEditText tvLastName = ViewBindings.findChildViewById(rootView, (int) R.id.tv_last_name);
      if (tvLastName == null) {
        id = (int) R.id.tv_last_name;
        break missingId;
      }

      TextInputLayout tvLastNameInputLayout = ViewBindings.findChildViewById(rootView, (int) R.id.tv_last_name_input_layout);
      if (tvLastNameInputLayout == null) {
        id = (int) R.id.tv_last_name_input_layout;
        break missingId;
      }

      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, (int) R.id.tv_title);
      if (tvTitle == null) {
        id = (int) R.id.tv_title;
        break missingId;
      }

      // Reached only if all eight lookups succeed. The cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new FullNameDialogBinding((LinearLayout) rootView, btnAccept, btnDecline,
          binding_progressWheel, tvFirstName, tvFirstNameInputLayout, tvLastName,
          tvLastNameInputLayout, tvTitle);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public LinearLayout getRoot() { return rootView; }
}
