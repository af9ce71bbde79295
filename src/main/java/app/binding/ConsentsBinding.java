/*
 * Binds a consents screen rooted in a FrameLayout: a ListView of consents, a content LinearLayout,
 * a FrameLayout of buttons holding a save button, and two separate progress includes, one general
 * and one for saving. bind finds the six children in order and constructs the binding only if all
 * of them are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class ConsentsBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final FrameLayout layoutButtons;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final ListView lvConsents;

    @NonNull
    public final ProgressBinding progressWheel;

    /**
     * A second, independent ProgressBinding built from the progress_whell_save include, held apart
     * from progressWheel.
     */
    @NonNull
    public final ProgressBinding progressWheelSave;

    @NonNull
    private final FrameLayout root;

    private ConsentsBinding(@NonNull FrameLayout root, @NonNull AppCompatButton btnSave, @NonNull FrameLayout layoutButtons, @NonNull LinearLayout layoutContent, @NonNull ListView lvConsents, @NonNull ProgressBinding progressWheel, @NonNull ProgressBinding progressWheelSave) {
        this.root = root;
        this.btnSave = btnSave;
        this.layoutButtons = layoutButtons;
        this.layoutContent = layoutContent;
        this.lvConsents = lvConsents;
        this.progressWheel = progressWheel;
        this.progressWheelSave = progressWheelSave;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    public static ConsentsBinding bind(@NonNull View rootView) {
        int id;
        // Any break from this labelled block means a lookup returned null; the id variable tells
        // which one.
        missingId: {
            id = R.id.btn_save;
            AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.lay_buttons;
            FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtons == null) {
                break missingId;
            }

            id = R.id.lay_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.lv_consents;
            ListView lvConsents = ViewBindings.findChildViewById(rootView, id);
            if (lvConsents == null) {
                break missingId;
            }

            id = R.id.progress_whell;
            View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            ProgressBinding progressWheelBinding = ProgressBinding.bind(progressWheel);

            id = R.id.progress_whell_save;
            View progressWheelSave = ViewBindings.findChildViewById(rootView, id);
            if (progressWheelSave == null) {
                break missingId;
            }
            // Each include gets its own ProgressBinding.bind call on its own root, so the two
            // wrappers are distinct objects.
            ProgressBinding progressWheelSaveBinding = ProgressBinding.bind(progressWheelSave);

            // Reached only when all six lookups succeeded; the cast expects the root of this
            // layout to be a FrameLayout.
            return new ConsentsBinding((FrameLayout) rootView, btnSave, layoutButtons, layoutContent, lvConsents, progressWheelBinding, progressWheelSaveBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException instead of returning null, so bind never hands back a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
