/*
 * Binds the views of an accounts screen whose root is a FrameLayout: continue and later buttons, a
 * content LinearLayout, a ListView, a message text and an included progress layout. bind looks
 * them up one by one and builds the binding only when all six are present, so callers can use
 * every public field without null checks.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class AccountsBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnContinue;

    @NonNull
    public final AppCompatButton btnLater;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final ListView lvAccounts;

    @NonNull
    public final ProgressBinding progressWheel;

    /**
     * Private so callers go through getRoot, which returns the FrameLayout type instead of a plain
     * View.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AppCompatTextView tvMessage;

    private AccountsBinding(@NonNull FrameLayout root, @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnLater, @NonNull LinearLayout layoutContent, @NonNull ListView lvAccounts, @NonNull ProgressBinding progressWheel, @NonNull AppCompatTextView tvMessage) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.btnLater = btnLater;
        this.layoutContent = layoutContent;
        this.lvAccounts = lvAccounts;
        this.progressWheel = progressWheel;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    public static AccountsBinding bind(@NonNull View rootView) {
        // Because the lookups run in a fixed order, the exception reports only the first absent
        // ID: if both btn_later and tv_message were missing, the message would name btn_later.
        int id;
        missingId: {
            id = R.id.btn_continue;
            AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btn_later;
            AppCompatButton btnLater = ViewBindings.findChildViewById(rootView, id);
            if (btnLater == null) {
                break missingId;
            }

            id = R.id.lay_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.lv_accounts;
            ListView lvAccounts = ViewBindings.findChildViewById(rootView, id);
            if (lvAccounts == null) {
                break missingId;
            }

            id = R.id.progress_whell;
            View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            // The include is found as a plain View and handed to ProgressBinding.bind to get a
            // typed wrapper for the included layout.
            ProgressBinding progressWheelBinding = ProgressBinding.bind(progressWheel);

            id = R.id.tv_message;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded; the FrameLayout cast assumes bind was
            // called on this layout's root.
            return new AccountsBinding((FrameLayout) rootView, btnContinue, btnLater, layoutContent, lvAccounts, progressWheelBinding, tvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
