/*
 * Shows points from a remote service in a two-tab pager, a list tab and a map tab, and keeps both
 * tabs fed from one in-memory copy. Once the view is created it wires the toolbar, pager and tab
 * listeners, then loads points through Retrofit. A successful response is parsed with Gson, sorted
 * and renumbered, stored in allPoints and filteredPoints, and handed to the current tab after a
 * one-second delay. Search events filter allPoints on a background task for the list tab, and
 * point-click events switch to the map tab and focus that point. Bus events are handled only
 * between onResume and onPause.
 */
package points

import android.content.Context
import android.graphics.BlendMode
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.app.SearchManager
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import android.graphics.BlendModeColorFilter
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import app.binding.ProgressTabsBinding as FragmentEnelPointsBinding
import app.points.EnelPointsMapFragment
import app.ui.BaseFragment
import ui.ViewPagerAdapter as TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.EnelPointsService
import com.melnetro.myenel.common.service.responses.EnelPoint
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.HttpClientFactory
import com.melnetro.myenel.common.utils.ListFilters
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.UntypedPredicate
import com.melnetro.myenel.main.MainActivity
import dialogs.AlertDialogFragment
import pointslist.ListPointsFragment
import search.SearchEvent
import search.SearchQuery
import app.analytics.AnalyticsEvent
import app.events.ScreenName
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ro.ppcenergy.myppc.R
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Collections
import app.jaldalio.settingUrl
import app.points.common.BasePointsFragment

class EnelPointsFragment : BaseFragment(R.layout.fragment_enel_points) {
	/**
	 * Built by BindingFactory from requireView, so reading it before onViewCreated or after the
	 * view is destroyed throws.
	 */
	private val binding by viewBinding(BindingFactory(), emptyVbCallback())

	companion object {
		val tag = EnelPointsFragment::class.java.simpleName
	}

	@Inject
	lateinit var eventBus: com.squareup.otto.Bus
	/**
	 * Holds the list at index 0 and the map at index 1, an order that onClickEnelPoint, search and
	 * onPageSelected depend on.
	 */
	private var pagerAdapter: TabPagerAdapter? = null

	private var service: EnelPointsService? = null
	/**
	 * The full parsed set, replaced only by publishPoints.
	 */
	private var allPoints: List<EnelPoint> = emptyList()
	/**
	 * What the tabs are shown: a search result, or allPoints again after a tab is selected or a
	 * load finishes.
	 */
	private var filteredPoints: List<EnelPoint> = emptyList()

	private fun setupPagerAdapter() {
		// Keeps the first adapter and its child fragments when the view is recreated but this
		// fragment instance survives.
		if (pagerAdapter == null) {
			pagerAdapter = TabPagerAdapter(childFragmentManager).apply {
				addFragment(ListPointsFragment(), getString(R.string.list))
				addFragment(EnelPointsMapFragment(), getString(R.string.map))
			}
		}
	}

	/**
	 * Injection happens here so the lateinit eventBus is set before onResume registers with it.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		(context.applicationContext as MyEnelApplication).appComponent.inject(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)

		// The service is built once per fragment instance; while it is null, loadPoints does
		// nothing.
		service = Retrofit.Builder()
				.baseUrl(settingUrl("https://www.energy-provider.example/"))
				.client(HttpClientFactory.createHttpClient())
				.addConverterFactory(GsonConverterFactory.create())
				.build()
				.create(EnelPointsService::class.java)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.search_menu, menu)
		(menu.findItem(R.id.action_search).actionView as SearchView).setSearchableInfo(
				(requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(requireActivity().componentName))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupToolbar()
		// The adapter must exist before setupTabLayout attaches it to the pager, and the listeners
		// read it later.
		setupPagerAdapter()
		setupTabLayout()
		setupListeners()

		loadPoints()
	}

	override fun onPause() {
		// Pairs with the register call in onResume, so subscribers are not invoked while the
		// fragment is paused.
		eventBus.unregister(this)
		super.onPause()
	}

	override fun onResume() {
		eventBus.register(this)
		analytics.track(AnalyticsEvent(ScreenName.ENEL_POINTS.value))
		super.onResume()
	}

	private fun loadPoints() {
		// With no network, the dialog's callback calls loadPoints again, so the check repeats on
		// each retry.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_EnelPoints) { _, _ -> loadPoints() }
			return
		}

		service?.let {
			// Shown here and hidden either in publishPoints' delayed block or when a filter task
			// finishes.
			binding.progressWheel.root.visibility = View.VISIBLE
			it.points.enqueue(object : Callback<ResponseBody> {
				override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
					showServerError()
				}

				override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
					// A non-2xx status and a transport failure both end in showServerError.
					if (response.isSuccessful) {
						parsePoints(response.body()!!)
					} else {
						showServerError()
					}
				}
			})
		}
	}

	private fun showServerError() {
		// Skipped when the fragment is no longer visible; otherwise it publishes an empty list so
		// the spinner hides and the tabs are cleared.
		if (isVisible) {
			publishPoints(emptyList())
			AlertDialogFragment.factory.createWithMessageAndOk(getString(R.string.server_error)) { d, _ -> d.cancel() }
					.show(requireFragmentManager(), AlertDialogFragment.factory.tag)
		}
	}

	private fun parsePoints(body: ResponseBody) {
		try {
			// Any exception from reading the body or from JSON parsing falls through to
			// showServerError.
			val points = Gson().fromJson(body.string(), Array<EnelPoint>::class.java).asList()
			Collections.sort(points, EnelPointComparator())
			// Ids are replaced by sorted position, so three points get ids 0, 1 and 2 in
			// comparator order.
			points.forEachIndexed { i, point -> point.id = i.toLong() }
			publishPoints(points)
		} catch (e: Exception) {
			showServerError()
		}
	}

	private fun publishPoints(s: List<EnelPoint>) {
		allPoints = s
		filteredPoints = s
		// isVisible is rechecked after the one-second delay. Only the page shown now is told; the
		// other gets filteredPoints when it is selected.
		Handler().postDelayed({
			if (isVisible) {
				binding.progressWheel.root.visibility = View.GONE
				(pagerAdapter?.getItem(binding.viewPager.currentItem) as BasePointsFragment?)
						?.onPointsLoaded(filteredPoints)
			}
		}, 1000)
	}

	private fun setupToolbar() {
		(activity as MainActivity? ?: return).apply {
			setLogoVisible(false)
			setBackButtonVisible(true)
			setTitleResource(true, R.string.enel_points)
			hideToolbar()
			refreshToolbar()
		}
	}

	private fun setupTabLayout() {
		binding.apply {
			tabLayout.setupWithViewPager(viewPager)
			tabLayout.setBackgroundColor(Color.TRANSPARENT)

			viewPager.adapter = pagerAdapter
		}
	}

	private fun setupListeners() {
		binding.apply {
			viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
				override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

				override fun onPageScrollStateChanged(state: Int) {}

				override fun onPageSelected(position: Int) {
					// On every page change the list fragment at index 0 gets onRetry, then the
					// newly current page gets filteredPoints.
					val adapter = pagerAdapter ?: return

					(adapter.getItem(0) as BasePointsFragment).onRetry()
					(adapter.getItem(viewPager.currentItem) as BasePointsFragment).onPointsLoaded(filteredPoints)
				}
			})

			tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
				override fun onTabReselected(tab: TabLayout.Tab) {
				}

				override fun onTabSelected(tab: TabLayout.Tab) {
					// Selecting any tab drops a search result, and the list fragment is repushed
					// only when it is current and tab 0 was chosen.
					filteredPoints = allPoints
					pagerAdapter?.let {
						val fragment = it.getItem(viewPager.currentItem) as BasePointsFragment
						if (fragment is ListPointsFragment && tab.position == 0) {
							fragment.onPointsLoaded(filteredPoints)
						}
					}

					tab.icon?.let {
						// BlendModeColorFilter exists only from API 29, so on older devices icons
						// keep their untinted color.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							it.colorFilter = BlendModeColorFilter(resources.getColor(R.color.tab_selected_text_color), BlendMode.SRC_IN)
						}
					}
				}

				override fun onTabUnselected(tab: TabLayout.Tab) {
					tab.icon?.let {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							it.colorFilter = BlendModeColorFilter(resources.getColor(R.color.tab_default_text_color), BlendMode.SRC_IN)
						}
					}
				}
			})
		}
	}

	@com.squareup.otto.Subscribe
	fun onClickEnelPoint(onClickEvent: ListPointsFragment.PointClickEvent) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_EnelPoints) { _, _ -> onClickEnelPoint(onClickEvent) }
			return
		}

		// Index 1 is the map tab; the cast relies on currentItem already being 1 after this call.
		binding.viewPager.setCurrentItem(1)
		(pagerAdapter?.getItem(binding.viewPager.currentItem) as EnelPointsMapFragment?)?.focusOnPoint(onClickEvent.point)
	}

	@com.squareup.otto.Subscribe
	fun search(searchEvent: SearchEvent) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_EnelPoints) { _, _ -> search(searchEvent) }
			return
		}

		val query = SearchQuery(searchEvent.query)

		// Switching to the list first means onPostExecute delivers the filtered result to the list
		// fragment.
		binding.viewPager.setCurrentItem(0)
		// Each search starts a new task over the current allPoints.
		FilterPointsTask(query).execute()
	}

	/**
	 * Turns the fragment's existing view into the binding for the viewBinding delegate.
	 */
	private class BindingFactory : (Fragment) -> FragmentEnelPointsBinding {
		override fun invoke(fragment: Fragment): FragmentEnelPointsBinding {
			return FragmentEnelPointsBinding.bind(fragment.requireView())
		}
	}

	inner class FilterPointsTask(private val predicate: UntypedPredicate) : AsyncTask<Void, Void, List<EnelPoint>>() {

		override fun doInBackground(vararg params: Void?): List<EnelPoint> {
			// Runs off the main thread and reads allPoints as it stands when the task runs.
			return ListFilters.filter(allPoints, predicate)
		}

		override fun onPostExecute(result: List<EnelPoint>) {
			super.onPostExecute(result)
			// Results arriving after the fragment stops being visible are dropped and
			// filteredPoints keeps its old value.
			if (isVisible) {
				binding.progressWheel.root.visibility = View.GONE
				filteredPoints = result
				pagerAdapter?.let {
					(it.getItem(binding.viewPager.currentItem) as BasePointsFragment).onPointsLoaded(filteredPoints)
				}
			}
		}

		override fun onPreExecute() {
			super.onPreExecute()
			// Shown before filtering starts and hidden in onPostExecute, but only when the
			// fragment is still visible there.
			binding.progressWheel.root.visibility = View.VISIBLE
		}
	}

}
