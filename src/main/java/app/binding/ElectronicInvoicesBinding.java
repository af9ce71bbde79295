/*
 * Binds an electronic-invoices screen rooted in a LinearLayout: a ListView, an empty-state
 * include, a progress include, and an include with ID list_electronic_invoice exposed as
 * ContactChannelsBinding. bind resolves the four children in order and wraps each include in its
 * binding type. It throws a NullPointerException with the resource name when one of them is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class ElectronicInvoicesBinding implements ViewBinding {
    @NonNull
    public final EmptyViewBinding emptyView;

    /**
     * Backed by the list_electronic_invoice include, not by lv_electronic_invoices, which is the
     * separate ListView held in lvInvoices.
     */
    @NonNull
    public final ContactChannelsBinding invoiceList;

    @NonNull
    public final ListView lvInvoices;

    @NonNull
    public final ProgressBinding progressWheel;

    @NonNull
    private final LinearLayout root;

    private ElectronicInvoicesBinding(@NonNull LinearLayout root, @NonNull EmptyViewBinding emptyView, @NonNull ContactChannelsBinding invoiceList, @NonNull ListView lvInvoices, @NonNull ProgressBinding progressWheel) {
        this.root = root;
        this.emptyView = emptyView;
        this.invoiceList = invoiceList;
        this.lvInvoices = lvInvoices;
        this.progressWheel = progressWheel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    public static ElectronicInvoicesBinding bind(@NonNull View rootView) {
        int id;
        // Any break below leaves this block with id set to the ID that was not found.
        missingId: {
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            EmptyViewBinding emptyViewBinding = EmptyViewBinding.bind(emptyView);

            id = R.id.list_electronic_invoice;
            View invoiceList = ViewBindings.findChildViewById(rootView, id);
            if (invoiceList == null) {
                break missingId;
            }
            // ContactChannelsBinding.bind receives the include's root view; the wrapper type is
            // fixed here, whatever the field name invoiceList suggests.
            ContactChannelsBinding invoiceListBinding = ContactChannelsBinding.bind(invoiceList);

            id = R.id.lv_electronic_invoices;
            ListView lvInvoices = ViewBindings.findChildViewById(rootView, id);
            if (lvInvoices == null) {
                break missingId;
            }

            id = R.id.progress_whell;
            View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            ProgressBinding progressWheelBinding = ProgressBinding.bind(progressWheel);

            // Reached only after all four lookups succeed; the cast needs a LinearLayout root.
            return new ElectronicInvoicesBinding((LinearLayout) rootView, emptyViewBinding, invoiceListBinding, lvInvoices, progressWheelBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
