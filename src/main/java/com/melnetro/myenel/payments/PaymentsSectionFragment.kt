/*
 * Hosts a four-tab ViewPager for invoices and payments and lets a push message or a bus event
 * choose the visible tab. newInstance stores an optional push message in the arguments.
 * onViewCreated builds the adapter, then maps the message's screen id to a tab index and removes
 * it so it is applied once. The fragment is registered on the Otto bus only while resumed, so
 * PaymentAction events posted then switch tabs. eventBus is injected in onAttach, before onResume
 * first uses it.
 */
package com.melnetro.myenel.payments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.prilelio.PrileLioFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage
import com.melnetro.myenel.payments.invoices.InvoiceFragment
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.dashboard.DashboardRoute
import payments.ui.MyPaymentsFragment
import ro.ppcenergy.myppc.R
import app.binding.TabPagerBinding as FragmentPaymentsSectionBinding
import invoices.InvoicesAndPaymentsFragment
import app.ui.BaseFragment
import ui.ViewPagerAdapter
import javax.inject.Inject

class PaymentsSectionFragment : BaseFragment(R.layout.fragment_payments_section) {

    private val binding by viewBinding(FragmentPaymentsSectionBinding::bind)

    /**
     * Registered in onResume and unregistered in onPause, so tabChangeRequested only receives
     * events while the fragment is resumed.
     */
    @Inject
    lateinit var eventBus: Bus

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        (activity as MainActivity?)!!.apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true, R.string.invoices_and_payments)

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

        // Runs after setupTabs so the pager already has its pages when currentItem is set.
        consumePushMessageTab()
    }

    private fun consumePushMessageTab() {
        val args = arguments
        if (args != null && args.containsKey(ARG_PUSH_MESSAGE)) {
            binding.viewPager.currentItem = resolveTabIndex()
            // Removing the key stops a later onViewCreated with the same arguments from switching
            // to the push tab again.
            args.remove(ARG_PUSH_MESSAGE)
        }
    }

    private fun setupTabs(viewPager: ViewPager?) {
        // The order of add calls fixes the tab indices 0 to 3 used by resolveTabIndex and by
        // PaymentAction.tabIndex.
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.add(InvoicesAndPaymentsFragment(), getString(R.string.sum_tab))
        adapter.add(InvoiceFragment(), getString(R.string.invoices_tab))
        adapter.add(MyPaymentsFragment(), getString(R.string.payments_tab))
        adapter.add(PrileLioFragment(), getString(R.string.notices_tab))
        viewPager!!.adapter = adapter
    }

    private fun getPushMessageId(): String? {
        // newInstance always stores the key, even for a null message, so consumePushMessageTab can
        // run while this returns null.
        return arguments
            ?.getParcelable<EnelPushMessage>(ARG_PUSH_MESSAGE)
            ?.screenId
    }

    private fun resolveTabIndex(): Int {
        // For example, PAYMENT_HISTORY gives 2, the payments tab, and any route not listed gives
        // 0, the summary tab.
        return when (DashboardRoute.fromScreenId(getPushMessageId())) {
            DashboardRoute.PAYMENT_INVOICES -> 1
            DashboardRoute.PAYMENT_HISTORY -> 2
            DashboardRoute.ADVANCE_NOTICE -> 3
            else -> 0
        }
    }

    @Subscribe
    fun tabChangeRequested(event: PaymentAction) {
        // The index is used as given; ViewPager clamps a value outside 0 to 3 to the nearest tab.
        binding.viewPager.currentItem = event.tabIndex
    }

    companion object {

        private const val ARG_PUSH_MESSAGE = "push_message"

        val TAG = PaymentsSectionFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(pushMessage: EnelPushMessage?): PaymentsSectionFragment {
            val fragment = PaymentsSectionFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_PUSH_MESSAGE, pushMessage)
            fragment.arguments = bundle
            return fragment
        }
    }
}
