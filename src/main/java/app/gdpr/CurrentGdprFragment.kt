/*
 * Shows the user's GDPR history items in a list. It fetches them from the GetGDPR service
 * operation when the view is created and again whenever a GdprChangedEvent arrives on the Otto
 * bus. The full result is cached in _allRows, and each SearchEvent filters that cache by client
 * code on a background AsyncTask. The matches go through the same showItems path that switches
 * between the list and the empty view. The adapter and divider are built in onAttach, so they
 * exist before onViewCreated wires the RecyclerView, and bus handlers run only between onResume
 * and onPause, while the fragment is registered.
 */
package app.gdpr

import app.analytics.AnalyticsEvent
import android.app.SearchManager
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GDPRItem
import com.melnetro.myenel.common.service.responses.GetGDPRResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.ListUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.Predicate
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.binding.RecyclerBinding as FragmentCurrentGdprBinding
import app.events.ScreenName
import java.util.Locale
import javax.inject.Inject
import app.navigation.Navigator
import ro.ppcenergy.myppc.R
import search.SearchEvent
import by.kirich1409.viewbindingdelegate.viewBinding

class CurrentGdprFragment : BaseGdprFragment(R.layout.fragment_current_gdpr) {
    /**
     * Resolved through CurrentGdprBindingFactory, which calls requireView, so it is only usable
     * once the fragment has a view.
     */
    private val binding: FragmentCurrentGdprBinding by viewBinding(CurrentGdprBindingFactory())

    @Inject
    lateinit var eventBus: Bus

    private var gdprAdapter: GdprAdapter? = null
    /**
     * Unfiltered result of the last load; null until the first response, and never null afterwards
     * because onResponseLoaded swaps null for an empty list. Search filters this list and refresh
     * redisplays it.
     */
    private var _allRows: List<GDPRItem>? = null
    private var dividerDecoration: DividerItemDecoration? = null

    private fun hideLoading() {
        // When the fragment is not visible the wheel is left in whatever state it was.
        if (isVisible) {
            binding.progressWheel.root.setVisibility(View.GONE)
        }
    }

    private fun showLoading() {
        binding.progressWheel.root.setVisibility(View.VISIBLE)
    }

    private fun loadGdprData() {
        // Without network nothing is requested; the dialog's button calls this method again, so
        // the user can retry as often as needed.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading()
            // A fault goes to showFault and a result goes to onResponseLoaded; both paths hide the
            // progress wheel.
            object : ServiceRequestTask<GetGDPRResponse>(
                getActivity(), storage, ServiceOperation.GetGDPR,
                EmptyRequest(), GetGDPRResponse::class.java
            ) {
                override fun onFault(fault: Fault) {
                    showFault(fault)
                }

                override fun onSuccess(response: GetGDPRResponse?) {
                    onResponseLoaded(response)
                }
            }.execute()

        } else {
            DialogUtils.showNoInternetDialog(
                getActivity(), R.style.DialogTheme_Alert_Account
            ) { _, _ -> loadGdprData() }
        }
    }

    private fun showFault(fault: Fault?) {
        // Ignored unless visible, so a fault arriving after the user left opens no dialog and
        // leaves the wheel as it was.
        if (isVisible) {
            hideLoading()
            DialogUtils.showErrorDialog(getActivity(), R.style.DialogTheme_Alert_Account, fault)
        }
    }

    private fun openItem(position: Int) {
        // The item is taken from the adapter, so the position refers to the list currently
        // displayed, which may be a filtered one.
        val item = gdprAdapter?.getItem(position)
        Navigator.openGdprItem(getActivity(), item)
    }

    private fun onResponseLoaded(response: GetGDPRResponse?) {
        hideLoading()
        // A null response and null Rows are both stored as an empty list, so later searches filter
        // an empty list.
        _allRows = if (response != null) response.Rows else null
        if (_allRows == null) {
            _allRows = emptyList()
        }
        showItems((if (response != null) response.Rows else null) ?: emptyList())
    }

    private fun showItems(rows: List<GDPRItem?>?) {
        // Nothing happens while hidden, which is why refresh exists to redisplay the cache later.
        if (isVisible) {
            gdprAdapter!!.setItems(rows)

            // A null or empty list shows the empty view instead of the RecyclerView.
            if (rows == null || rows.isEmpty()) {
                binding.emptyView.root.setVisibility(View.VISIBLE)
                binding.recyclerView.setVisibility(View.GONE)
            } else {
                binding.emptyView.root.setVisibility(View.GONE)
                binding.recyclerView.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Redisplays the full cached list and drops any search filter; the tab host calls this when
     * the history tab is selected. Before the first load _allRows is null, so the empty view
     * appears.
     */
    fun refresh() {
        showItems(_allRows)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).getComponent().inject(this)

        gdprAdapter = GdprAdapter()
        dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val searchView = menu.findItem(R.id.action_search).getActionView() as SearchView?
        if (searchView != null) {
            // Gives the search action view this activity's searchable configuration.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        }
    }

    @Subscribe
    fun onGdprChanged(event: GdprChangedEvent?) {
        // Any change notification reloads the whole list from the service.
        loadGdprData()
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so search and change events are only handled
        // while the fragment is resumed.
        eventBus.unregister(this)
        super.onPause()
    }

    /**
     * Reconfigures the SearchView on every preparation: hint, searchable info, collapsed by
     * default, and white text on its inner EditText.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search)
        val searchView =
            searchItem.getActionView() as SearchView?
        searchView!!.queryHint = getString(R.string.search_client_code_tag)
        searchView!!.setSearchableInfo((requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(requireActivity().componentName))
        searchView!!.setIconifiedByDefault(true)
        val txtSearch: TextView =
            searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!
        txtSearch.setTextColor(getResources().getColor(R.color.white))
        txtSearch.setHintTextColor(getResources().getColor(R.color.white))

        // Expanding search hides the back button and the title; closing it restores both and posts
        // an empty query.
        searchView.setOnSearchClickListener {
            val mainActivity = getActivity() as MainActivity?
            mainActivity!!.setBackButtonVisible(false)
            mainActivity.setTitleResource(false, 0)
        }

        searchView.setOnCloseListener(SearchView.OnCloseListener {
            val mainActivity = getActivity() as MainActivity?
            mainActivity!!.setBackButtonVisible(true)
            mainActivity.setTitleResource(true, R.string.configure_messages_title)
            // An empty query matches every item with a non-null client code, which brings back the
            // unfiltered list apart from items lacking one.
            eventBus.post(SearchEvent(""))
            // Returning false lets SearchView run its default close behaviour after these changes.
            false
        })

        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)

        // Logs a screen view each time the fragment resumes.
        analytics.logEvent(AnalyticsEvent(ScreenName.CURRENT_GDPR.getValue()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
        // dividerDecoration and gdprAdapter were created in onAttach.
        binding.recyclerView.addItemDecoration(dividerDecoration!!)
        binding.recyclerView.setAdapter(gdprAdapter)

        binding.recyclerView.addOnItemTouchListener(RecyclerItemClickListener(getActivity()) { _, position ->
            openItem(position)
        })

        // The initial load runs each time the view is created.
        loadGdprData()
    }

    @Subscribe
    fun search(searchEvent: SearchEvent) {
        // Filtering is local but still requires network; without it, a retry dialog re-runs the
        // same search.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // A null query becomes an empty one, which matches every item with a client code.
            val query = searchEvent.query.orEmpty()
            val clientCodeFilter = GdprClientCodeFilter(query)
            SearchTask(clientCodeFilter).execute()
        } else {
            DialogUtils.showNoInternetDialog(
                getActivity(), R.style.DialogTheme_Alert_Account
            ) { _, _ -> search(searchEvent) }
        }
    }

    /**
     * Case-insensitive substring match on clientCode in the default locale; items with a null code
     * never match. For example, query "AB" against clientCode "xAB12" compares "xab12" with "ab"
     * and matches.
     */
    inner class GdprClientCodeFilter(private val query: String) : Predicate<GDPRItem> {
        override fun apply(item: GDPRItem): Boolean {
            return if (item.clientCode != null) item.clientCode.lowercase(Locale.getDefault())
                .contains(
                    query.lowercase(
                        Locale.getDefault()
                    )
                ) else false
        }
    }

    /**
     * Filters the cached rows off the main thread and displays the matches, showing the progress
     * wheel before and hiding it after.
     */
    inner class SearchTask(private val predicate: Predicate<GDPRItem>) :
        AsyncTask<Void, Void, List<GDPRItem>>() {
        protected override fun onPreExecute() {
            super.onPreExecute()
            binding.progressWheel.root.setVisibility(View.VISIBLE)
        }

        protected override fun doInBackground(vararg params: Void): List<GDPRItem> {
            // Reads _allRows from the background thread, so it sees whatever the last load stored.
            return ListUtils.filter(_allRows, predicate)
        }

        override fun onPostExecute(searchResult: List<GDPRItem>) {
            super.onPostExecute(searchResult)

            // Results are dropped if the fragment is no longer visible when the task finishes.
            if (isVisible) {
                binding.progressWheel.root.setVisibility(View.GONE)

                if (gdprAdapter != null) {
                    showItems(searchResult)
                }
            }
        }
    }

    /**
     * Binds the layout to the fragment's existing root view rather than inflating a new one.
     */
    class CurrentGdprBindingFactory : (Fragment) -> FragmentCurrentGdprBinding {
        override fun invoke(fragment: Fragment): FragmentCurrentGdprBinding {
            return FragmentCurrentGdprBinding.bind(fragment.requireView())
        }
    }

    companion object {
        private val TAG: String = CurrentGdprFragment::class.java.getSimpleName()
    }
}
