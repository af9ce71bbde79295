/*
 * Binds a dialog layout rooted in a LinearLayout with an allocate button, a cancel button and a
 * title text; bind resolves all three by ID and fails with a NullPointerException naming the first
 * one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class AllocateDialogBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnAllocate;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatTextView tvTitle;

    private AllocateDialogBinding(@NonNull LinearLayout root, @NonNull AppCompatButton btnAllocate, @NonNull AppCompatButton btnCancel, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.btnAllocate = btnAllocate;
        this.btnCancel = btnCancel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    public static AllocateDialogBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block means the view with the current id was not found; the code after
        // the block turns that id into the error.
        missingId: {
            id = R.id.btn_allocate;
            AppCompatButton btnAllocate = ViewBindings.findChildViewById(rootView, id);
            if (btnAllocate == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All three children are known to be non-null here, matching the @NonNull fields; the
            // root must be a LinearLayout or the cast throws.
            return new AllocateDialogBinding((LinearLayout) rootView, btnAllocate, btnCancel, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
