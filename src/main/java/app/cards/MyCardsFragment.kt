/*
 * Shows the user's payment cards grouped under two organizations. Once the view exists, it sets up
 * an empty sectioned list and requests the cards. The response is split by organization id into
 * one CardListAdapter section each, and tapping a card opens a CardDialogFragment. While resumed,
 * the fragment listens on the event bus, and a refresh CardEvent triggers a new fetch. Loading,
 * empty and error states change only while the fragment is visible.
 */
package app.cards

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PaymentCardsBinding as FragmentMyCardsBinding
import app.card.CardDialogFragment
import app.card.CardEvent
import app.section.SectionedListAdapter
import app.ui.BaseFragment
import app.view.getClassName
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.CardData
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetCardsBindsResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.AppConfig
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import ro.ppcenergy.myppc.R

open class MyCardsFragment : BaseFragment(R.layout.fragment_my_cards) {

    /**
     * Filled by the application component in onAttach, which runs before onResume registers this
     * fragment with the bus.
     */
    @Inject
    lateinit var eventBus: Bus

    private val binding by viewBinding(FragmentMyCardsBinding::bind)
    private var adapter: SectionedListAdapter ?= null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context?.applicationContext as MyEnelApplication)
            .appComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with registration in onResume, so card events arrive only while
        // the fragment is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)

        (activity as? MainActivity)?.let {
            it.setLogoVisible(visible = false)
            it.setBackButtonVisible(visible = true)
            it.setTitleResource(visible = true, R.string.my_cards_title)
            it.applyHeaderStyle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before fetchCards, because a successful response fills it through
        // showCards.
        setupRecyclerView()
        fetchCards()
    }

    private fun fetchCards() {
        // With no network, no request is sent; the dialog callback calls fetchCards again, which
        // checks the network again.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchCards()
            }
            return
        }

        showLoading()

        // An anonymous task subclass routes the GetCardsBinds result back into this fragment;
        // execute() starts it.
        object : ServiceRequestTask<GetCardsBindsResponse>(
            activity, storage, ServiceOperation.GetCardsBinds, EmptyRequest(),
            GetCardsBindsResponse::class.java
        ) {
            override fun onFault(fault: Fault) {
                showFault(fault)
            }

            // A null response or null Rows becomes an empty list, which shows the empty state; a
            // result arriving while the fragment is not visible is dropped.
            override fun onSuccess(response: GetCardsBindsResponse?) {
                hideLoading()
                if (isVisible) {
                    showCards(response?.Rows.orEmpty())
                }
            }
        }.execute()
    }

    @Subscribe
    fun onCardEventReceived(event: CardEvent) {
        // Only refresh events reload the list; other CardEvents are ignored here.
        if (event.isRefresh) {
            fetchCards()
        }
    }

    private fun setupRecyclerView() {
        adapter = SectionedListAdapter()

        val layoutManager = LinearLayoutManager(requireContext())

        binding.paymentCards.layoutManager = layoutManager
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        binding.paymentCards.addItemDecoration(
            DividerItemDecoration(requireContext(), layoutManager.orientation)
        )
        binding.paymentCards.adapter = adapter
    }

    private fun onCardSelected(data: CardData) {
        val fragment = CardDialogFragment.newInstance(data)
        // The fragment's class name becomes the tag it is shown under in the child fragment
        // manager.
        val tag = getClassName(fragment)
        fragment.show(childFragmentManager, tag)
    }

    private fun showCards(list: List<CardData>) {
        if (list.isEmpty()) {
            binding.emptyState.root.visibility = View.VISIBLE
            binding.paymentCards.visibility = View.GONE
        } else {
            binding.emptyState.root.visibility = View.GONE
            binding.paymentCards.visibility = View.VISIBLE

            // Existing sections are cleared first, so a refetch replaces the list instead of
            // appending duplicate sections.
            adapter?.clearItems()

            val id1 = AppConfig.organizationId1.toString()
            val org1 = Organization(
                id = id1, name = getString(R.string.organization_1)
            )
            // Cards are matched by comparing organizationId with the configured id as a string. A
            // card matching neither id lands in no section, so a non-empty list can still render
            // no rows.
            val cards1 = list.filter { it.organizationId == id1 }

            // An organization with no cards gets no section, so its header never appears alone.
            if (cards1.isNotEmpty()) {
                adapter?.addSection(CardListAdapter(org1, cards1, ::onCardSelected))
            }

            val id2 = AppConfig.organizationId2.toString()
            val org2 = Organization(
                id = id2, name = getString(R.string.organization_2)
            )
            val cards2 = list.filter { it.organizationId == id2 }

            if (cards2.isNotEmpty()) {
                adapter?.addSection(CardListAdapter(org2, cards2, ::onCardSelected))
            }

            // One full refresh after both sections are added redraws the whole list.
            adapter?.notifyDataSetChanged()
        }
    }

    protected open fun showLoading() {
        // These isVisible guards keep loading and fault callbacks from touching views while the
        // fragment is hidden or has no view.
        if (isVisible) {
            binding.loadingView.root.visibility = View.VISIBLE
        }
    }

    protected open fun hideLoading() {
        if (isVisible) {
            binding.loadingView.root.visibility = View.GONE
        }
    }

    protected open fun showFault(fault: Fault) {
        if (isVisible) {
            // Loading is hidden before the error dialog opens, so the loading view does not stay
            // behind it.
            hideLoading()
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
        }
    }

    companion object
}
