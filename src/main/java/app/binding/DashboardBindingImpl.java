/*
 * Implements the dashboard data binding. It maps the inflated views, turns layout clicks into
 * DashboardViewModel calls, and sets the presenter layout's visibility from the state's busy
 * LiveData. Setters, LiveData callbacks and invalidateAll only set bits in dirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views they cover. Each clickable layout gets a ClickListener that carries a numeric id
 * and calls back into this object, and onClick dispatches on that id to whichever model is stored
 * at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dashboard.DashboardState;
import app.dashboard.DashboardViewModel;
import app.ui.ViewExtensions;
import callback.ClickListener;
import ro.ppcenergy.myppc.R;
import state.StateViewModel;

public class DashboardBindingImpl extends AbstractDashboardBinding implements ClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to their slots in the array that mapBindings fills. Slots 11 to 20 hold the
     * progress view and the nine icons. The constructor reads slots 0 to 10 as the root and the
     * ten layouts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener onBalanceQuicklyClick;
    private final View.OnClickListener onContactClick;
    private final View.OnClickListener onDealsClick;
    private final View.OnClickListener onPointsClick;
    private final View.OnClickListener onIndexClick;
    private final View.OnClickListener onInfoClick;
    private final View.OnClickListener onInformationsClick;
    private final View.OnClickListener onMyAccountClick;
    private final View.OnClickListener onPaymentsClick;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bitmask of pending work: 1 means busy changed, 2 means state was set, 4 means listener was
     * set, and 8 means full invalidation. It is read and written only inside synchronized(this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.progress_whell, 11);
        sViewsWithIds.put(R.id.btn_index_icon, 12);
        sViewsWithIds.put(R.id.btn_payments_icon, 13);
        sViewsWithIds.put(R.id.btn_my_enel_icon, 14);
        sViewsWithIds.put(R.id.btn_promotions_icon, 15);
        sViewsWithIds.put(R.id.btn_deals_icon, 16);
        sViewsWithIds.put(R.id.btn_informations_icon, 17);
        sViewsWithIds.put(R.id.btn_balance_quickly_icon, 18);
        sViewsWithIds.put(R.id.btn_enel_points_icon, 19);
        sViewsWithIds.put(R.id.btn_contact_icon, 20);
    }

    public DashboardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    /**
     * Marks bit 1 and returns true, which schedules a rebind, only for property id 0. Any other id
     * returns false and leaves the views alone.
     */
    private boolean onStateChanged(MutableLiveData busy, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the only field registered, for busy in executeBindings, so any other
        // field id is ignored.
        if (i != 0) {
            return false;
        }
        return onStateChanged((MutableLiveData) obj, i2);
    }

    @Override // app.binding.AbstractDashboardBinding
    public void setState(@Nullable DashboardState dashboardState) {
        this.state = dashboardState;
        synchronized (this) {
            // Bit 2 lies inside mask 11 in executeBindings. A new state therefore makes the next
            // pass re-register the busy LiveData and recompute visibility.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // app.binding.AbstractDashboardBinding
    public void setListener(@Nullable DashboardViewModel model) {
        this.listener = model;
        synchronized (this) {
            // Bit 4 lies outside both masks that executeBindings checks, so this rebind changes no
            // views. The new model still takes effect because onClick reads this.listener on every
            // click.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override // callback.ClickListener.Listener
    public final void onClick(int i, View view) {
        // Each id matches a ClickListener built in the constructor. A null model drops the click,
        // and an unknown id is ignored. Ids 1, 2, 3 and 9 pass null as the argument, while the
        // others call methods that take no argument.
        switch (i) {
            case 1: {
                DashboardViewModel dashboardViewModel = this.listener;
                if (dashboardViewModel != null) {
                    dashboardViewModel.onIndexClick(null);
                    return;
                }
                return;
            }
            case 2: {
                DashboardViewModel dashboardViewModel2 = this.listener;
                if (dashboardViewModel2 != null) {
                    dashboardViewModel2.onPaymentsClick(null);
                    return;
                }
                return;
            }
            case 3: {
                DashboardViewModel dashboardViewModel3 = this.listener;
                if (dashboardViewModel3 != null) {
                    dashboardViewModel3.onMyAccountClick(null);
                    return;
                }
                return;
            }
            case 4: {
                DashboardViewModel dashboardViewModel4 = this.listener;
                if (dashboardViewModel4 != null) {
                    dashboardViewModel4.onInformationsClick();
                    return;
                }
                return;
            }
            case 5: {
                DashboardViewModel dashboardViewModel5 = this.listener;
                if (dashboardViewModel5 != null) {
                    dashboardViewModel5.onPointsClick();
                    return;
                }
                return;
            }
            case 6: {
                DashboardViewModel dashboardViewModel6 = this.listener;
                if (dashboardViewModel6 != null) {
                    dashboardViewModel6.onDealsClick();
                    return;
                }
                return;
            }
            case 7: {
                DashboardViewModel dashboardViewModel7 = this.listener;
                if (dashboardViewModel7 != null) {
                    dashboardViewModel7.onInfoClick();
                    return;
                }
                return;
            }
            case 8: {
                DashboardViewModel dashboardViewModel8 = this.listener;
                if (dashboardViewModel8 != null) {
                    dashboardViewModel8.onBalanceQuicklyClick();
                    return;
                }
                return;
            }
            case 9: {
                DashboardViewModel dashboardViewModel9 = this.listener;
                if (dashboardViewModel9 != null) {
                    dashboardViewModel9.onContactClick(null);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        Boolean bool;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means changes that arrive during
            // this pass wait for the next pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StateViewModel dashboardState = this.state;
        boolean z = false;
        // Mask 11 covers bits 1, 2 and 8: busy changed, state set, or full invalidation. For
        // example, setState alone gives j = 2 and j2 = 2, so the busy part runs but the click
        // wiring does not.
        long j2 = j & 11;
        if (j2 != 0) {
            LiveData busy = dashboardState != null ? dashboardState.getBusy() : null;
            // Observes busy as local field 0 and replaces any LiveData observed before, so that
            // later changes reach onFieldChange. A null busy leaves nothing observed.
            updateLiveDataRegistration(0, busy);
            if (busy != null) {
                bool = (Boolean) busy.getValue();
            } else {
                bool = null;
            }
            // safeUnbox turns a null Boolean into false. A missing state, a missing LiveData and
            // an unset value therefore all pass false below.
            z = safeUnbox(bool);
        }
        // The click listeners are fixed objects, so they are attached only on bit 8, which the
        // constructor triggers through invalidateAll.
        if ((j & 8) != 0) {
            ViewExtensions.setClickListenerOrNull(this.balanceQuicklyLayout, this.onBalanceQuicklyClick);
            ViewExtensions.setClickListenerOrNull(this.contactLayout, this.onContactClick);
            ViewExtensions.setClickListenerOrNull(this.dealsLayout, this.onDealsClick);
            ViewExtensions.setClickListenerOrNull(this.pointsLayout, this.onPointsClick);
            ViewExtensions.setClickListenerOrNull(this.indexLayout, this.onIndexClick);
            ViewExtensions.setClickListenerOrNull(this.informationsLayout, this.onInfoClick);
            ViewExtensions.setClickListenerOrNull(this.myAccountLayout, this.onMyAccountClick);
            ViewExtensions.setClickListenerOrNull(this.paymentsLayout, this.onPaymentsClick);
            // promotionsLayout is wired to the id-4 listener, which calls onInformationsClick.
            // informationsLayout uses the id-7 listener, which calls onInfoClick.
            ViewExtensions.setClickListenerOrNull(this.promotionsLayout, this.onInformationsClick);
        }
        if (j2 != 0) {
            ViewExtensions.setVisibleOrGone(this.bindingPresenterLayout, z);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, replacing any pending bits with bit 8. Both mask 11
            // and the bit-8 check cover that bit, so every view update runs.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    private DashboardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Each layout slot pairs with an icon slot from sViewsWithIds; for example, slot 7 pairs
        // with slot 18 for balanceQuicklyLayout. The progress binding is built only when slot 11
        // holds a view; otherwise it is null.
        super(bindingComponent, view, 1, (ConstraintLayout) objArr[7],
                (ImageView) objArr[18], (ConstraintLayout) objArr[9], (ImageView) objArr[20], (ConstraintLayout) objArr[5],
                (ImageView) objArr[16], (ConstraintLayout) objArr[8], (ImageView) objArr[19], (ConstraintLayout) objArr[1],
                (ImageView) objArr[12], (ConstraintLayout) objArr[6], (ImageView) objArr[17], (ConstraintLayout) objArr[3],
                (ImageView) objArr[14], (ConstraintLayout) objArr[2], (ImageView) objArr[13], (ConstraintLayout) objArr[4],
                (ImageView) objArr[15], (ConstraintLayout) objArr[10], objArr[11] != null ? ProgressBinding.bind((View) objArr[11]) : null);
        this.dirtyFlags = -1;
        this.balanceQuicklyLayout.setTag(null);
        this.contactLayout.setTag(null);
        this.dealsLayout.setTag(null);
        this.pointsLayout.setTag(null);
        this.indexLayout.setTag(null);
        this.informationsLayout.setTag(null);
        this.myAccountLayout.setTag(null);
        this.paymentsLayout.setTag(null);
        this.promotionsLayout.setTag(null);
        this.bindingPresenterLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        // These ids must stay in step with the cases in onClick.
        this.onBalanceQuicklyClick = new ClickListener(this, 8);
        this.onDealsClick = new ClickListener(this, 6);
        this.onInformationsClick = new ClickListener(this, 4);
        this.onPaymentsClick = new ClickListener(this, 2);
        this.onContactClick = new ClickListener(this, 9);
        this.onInfoClick = new ClickListener(this, 7);
        this.onPointsClick = new ClickListener(this, 5);
        this.onMyAccountClick = new ClickListener(this, 3);
        this.onIndexClick = new ClickListener(this, 1);
        // Overwrites the all-ones flags set above with bit 8 and schedules the first
        // executeBindings. That pass attaches the click listeners and sets the initial visibility.
        invalidateAll();
    }
}
