/*
 * Data binding for a tabbed campaigns dialog. It maps the inflated views into slots, hands them to
 * SalesCampaignsDialogBinding, and ties the container's visibility to the campaign's busy
 * LiveData. setCampaign, invalidateAll, or a change in that LiveData sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then reads and clears the flags, re-registers the observer
 * and applies the busy value. Every read and write of the flags is synchronized on this instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.fenvivik.CampaignModel;
import app.ui.ViewExtensions;
import ro.ppcenergy.myppc.R;
import state.StateViewModel;

public class TabbedCampaignsBinding extends SalesCampaignsDialogBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		includedLayouts = null;
		// Maps view ids to slots in the bindings array: slots 2 to 5 hold the progress wheel
		// include, pager, tabs and cancel button. Slots 0 and 1, the root and container, are
		// located by mapBindings through their tags instead.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.progress_whell, 2);
		sViewsWithIds.put(R.id.sales_campaigns, 3);
		sViewsWithIds.put(R.id.tab_layout, 4);
		sViewsWithIds.put(R.id.btn_cancel, 5);
	}

	@NonNull
	private final ConstraintLayout rootLayout;
	private long mDirtyFlags = -1L;

	public TabbedCampaignsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
		// 6 is the slot count, one more than the highest index used.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
	}

	private TabbedCampaignsBinding(DataBindingComponent bindingComponent, @NonNull View root,
	                               Object[] bindings) {
		// 1 is the number of observed local fields, and slot 0 is the busy LiveData. The progress
		// wheel is bound only if its view was found, so that argument may be null.
		super(bindingComponent, root, 1
				, (AppCompatImageView) bindings[5]
				, (ConstraintLayout) bindings[1]
				, bindings[2] != null ? ProgressWheelBinding.bind((View) bindings[2]) : null
				, (ViewPager2) bindings[3]
				, (TabLayout) bindings[4]
		);
		// Clears the tags mapBindings used to locate the container and root.
		this.container.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Makes the first executeBindings run with its dirty test passing.
		invalidateAll();
	}

	private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData LiveData, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				// Bit 0x1 means the busy LiveData changed; returning true tells the base class a
				// rebind is needed.
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
		}
		return false;
	}

	@Override
	public void setCampaign(@Nullable CampaignModel campaign) {
		this.mCampaign = campaign;
		synchronized (this) {
			// Bit 0x2 means a new campaign was set, so its busy LiveData must be looked up and
			// observed again.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Flags are copied and cleared under the lock, so a flag set during this pass
			// schedules another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		StateViewModel model = mCampaign;

		androidx.lifecycle.LiveData dataSource = null;
		boolean androidDatabindingAppFenvivikSalesCampaignModelIsBusy = false;
		// 0x7 covers all three bits, so any change re-reads the busy value. After setCampaign
		// alone the flags are 0x2; 0x2 & 0x7 is nonzero, so the new model's LiveData replaces the
		// old registration.
		if ((dirtyFlags & 0x7L) != 0) {
			dataSource = model != null ? model.getBusy() : null;
			updateLiveDataRegistration(0, dataSource);
			Boolean dataSource_e = dataSource != null ? (Boolean) dataSource.getValue() : null;

			// safeUnbox turns null into false, so a null campaign or an unset value counts as not
			// busy.
			androidDatabindingAppFenvivikSalesCampaignModelIsBusy = ViewDataBinding.safeUnbox(dataSource_e);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			ViewExtensions.setVisibleOrGone(this.container, androidDatabindingAppFenvivikSalesCampaignModelIsBusy);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs. 0x4 alone still passes the 0x7 test, so a full rebind
			// follows.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}
}
