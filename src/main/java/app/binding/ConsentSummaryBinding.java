/*
 * Binds an inflated layout whose FrameLayout root holds a save button, a button container, a
 * content layout, a ListView and two separate progress includes. bind looks up the child IDs in a
 * fixed order, nesting each lookup inside the previous null check. It throws a
 * NullPointerException naming the resource of the first view that is absent. Each progress view
 * gets its own ProgressBinding, so the two wheels can be shown or hidden independently.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConsentSummaryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout buttonsContainer;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ListView consentsList;
    @NonNull
    public final ProgressBinding progressWheel;
    /**
     * Separate from progressWheel: it is bound from the progress_whell_save view, not from
     * progress_whell.
     */
    @NonNull
    public final ProgressBinding progressWheelSave;
    @NonNull
    public final AppCompatButton saveButton;
    @NonNull
    private final FrameLayout rootLayout;

    private ConsentSummaryBinding(@NonNull FrameLayout frameLayout, @NonNull AppCompatButton appCompatButton,
                             @NonNull FrameLayout frameLayout2, @NonNull LinearLayout linearLayout,
                             @NonNull ListView listView, @NonNull ProgressBinding progressBinding,
                             @NonNull ProgressBinding progressBinding2) {
        this.rootLayout = frameLayout;
        this.saveButton = appCompatButton;
        this.buttonsContainer = frameLayout2;
        this.contentLayout = linearLayout;
        this.consentsList = listView;
        this.progressWheel = progressBinding;
        this.progressWheelSave = progressBinding2;
    }

    @NonNull
    public static ConsentSummaryBinding bind(@NonNull View view) {
        // i always holds the ID under lookup. When any lookup returns null, every later step is
        // skipped and the throw reports i. For example, a missing list leaves i at
        // R.id.lv_consents.
        int i = R.id.btn_save;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_save);
        if (appCompatButton != null) {
            i = R.id.lay_buttons;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.lay_buttons);
            if (frameLayout != null) {
                i = R.id.lay_content;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lay_content);
                if (linearLayout != null) {
                    i = R.id.lv_consents;
                    ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.lv_consents);
                    if (listView != null) {
                        i = R.id.progress_whell;
                        View progressView = ViewBindings.findChildViewById(view, R.id.progress_whell);
                        if (progressView != null) {
                            // The first progress include is bound as soon as it is found, before
                            // progress_whell_save is checked, so this bind runs even if bind later
                            // throws.
                            ProgressBinding progressBinding = ProgressBinding.bind(progressView);
                            i = R.id.progress_whell_save;
                            View progressSaveView = ViewBindings.findChildViewById(view, R.id.progress_whell_save);
                            if (progressSaveView != null) {
                                // The second ProgressBinding is built inline, only after its view
                                // is found. The root is cast to FrameLayout, so the passed view
                                // must be the layout's root.
                                return new ConsentSummaryBinding((FrameLayout) view, appCompatButton, frameLayout, linearLayout, listView, progressBinding,
                                        ProgressBinding.bind(progressSaveView));
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID into a resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    public FrameLayout getRoot() { return rootLayout; }
}
