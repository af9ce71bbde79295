/*
 * Binds an inflated layout to typed fields by finding two buttons, a button container, a progress
 * include and a WebView under a ConstraintLayout root. bind is the only way to build an instance.
 * It fails fast with a NullPointerException naming the first child ID it cannot find, and getRoot
 * returns the root view that was passed in.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivationBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnActivate;
    @NonNull
    public final AppCompatButton btnCancel;
    @NonNull
    public final LinearLayout buttonsLayout;
    @NonNull
    public final ProgressBinding progressWheel;
    @NonNull
    public final WebView webView;
    @NonNull
    private final ConstraintLayout rootLayout;

    private ActivationBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton,
                              @NonNull AppCompatButton appCompatButton2, @NonNull LinearLayout linearLayout,
                              @NonNull ProgressBinding progressBinding, @NonNull WebView webView) {
        this.rootLayout = constraintLayout;
        this.btnActivate = appCompatButton;
        this.btnCancel = appCompatButton2;
        this.buttonsLayout = linearLayout;
        this.progressWheel = progressBinding;
        this.webView = webView;
    }

    @NonNull
    public static ActivationBinding bind(@NonNull View view) {
        // Before each lookup, i is set to the ID being looked up. When a lookup returns null, the
        // nested ifs fall through to the throw, and the message names that ID. For example, a
        // missing web_view leaves i at R.id.web_view.
        int i = R.id.btn_activate;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_activate);
        if (appCompatButton != null) {
            i = R.id.btn_cancel;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_cancel);
            if (appCompatButton2 != null) {
                i = R.id.buttons;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.buttons);
                if (linearLayout != null) {
                    i = R.id.progress_whell;
                    View progressView = ViewBindings.findChildViewById(view, R.id.progress_whell);
                    if (progressView != null) {
                        // The progress include is wrapped in its own ProgressBinding before the
                        // WebView lookup, so this bind runs even if the WebView then turns out to
                        // be missing.
                        ProgressBinding progressBinding = ProgressBinding.bind(progressView);
                        i = R.id.web_view;
                        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web_view);
                        if (webView != null) {
                            // The cast requires the passed view to be the layout's
                            // ConstraintLayout root.
                            return new ActivationBinding((ConstraintLayout) view, appCompatButton, appCompatButton2, linearLayout, progressBinding,
                                    webView);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name, so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    public ConstraintLayout getRoot() { return rootLayout; }
}
