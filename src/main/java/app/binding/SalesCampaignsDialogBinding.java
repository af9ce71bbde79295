/*
 * Data binding for the sales campaigns dialog layout, holding its icon, container, tab layout,
 * view pager and nested progress wheel binding, plus one CampaignModel variable. Instances come
 * from inflate or inflateWithComponent, which inflate the dialog_sales_campaigns layout and cast
 * the result to this abstract type. Because setCampaign is abstract, any returned object is a
 * subclass that implements it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ro.ppcenergy.myppc.R;

import app.fenvivik.CampaignModel;

public abstract class SalesCampaignsDialogBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final ConstraintLayout container;

  public final ProgressWheelBinding progressWheel;

  public final ViewPager2 viewPager;

  public final TabLayout tabLayout;

  /**
   * Starts as null, so getCampaign returns null until a subclass assigns it.
   */
  protected CampaignModel mCampaign;

  protected SalesCampaignsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, ConstraintLayout container, ProgressWheelBinding progressWheel,
      ViewPager2 viewPager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.progressWheel = progressWheel;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  public CampaignModel getCampaign() { return mCampaign; }

  public abstract void setCampaign(@Nullable CampaignModel campaign);

  @NonNull
  public static SalesCampaignsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // the binding is inflated with the default component
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SalesCampaignsDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates the layout and returns a ViewDataBinding, which is
    // cast here; the component argument may be null.
    return (SalesCampaignsDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sales_campaigns, root, attachToRoot, component);
  }
}
