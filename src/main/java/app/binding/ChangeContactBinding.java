/*
 * Binds a FrameLayout-rooted layout to typed view references. bind searches beneath the given root
 * for three buttons, a LinearLayout, three text views and the view behind a nested progress
 * binding. Only when all of them are found does it hand them to the private constructor. Callers
 * bind once after inflation, then read the public final fields or get the root through getRoot.
 * The first view that cannot be found ends the search with a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class ChangeContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnChangeEmail;

  @NonNull
  public final AppCompatButton btnChangeName;

  @NonNull
  public final AppCompatButton btnChangePhoneNumber;

  @NonNull
  public final LinearLayout content;

  /**
   * Holds the nested binding built from the overlay view rather than the view itself, so callers
   * reach the overlay through that binding.
   */
  @NonNull
  public final ProgressBinding progressOverlay;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPhoneNumber;

  private ChangeContactBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnChangeEmail,
      @NonNull AppCompatButton btnChangeName, @NonNull AppCompatButton btnChangePhoneNumber,
      @NonNull LinearLayout content, @NonNull ProgressBinding progressOverlay,
      @NonNull AppCompatTextView tvEmail, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnChangeEmail = btnChangeEmail;
    this.btnChangeName = btnChangeName;
    this.btnChangePhoneNumber = btnChangePhoneNumber;
    this.content = content;
    this.progressOverlay = progressOverlay;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any failed null check breaks out past the return to the error code below,
    // with id left on the failing lookup. If btn_change_name is missing, id equals
    // R.id.btn_change_name and the ids after it are never looked up.
    missingId: {
      id = R.id.btn_change_email;
      AppCompatButton btnChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeEmail == null) {
        break missingId;
      }

      id = R.id.btn_change_name;
      AppCompatButton btnChangeName = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeName == null) {
        break missingId;
      }

      id = R.id.btn_change_phone_number;
      AppCompatButton btnChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoneNumber == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // Reached only once the overlay view is known to be non-null, and before the three text
      // views are checked.
      ProgressBinding progressBinding = ProgressBinding.bind(progressOverlay);

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a FrameLayout fails here
      // with ClassCastException instead of the missing-view message.
      return new ChangeContactBinding((FrameLayout) rootView, btnChangeEmail, btnChangeName,
          btnChangePhoneNumber, content, progressBinding, tvEmail, tvName, tvPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
