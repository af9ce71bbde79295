/*
 * Binds a code-entry form rooted in a LinearLayout: OK and cancel buttons, a title, a progress
 * include, and two text inputs. Each input is paired with its TextInputLayout, one pair for the
 * client code and one for the enel code. bind looks up eight IDs in order and only then calls the
 * private constructor. Any missing ID aborts with a NullPointerException naming that ID.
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

public final class CodeEntryBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnOk;

    @NonNull
    public final TextInputLayout clientCodeLayout;

    @NonNull
    public final TextInputEditText etClientCode;

    @NonNull
    public final TextInputLayout enelCodeLayout;

    @NonNull
    public final TextInputEditText etEnelCode;

    @NonNull
    public final ProgressBinding progressWheel;

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The constructor takes each input before its layout, unlike the field declarations; both
     * pairs use the same two types, so swapped arguments would still compile.
     */
    private CodeEntryBinding(@NonNull LinearLayout root, @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk, @NonNull TextInputEditText etClientCode, @NonNull TextInputLayout clientCodeLayout, @NonNull TextInputEditText etSupplierCode, @NonNull TextInputLayout supplierCodeLayout, @NonNull ProgressBinding progressWheel, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.etClientCode = etClientCode;
        this.clientCodeLayout = clientCodeLayout;
        this.etEnelCode = etSupplierCode;
        this.enelCodeLayout = supplierCodeLayout;
        this.progressWheel = progressWheel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @SuppressWarnings("ResourceType")
    public static CodeEntryBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was not
        // found.
        missingId: {
            id = R.id.btn_cancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.et_client_code;
            TextInputEditText etClientCode = ViewBindings.findChildViewById(rootView, id);
            if (etClientCode == null) {
                break missingId;
            }

            id = R.id.et_client_code_input_layout;
            TextInputLayout clientCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (clientCodeLayout == null) {
                break missingId;
            }

            // Found from et_enel_code and kept in a local named etSupplierCode, which the
            // constructor then assigns to the etEnelCode field; its layout likewise ends up in
            // enelCodeLayout.
            id = R.id.et_enel_code;
            TextInputEditText etSupplierCode = ViewBindings.findChildViewById(rootView, id);
            if (etSupplierCode == null) {
                break missingId;
            }

            id = R.id.et_enel_code_input_layout;
            TextInputLayout supplierCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (supplierCodeLayout == null) {
                break missingId;
            }

            id = R.id.progress_whell;
            View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            // The progress include is wrapped by ProgressBinding.bind right after its lookup,
            // before tv_title is checked; a missing title discards this wrapper and throws.
            ProgressBinding progressWheelBinding = ProgressBinding.bind(progressWheel);

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The argument order here must match the constructor exactly: each input comes before
            // its layout.
            return new CodeEntryBinding((LinearLayout) rootView, btnCancel, btnOk, etClientCode, clientCodeLayout, etSupplierCode, supplierCodeLayout, progressWheelBinding, tvTitle);
        }
        // Resolves the numeric ID to its resource name so that the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
