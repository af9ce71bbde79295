/*
 * Binds a ConstraintLayout-rooted tab screen with a drop-shadow view, a tab layout and a view
 * pager. It differs from the progress tabs binding only in its root type and in having no progress
 * wheel. bind checks dropshadow, tab_layout and view_pager in that order and throws with the first
 * missing ID's resource name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabsPagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A plain View field, so no cast is applied and any view type under dropshadow is accepted.
   */
  public final View dropShadow;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  private TabsPagerBinding(@NonNull ConstraintLayout rootView, @NonNull View dropShadow,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dropShadow = dropShadow;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabsPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropshadow;
      View dropshadow = ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }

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

      // The root cast to ConstraintLayout throws ClassCastException for any other root type, even
      // after all three children were found.
      return new TabsPagerBinding((ConstraintLayout) rootView, dropshadow, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public ConstraintLayout getRoot() { return rootView; }
}
