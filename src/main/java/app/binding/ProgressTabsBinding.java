/*
 * Binds a FrameLayout-rooted tabbed screen: a drop-shadow view, a tab layout, a view pager, and a
 * nested progress wheel binding. bind resolves the IDs in the order dropshadow, progress_whell,
 * tab_layout, view_pager and throws with the first missing one's resource name, so a returned
 * binding has every field set.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressTabsBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Kept as a plain View, so any view type under the dropshadow ID is accepted without a cast.
   */
  public final View dropShadow;

  public final ProgressWheelBinding progressWheel;

  public final TabLayout tabLayout;

  /**
   * This class only stores the pager and the tabs; it does not link them, for example through
   * TabLayout.setupWithViewPager.
   */
  public final ViewPager viewPager;

  private ProgressTabsBinding(@NonNull FrameLayout rootView, @NonNull View dropShadow,
      @NonNull ProgressWheelBinding progressWheel, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dropShadow = dropShadow;
    this.progressWheel = progressWheel;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ProgressTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropshadow;
      View dropshadow = ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      // The wheel is bound only after progress_whell is confirmed present, so a missing wheel is
      // reported by this method's own exception.
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWhell);

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ProgressTabsBinding((FrameLayout) rootView, dropshadow, binding_progressWheel,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public FrameLayout getRoot() { return rootView; }
}
