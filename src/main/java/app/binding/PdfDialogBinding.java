/*
 * Binds a PDF dialog whose root is a ConstraintLayout. It holds a PDFView, a title and message
 * text, accept and decline buttons, their container, and an included progress layout kept as a
 * ProgressBinding. The static bind method checks seven ids in alphabetical order under the root,
 * wraps the progress view, and passes everything to the private constructor. The first missing id
 * ends bind with a NullPointerException carrying its resource name, so an instance always has
 * every field set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pdfview.PDFView;

import ro.ppcenergy.myppc.R;

public final class PdfDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  /**
   * The container and both buttons are found directly from the root. The code keeps no link
   * between them and never checks that the buttons sit inside this container.
   */
  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, after all seven views were found.
   */
  private PdfDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatButton btnDecline, @NonNull LinearLayout buttonsContainer,
      @NonNull PDFView pdfView, @NonNull ProgressBinding progressWheel,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.buttonsContainer = buttonsContainer;
    this.pdfView = pdfView;
    this.progressWheel = progressWheel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_accept, btn_decline, buttons_container, pdf_view, progress_whell,
    // tv_message, tv_title. When several views are missing, only the first in this order is
    // reported.
    missingId: {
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

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      // A view under pdf_view of another class throws ClassCastException on assignment rather than
      // reaching the null check.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // The progress view is wrapped at once. If tv_message or tv_title is then missing, this
      // binding is discarded along with the rest.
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

      // The ConstraintLayout cast runs only after every lookup passes. Any other root class throws
      // ClassCastException here.
      return new PdfDialogBinding((ConstraintLayout) rootView, btnAccept, btnDecline,
          buttonsContainer, pdfView, binding_progressWheel, tvMessage, tvTitle);
    }
    // Example: if only tv_title is missing, id holds the tv_title id and the message ends with a
    // name of the form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
