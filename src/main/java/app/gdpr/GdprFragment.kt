/*
 * Hosts the GDPR screen as two tabs in a ViewPager: NewGdprFragment (options) at index 0 and
 * CurrentGdprFragment (history) at index 1. onViewCreated first configures the activity toolbar
 * and links the TabLayout to the pager. It then builds the pager adapter, once per fragment
 * instance, and opens the tab index passed to newInstance. Selecting a tab refreshes the history
 * list and tints the tab icons, while every page change notifies the first page.
 */
package app.gdpr

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melnetro.myenel.main.MainActivity
import app.binding.TabsBinding as FragmentGdprBinding
import ro.ppcenergy.myppc.R
import app.ui.BaseFragment
import ui.ViewPagerAdapter
import by.kirich1409.viewbindingdelegate.viewBinding

class GdprFragment : BaseFragment(R.layout.fragment_gdpr) {
    private val binding: FragmentGdprBinding by viewBinding(GdprTabsBindingFactory())

    private val screenIndex: Int by lazy() {
        // Read lazily from the arguments; -1 when there are no arguments or no index was supplied.
        getArguments()?.getInt(ARG_INDEX, -1) ?: -1
    }

    private var pagerAdapter: ViewPagerAdapter? = null

    private fun setupToolbar() {
        val mainActivity =
            getActivity() as MainActivity?
        if (mainActivity == null) return

        mainActivity.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleResource(true, R.string.configure_messages_title)
        mainActivity.applyHeaderStyle()
    }

    private fun setupTabs() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (pagerAdapter != null) {
                    val fragment = pagerAdapter!!.getItem(tab.position)
                    // Selecting the history tab shows its full cached list again, discarding any
                    // search filter left from before.
                    if (fragment is CurrentGdprFragment && tab.position == 1) {
                        (fragment as CurrentGdprFragment).refresh()
                    }
                }

                val tabIcon = tab.icon
                // BlendModeColorFilter exists only from Android Q, so on older versions the icons
                // keep their default colour.
                if (tabIcon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    tabIcon.setColorFilter(
                        BlendModeColorFilter(
                            getResources().getColor(R.color.tab_selected_text_color),
                            BlendMode.SRC_IN
                        )
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabIcon = tab.icon
                if (tabIcon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    tabIcon.setColorFilter(
                        BlendModeColorFilter(
                            getResources().getColor(R.color.tab_default_text_color),
                            BlendMode.SRC_IN
                        )
                    )
                }
            }
        })
    }

    private fun setupPager(viewPager: ViewPager?) {
        // The adapter lives in a field and is built only once, so a recreated view reuses the same
        // two page fragments instead of adding duplicates.
        if (pagerAdapter == null) {
            pagerAdapter = ViewPagerAdapter(getChildFragmentManager())
            pagerAdapter!!.addFragment(
                NewGdprFragment(),
                getString(R.string.gdpr_options)
            )
            pagerAdapter?.addFragment(
                CurrentGdprFragment(),
                getString(R.string.gdpr_history)
            )
        }

        viewPager?.setAdapter(pagerAdapter)

        // A new listener is attached on each call, one per ViewPager instance.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                if (pagerAdapter != null) {
                    // Whatever page is selected, onPageChanged is sent to the first page, the
                    // options tab.
                    val fragment = pagerAdapter!!.getItem(0)
                    (fragment as BaseGdprFragment).onPageChanged()
                }
            }
        })

        // Opens the tab requested through newInstance.
        viewPager?.setCurrentItem(screenIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        val binding = this.binding

        // Linking before the adapter is set lets the TabLayout take its tabs and titles from the
        // adapter once setupPager installs it.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Colour 0 makes the tab bar background transparent.
        binding.tabLayout.setBackgroundColor(0)

        setupPager(binding.viewPager)
        setupTabs()
    }

    class GdprTabsBindingFactory : (Fragment) -> FragmentGdprBinding {
        override fun invoke(fragment: Fragment): FragmentGdprBinding {
            // Binds to the fragment's existing root view.
            return FragmentGdprBinding.bind(fragment.requireView())
        }
    }

    companion object {
        val TAG: String = GdprFragment::class.java.getSimpleName()
        private val ARG_INDEX = "screen_index"

        /**
         * The index is kept in the arguments bundle, which the framework restores when it
         * recreates the fragment, so screenIndex survives recreation.
         */
        fun newInstance(screenIndex: Int): GdprFragment {
            val fragment = GdprFragment()
            val args = Bundle()
            args.putInt(ARG_INDEX, screenIndex)
            fragment.setArguments(args)
            return fragment
        }
    }
}
