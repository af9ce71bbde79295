package app.push

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.dashboard.DashboardRoute
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.index.history.IndexHistoryFragment
import com.melnetro.myenel.index.send.MeterIndexFragment
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage
import index.compare.CompareConsumptionFragment
import ro.ppcenergy.myppc.R
import app.binding.TabPagerBinding as FragmentIndexSectionBinding
import ui.ViewPagerAdapter

/**
 * The index section, opened by the Index tile, its deep links and pushes: three pages in a
 * ViewPager (send index, index history, consumption comparison). A push or deep-link screen id
 * picks the page once.
 */
class PushMessageFragment : BaseFragment(R.layout.fragment_index_section) {

    private val binding by viewBinding(FragmentIndexSectionBinding::bind)

    override fun onResume() {
        super.onResume()
        (activity as MainActivity?)?.apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true, R.string.index_section_title)

            applyPpcBarStyle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.setBackgroundColor(Color.TRANSPARENT)

            setupTabs(viewPager)
        }

        // After setupTabs, so the pager has its pages when currentItem is set.
        consumePushMessageTab()
    }

    private fun consumePushMessageTab() {
        val args = arguments
        if (args != null && args.containsKey(ARG_PUSH_MESSAGE)) {
            binding.viewPager.currentItem = resolveTabIndex()
            // The push picks the page once; a recreated view keeps the pager's own position.
            args.remove(ARG_PUSH_MESSAGE)
        }
    }

    private fun setupTabs(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.add(MeterIndexFragment(), getString(R.string.send_index_tab))
        adapter.add(IndexHistoryFragment(), getString(R.string.index_history_tab))
        adapter.add(CompareConsumptionFragment(), getString(R.string.compare_consumption_tab))
        viewPager.adapter = adapter
    }

    private fun getPushMessageId(): String? {
        return arguments
            ?.getParcelable<EnelPushMessage>(ARG_PUSH_MESSAGE)
            ?.screenId
    }

    /**
     * Indices follow the adapter order. INDEX, SEND_INDEX, any other or no screen id open the
     * send page.
     */
    private fun resolveTabIndex(): Int {
        return when (DashboardRoute.fromValue(getPushMessageId())) {
            DashboardRoute.INDEX_HISTORY -> 1
            DashboardRoute.INDEX_GRAPH -> 2
            else -> 0
        }
    }

    companion object {

        private const val ARG_PUSH_MESSAGE = "push_message"

        val TAG: String = PushMessageFragment::class.java.simpleName

        fun newInstance(pushMessage: EnelPushMessage?): PushMessageFragment {
            val fragment = PushMessageFragment()
            val bundle = Bundle()
            // A null message still stores the key; it then opens the send page.
            bundle.putParcelable(ARG_PUSH_MESSAGE, pushMessage)
            fragment.arguments = bundle
            return fragment
        }
    }
}
