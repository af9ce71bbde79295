/*
 * Declares the data-binding base class for the fragment_dashboard layout. It holds the views that
 * dashboard code works with and the two bindable variables, listener and state, that drive them.
 * There are nine clickable ConstraintLayout sections, each paired with an ImageView icon, plus a
 * presenter layout and an optional progress sub-binding. The static bind methods attach a binding
 * to a view that is already inflated, using ViewDataBinding.bind. The abstract setters leave
 * storing the variables and scheduling a rebind to the concrete subclass, DashboardBindingImpl.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dashboard.DashboardState;
import app.dashboard.DashboardViewModel;

import ro.ppcenergy.myppc.R;

public abstract class AbstractDashboardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBalanceQuicklyIcon;
    @NonNull
    public final ConstraintLayout balanceQuicklyLayout;
    @NonNull
    public final ImageView btnContactIcon;
    @NonNull
    public final ConstraintLayout contactLayout;
    @NonNull
    public final ImageView btnDealsIcon;
    @NonNull
    public final ConstraintLayout dealsLayout;
    @NonNull
    public final ImageView btnEnelPointsIcon;
    @NonNull
    public final ConstraintLayout pointsLayout;
    @NonNull
    public final ImageView btnIndexIcon;
    @NonNull
    public final ConstraintLayout indexLayout;
    @NonNull
    public final ImageView btnInformationsIcon;
    @NonNull
    public final ConstraintLayout informationsLayout;
    @NonNull
    public final ImageView btnMyEnelIcon;
    @NonNull
    public final ConstraintLayout myAccountLayout;
    @NonNull
    public final ImageView btnPaymentsIcon;
    @NonNull
    public final ConstraintLayout paymentsLayout;
    /**
     * Set through setListener. DashboardBindingImpl reads it at click time, and a null value there
     * makes clicks do nothing.
     */
    @Bindable
    protected DashboardViewModel listener;
    /**
     * Supplies the busy LiveData that the subclass observes to decide the presenter layout's
     * visibility.
     */
    @Bindable
    protected DashboardState state;
    @NonNull
    public final ImageView btnPromotionsIcon;
    @NonNull
    public final ConstraintLayout promotionsLayout;
    /**
     * Nullable because the subclass builds it only when the progress view was found while mapping
     * the layout, so callers must null-check it.
     */
    @Nullable
    public final ProgressBinding progressWheel;
    @NonNull
    public final ConstraintLayout bindingPresenterLayout;

    /**
     * Arguments arrive as layout-then-icon pairs in a fixed order. The int goes to ViewDataBinding
     * as the number of observed local fields, and DashboardBindingImpl passes 1 for its busy
     * LiveData.
     */
    protected AbstractDashboardBinding(Object obj, View view, int i, ConstraintLayout constraintLayout,
                                    ImageView imageView, ConstraintLayout constraintLayout2, ImageView imageView2,
                                    ConstraintLayout constraintLayout3, ImageView imageView3, ConstraintLayout constraintLayout4,
                                    ImageView imageView4, ConstraintLayout constraintLayout5, ImageView imageView5,
                                    ConstraintLayout constraintLayout6, ImageView imageView6, ConstraintLayout constraintLayout7,
                                    ImageView imageView7, ConstraintLayout constraintLayout8, ImageView imageView8,
                                    ConstraintLayout constraintLayout9, ImageView imageView9, ConstraintLayout constraintLayout10,
                                    ProgressBinding progressBinding) {
        super(obj, view, i);
        this.balanceQuicklyLayout = constraintLayout;
        this.btnBalanceQuicklyIcon = imageView;
        this.contactLayout = constraintLayout2;
        this.btnContactIcon = imageView2;
        this.dealsLayout = constraintLayout3;
        this.btnDealsIcon = imageView3;
        this.pointsLayout = constraintLayout4;
        this.btnEnelPointsIcon = imageView4;
        this.indexLayout = constraintLayout5;
        this.btnIndexIcon = imageView5;
        this.informationsLayout = constraintLayout6;
        this.btnInformationsIcon = imageView6;
        this.myAccountLayout = constraintLayout7;
        this.btnMyEnelIcon = imageView7;
        this.paymentsLayout = constraintLayout8;
        this.btnPaymentsIcon = imageView8;
        this.promotionsLayout = constraintLayout9;
        this.btnPromotionsIcon = imageView9;
        this.bindingPresenterLayout = constraintLayout10;
        this.progressWheel = progressBinding;
    }

    public static AbstractDashboardBinding bind(@NonNull View view) {
        // Passes the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout ID tells the data binding library which binding to create for the view. The cast
     * holds only when the view was inflated from fragment_dashboard.
     */
    public static AbstractDashboardBinding bind(@NonNull View view, Object obj) {
        return (AbstractDashboardBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_dashboard);
    }

    public DashboardViewModel getListener() { return listener; }

    public DashboardState getState() { return state; }

    /**
     * Implementations must store the model and request a rebind. The getters above only return the
     * stored fields and do no work.
     */
    public abstract void setListener(@Nullable DashboardViewModel dashboardViewModel);

    public abstract void setState(@Nullable DashboardState dashboardState);
}
