/*
 * Binds a name-entry dialog with a LinearLayout root. It holds accept and decline buttons, a
 * title, a TextInputEditText with its TextInputLayout, and an included progress layout. The static
 * bind method finds six ids in alphabetical order under the root. It wraps the progress view in a
 * ProgressBinding and passes everything to the private constructor. The first id not found aborts
 * with a NullPointerException carrying that id's resource name, so an instance never holds an
 * unset field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;

public final class NameDialogBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  @NonNull
  public final ProgressBinding progressWheel;

  /**
   * tvName is an editable TextInputEditText, not a plain text view. It and tvNameInputLayout come
   * from separate lookups, and the code never checks that one contains the other.
   */
  @NonNull
  public final TextInputEditText tvName;

  @NonNull
  public final TextInputLayout tvNameInputLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so only bind creates instances, after every view has been found.
   */
  private NameDialogBinding2(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatButton btnDecline, @NonNull ProgressBinding progressWheel,
      @NonNull TextInputEditText tvName, @NonNull TextInputLayout tvNameInputLayout,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.progressWheel = progressWheel;
    this.tvName = tvName;
    this.tvNameInputLayout = tvNameInputLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameDialogBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is btn_accept, btn_decline, progress_whell, tv_name, tv_name_input_layout,
      // tv_title. For example, a layout lacking both tv_name and tv_title reports tv_name.
      id = R.id.btn_accept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // This is the only included layout here, so it is the only view passed through another
      // binding's bind.
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      id = R.id.tv_name;
      // The generic lookup casts on assignment, so a non-TextInputEditText view under tv_name
      // throws ClassCastException instead of reaching the null check.
      TextInputEditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_input_layout;
      TextInputLayout tvNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvNameInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Construction happens only when all six lookups succeed. The LinearLayout cast can still
      // fail for a root of another class.
      return new NameDialogBinding2((LinearLayout) rootView, btnAccept, btnDecline,
          binding_progressWheel, tvName, tvNameInputLayout, tvTitle);
    }
    // id still holds the failed lookup's id here, and its resource name becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
