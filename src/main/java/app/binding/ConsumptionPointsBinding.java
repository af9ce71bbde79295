/*
 * Binds a consumption-points screen rooted in a FrameLayout: an associate floating action button,
 * a ListView, an included progress layout, and an empty_view include wrapped as TitleTextBinding.
 * bind looks up the four children in order and builds the binding only when all of them exist.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.ppcenergy.myppc.R;

public final class ConsumptionPointsBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton btnAssociate;

    /**
     * Unlike AccountTabsBinding, which wraps its empty_view include as EmptyViewBinding, this
     * screen wraps the include of the same ID as TitleTextBinding.
     */
    @NonNull
    public final TitleTextBinding emptyView;

    @NonNull
    public final ListView lvConsumptionPoints;

    @NonNull
    public final ProgressBinding progressWheel;

    @NonNull
    private final FrameLayout root;

    private ConsumptionPointsBinding(@NonNull FrameLayout root, @NonNull FloatingActionButton btnAssociate, @NonNull TitleTextBinding emptyView, @NonNull ListView lvConsumptionPoints, @NonNull ProgressBinding progressWheel) {
        this.root = root;
        this.btnAssociate = btnAssociate;
        this.emptyView = emptyView;
        this.lvConsumptionPoints = lvConsumptionPoints;
        this.progressWheel = progressWheel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    public static ConsumptionPointsBinding bind(@NonNull View rootView) {
        int id;
        // The block is left early at the first null lookup, with id holding that view's ID.
        missingId: {
            id = R.id.btn_associate;
            FloatingActionButton btnAssociate = ViewBindings.findChildViewById(rootView, id);
            if (btnAssociate == null) {
                break missingId;
            }

            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The include is bound before lv_consumption_points and progress_whell are checked, so
            // a missing later view discards this wrapper.
            TitleTextBinding emptyViewBinding = TitleTextBinding.bind(emptyView);

            id = R.id.lv_consumption_points;
            ListView lvConsumptionPoints = ViewBindings.findChildViewById(rootView, id);
            if (lvConsumptionPoints == null) {
                break missingId;
            }

            id = R.id.progress_whell;
            View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            ProgressBinding progressWheelBinding = ProgressBinding.bind(progressWheel);

            // The FrameLayout cast assumes rootView is this layout's root; a root of a different
            // class throws ClassCastException.
            return new ConsumptionPointsBinding((FrameLayout) rootView, btnAssociate, emptyViewBinding, lvConsumptionPoints, progressWheelBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
