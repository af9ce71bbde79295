/*
 * Binds a FrameLayout-rooted dialog layout that has an OTP code input with its TextInputLayout,
 * title and message texts, a text view with ID chronometer, cancel, retry and validate buttons,
 * container layouts and two included progress layouts. bind resolves thirteen children by resource
 * ID in field order and wraps both progress includes in separate ProgressBinding objects. It then
 * passes everything to the private constructor. The first missing child aborts binding with a
 * NullPointerException that names its ID.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;

public final class OtpDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnRetry;

  /**
   * Filled from the view with ID btn_validate_otp_code, so the field name is shorter than its ID.
   */
  @NonNull
  public final AppCompatButton btnValidateOtp;

  /**
   * Typed as AppCompatTextView, so the view with ID chronometer is a text view and not the
   * platform Chronometer widget, which does not extend AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView chronometer;

  @NonNull
  public final LinearLayout dialogButtons;

  @NonNull
  public final TextInputEditText etOtpCode;

  @NonNull
  public final TextInputLayout etOtpCodeInputLayout;

  /**
   * Filled from generate_otp_code_progress. It is a separate ProgressBinding from progressWheel,
   * which wraps a different included view.
   */
  @NonNull
  public final ProgressBinding generateOtpProgress;

  @NonNull
  public final LinearLayout layDialogContent;

  @NonNull
  public final LinearLayout layProgress;

  /**
   * Filled from progress_whell, the ID shared with the other bindings in this package.
   */
  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private OtpDialogBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnRetry, @NonNull AppCompatButton btnValidateOtp,
      @NonNull AppCompatTextView chronometer, @NonNull LinearLayout dialogButtons,
      @NonNull TextInputEditText etOtpCode, @NonNull TextInputLayout etOtpCodeInputLayout,
      @NonNull ProgressBinding generateOtpProgress, @NonNull LinearLayout layDialogContent,
      @NonNull LinearLayout layProgress, @NonNull ProgressBinding progressWheel,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.btnValidateOtp = btnValidateOtp;
    this.chronometer = chronometer;
    this.dialogButtons = dialogButtons;
    this.etOtpCode = etOtpCode;
    this.etOtpCodeInputLayout = etOtpCodeInputLayout;
    this.generateOtpProgress = generateOtpProgress;
    this.layDialogContent = layDialogContent;
    this.layProgress = layProgress;
    this.progressWheel = progressWheel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow field order from btn_cancel to tv_title, so the error names the earliest
   * missing child in that order.
   */
  @NonNull
  public static OtpDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_validate_otp_code;
      AppCompatButton btnValidateOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateOtp == null) {
        break missingId;
      }

      id = R.id.chronometer;
      AppCompatTextView chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.dialog_buttons;
      LinearLayout dialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtons == null) {
        break missingId;
      }

      id = R.id.et_otp_code;
      TextInputEditText etOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) {
        break missingId;
      }

      id = R.id.et_otp_code_input_layout;
      TextInputLayout etOtpCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.generate_otp_code_progress;
      View generateOtpProgress = ViewBindings.findChildViewById(rootView, id);
      if (generateOtpProgress == null) {
        break missingId;
      }
      // Wrapped immediately, so any exception from the nested bind occurs before
      // lay_dialog_content and the later IDs are checked.
      ProgressBinding binding_generateOtpProgress = ProgressBinding.bind(generateOtpProgress);

      id = R.id.lay_dialog_content;
      LinearLayout layDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (layDialogContent == null) {
        break missingId;
      }

      id = R.id.lay_progress;
      LinearLayout layProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProgress == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // The second include gets its own ProgressBinding.bind call on a different view, so the two
      // progress bindings never share a root.
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast requires the root to be a
      // FrameLayout.
      return new OtpDialogBinding((FrameLayout) rootView, btnCancel, btnRetry, btnValidateOtp,
          chronometer, dialogButtons, etOtpCode, etOtpCodeInputLayout, binding_generateOtpProgress,
          layDialogContent, layProgress, binding_progressWheel, tvMessage, tvTitle);
    }
    // Converts the failing numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
