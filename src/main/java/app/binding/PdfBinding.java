/*
 * Binds a PDF screen with a FrameLayout root to its PDFView and an included progress layout. The
 * static bind method finds pdf_view, then progress_whell, wraps the latter in a ProgressBinding,
 * and builds the instance. A missing id throws a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.pdfview.PDFView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class PdfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBinding progressWheel;

  private PdfBinding(@NonNull FrameLayout rootView, @NonNull PDFView pdfView,
      @NonNull ProgressBinding progressWheel) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdf_view;
      // The generic lookup casts on assignment, so a view under pdf_view that is not a PDFView
      // throws ClassCastException.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      // The root must be a FrameLayout, or this cast throws.
      return new PdfBinding((FrameLayout) rootView, pdfView, binding_progressWheel);
    }
    // Names whichever of the two ids failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
