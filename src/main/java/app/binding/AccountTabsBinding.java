/*
 * Gives typed access to the views of a tab screen rooted in a LinearLayout: an email button, a
 * TabLayout, a ViewPager, and three included layouts exposed as their own bindings. The static
 * bind method finds each child under the given root in a fixed order. It wraps the included views
 * with EmptyViewBinding, ProgressBinding or SpinnerBinding, and only then calls the private
 * constructor, so no field of a built instance is null. The first ID that is not found ends the
 * lookup with a NullPointerException naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ro.ppcenergy.myppc.R;

public final class AccountTabsBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton btnModifyEmail;

    @NonNull
    public final EmptyViewBinding emptyView;

    @NonNull
    public final ProgressBinding progressWheel;

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TabLayout slidingTabs;

    @NonNull
    public final SpinnerBinding spinnerLocations;

    @NonNull
    public final ViewPager viewPager;

    private AccountTabsBinding(@NonNull LinearLayout root, @NonNull FloatingActionButton btnModifyEmail, @NonNull EmptyViewBinding emptyView, @NonNull ProgressBinding progressWheel, @NonNull TabLayout slidingTabs, @NonNull SpinnerBinding spinnerLocations, @NonNull ViewPager viewPager) {
        this.root = root;
        this.btnModifyEmail = btnModifyEmail;
        this.emptyView = emptyView;
        this.progressWheel = progressWheel;
        this.slidingTabs = slidingTabs;
        this.spinnerLocations = spinnerLocations;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @SuppressWarnings("ResourceType")
    public static AccountTabsBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after an early break, it still holds the ID that
        // failed.
        int id;
        // Leaving this labelled block by break skips the return and falls through to the error
        // path; the block otherwise ends only by returning.
        missingId: {
            id = R.id.btn_modify_email;
            FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnModifyEmail == null) {
                break missingId;
            }

            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // Each nested binding is built as soon as its root is found; if a later lookup fails,
            // that binding is simply dropped.
            EmptyViewBinding emptyViewBinding = EmptyViewBinding.bind(emptyView);

            id = R.id.progress_whell;
            View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            ProgressBinding progressWheelBinding = ProgressBinding.bind(progressWheel);

            id = R.id.sliding_tabs;
            TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
            if (slidingTabs == null) {
                break missingId;
            }

            id = R.id.spinner_locations;
            View spinnerLocations = ViewBindings.findChildViewById(rootView, id);
            if (spinnerLocations == null) {
                break missingId;
            }
            SpinnerBinding spinnerLocationsBinding = SpinnerBinding.bind(spinnerLocations);

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires rootView to be the LinearLayout root of this layout; any other
            // root class fails with ClassCastException here.
            return new AccountTabsBinding((LinearLayout) rootView, btnModifyEmail, emptyViewBinding, progressWheelBinding, slidingTabs, spinnerLocationsBinding, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
