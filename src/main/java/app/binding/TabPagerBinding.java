/*
 * Binds a ConstraintLayout screen holding a TabLayout and a ViewPager. bind finds both children by
 * id and builds the binding through the private constructor. The class only stores the two
 * references; connecting the tabs to the pager is left to the caller.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class TabPagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  private TabPagerBinding(ConstraintLayout rootView, TabLayout tabLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    // tab_layout is checked before view_pager, so when both are missing the exception names
    // tab_layout.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The lookup is cast to ViewPager, so a view with this id but another class throws
      // ClassCastException rather than the missing-view exception.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabPagerBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
