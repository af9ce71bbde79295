/*
 * Binds a FrameLayout-rooted payments header made of three required children: a nested header
 * view, the progress view and a helper text. bind builds each nested binding as soon as its view
 * is found. It stops at the first missing id and throws a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class PaymentsHeaderBinding implements ViewBinding {
    public final TotalEnelEnergyBinding headerPayments;
    public final ProgressBinding progressWheel;
    public final AppCompatTextView paymentsHelperText;
    private final FrameLayout root;

    private PaymentsHeaderBinding(FrameLayout root2, TotalEnelEnergyBinding headerPayments, ProgressBinding progressWheel, AppCompatTextView paymentsHelperText) {
        this.root = root2;
        this.headerPayments = headerPayments;
        this.progressWheel = progressWheel;
        this.paymentsHelperText = paymentsHelperText;
    }

    public static PaymentsHeaderBinding bind(View rootView) {
        int id = R.id.header_payments;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            // The nested header is bound at once, before the progress and helper lookups run.
            TotalEnelEnergyBinding headerPayments = TotalEnelEnergyBinding.bind(headerView);
            id = R.id.progress_whell;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView != null) {
                ProgressBinding progressWheel = ProgressBinding.bind(progressView);
                id = R.id.tv_payments_helper;
                AppCompatTextView paymentsHelper = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (paymentsHelper != null) {
                    // rootView is cast to FrameLayout only here, after all three lookups succeed;
                    // any other root type throws ClassCastException.
                    return new PaymentsHeaderBinding((FrameLayout) rootView, headerPayments, progressWheel, paymentsHelper);
                }
            }
        }
        // id holds whichever of the three ids was not found; getResourceName turns it into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    public FrameLayout getRoot() { return root; }
}
