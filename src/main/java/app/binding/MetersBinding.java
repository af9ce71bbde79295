/*
 * Binds an inflated layout whose FrameLayout root holds a floating action button, a send button,
 * two LinearLayouts and three includes. The includes are an empty view, a progress wheel and a
 * spinner, and each is wrapped in its own binding. bind looks the children up one at a time in a
 * fixed order, each step nested inside the previous null check. It throws a NullPointerException
 * naming the first missing ID. getRoot returns the root view given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetersBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnSendIndex;
    /**
     * Built from the empty_view include through EmptyViewBinding.bind.
     */
    @NonNull
    public final EmptyViewBinding emptyView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FloatingActionButton btnFlashLight;
    @NonNull
    public final LinearLayout metersLayout;
    /**
     * Built from the progress_whell include through ProgressBinding.bind, just before the spinner
     * lookup.
     */
    @NonNull
    public final ProgressBinding progressWheel;
    /**
     * Built from the spinner_locations include through SpinnerBinding.bind.
     */
    @NonNull
    public final SpinnerBinding spinnerLocations;
    @NonNull
    private final FrameLayout rootLayout;

    private MetersBinding(@NonNull FrameLayout frameLayout, @NonNull FloatingActionButton floatingActionButton,
                          @NonNull AppCompatButton appCompatButton, @NonNull EmptyViewBinding emptyViewBinding,
                          @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
                          @NonNull ProgressBinding progressBinding, @NonNull SpinnerBinding spinnerBinding) {
        this.rootLayout = frameLayout;
        this.btnFlashLight = floatingActionButton;
        this.btnSendIndex = appCompatButton;
        this.emptyView = emptyViewBinding;
        this.contentLayout = linearLayout;
        this.metersLayout = linearLayout2;
        this.progressWheel = progressBinding;
        this.spinnerLocations = spinnerBinding;
    }

    @NonNull
    public static MetersBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so the throw at the end reports the ID of whichever
        // lookup returned null. For example, a missing layout_meters leaves i at
        // R.id.layout_meters.
        int i = R.id.btn_flash_light;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.btn_flash_light);
        if (floatingActionButton != null) {
            i = R.id.btn_send_index;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_send_index);
            if (appCompatButton != null) {
                i = R.id.empty_view;
                View emptyViewRoot = ViewBindings.findChildViewById(view, R.id.empty_view);
                if (emptyViewRoot != null) {
                    // The empty view is bound as soon as it is found, before lay_content and the
                    // later views are checked, so this bind runs even when bind later throws.
                    EmptyViewBinding emptyViewBinding = EmptyViewBinding.bind(emptyViewRoot);
                    i = R.id.lay_content;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lay_content);
                    if (linearLayout != null) {
                        i = R.id.layout_meters;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_meters);
                        if (linearLayout2 != null) {
                            i = R.id.progress_whell;
                            View progressView = ViewBindings.findChildViewById(view, R.id.progress_whell);
                            if (progressView != null) {
                                ProgressBinding progressBinding = ProgressBinding.bind(progressView);
                                i = R.id.spinner_locations;
                                View spinnerView = ViewBindings.findChildViewById(view, R.id.spinner_locations);
                                if (spinnerView != null) {
                                    // The spinner binding is built inline, only after its view is
                                    // found. The root cast needs the passed view to be the
                                    // layout's FrameLayout root.
                                    return new MetersBinding((FrameLayout) view, floatingActionButton, appCompatButton, emptyViewBinding, linearLayout,
                                            linearLayout2, progressBinding, SpinnerBinding.bind(spinnerView));
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    public FrameLayout getRoot() { return rootLayout; }
}
