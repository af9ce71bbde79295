/*
 * Binds a FrameLayout-rooted screen that shows a web view with a nested progress wheel binding.
 * bind checks progress_whell before web_view, throws with the first missing ID's resource name,
 * and returns a binding only when both exist.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressWheelBinding progressWheel;

  /**
   * Only the reference is stored; this class configures no web view settings or clients.
   */
  public final WebView webView;

  private WebViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressWheelBinding progressWheel,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.webView = webView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWhell);

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last, so a wrong root type surfaces only after both
      // children were found.
      return new WebViewBinding((FrameLayout) rootView, binding_progressWheel, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public FrameLayout getRoot() { return rootView; }
}
