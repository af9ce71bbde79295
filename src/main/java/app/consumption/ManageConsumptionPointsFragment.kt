/*
 * Shows the user's stored consumption points in a list and lets them associate a new one or delete
 * one. The list is rebuilt from session storage on attach, on resume and on event bus updates,
 * leaving out any point whose deletion awaits confirmation or a server reply. Deletion runs from
 * removePointById to a confirmation dialog to a request task. The task's callbacks either rewrite
 * the stored points and the selected index, or put the point back in the adapter. Arguments set by
 * the two factory methods can open the associate dialog or start a deletion as soon as the view is
 * created.
 */
package app.consumption

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.DeleteConsumptionLocationAssociationRequest
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.CollectionUtils
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.dashboard.DashboardRoute
import dialogs.AlertDialogFragment
import app.events.ScreenName
import javax.inject.Inject
import app.navigation.Navigator
import ro.ppcenergy.myppc.R
import app.binding.ConsumptionPointsBinding as FragmentManageConsumptionPointsBinding
import app.biometric2.ServiceSession
import app.analytics.AnalyticsEvent
import app.ui.BaseFragment

class ManageConsumptionPointsFragment : BaseFragment(R.layout.fragment_manage_consumption_points) {
  private val binding by viewBinding(BindingFactory())

  @Inject
  lateinit var eventBus: Bus
  /**
   * Snapshot of storage.consumptionPoints taken by loadConsumptionPoints, minus the pending
   * deletion; removePointById searches and indexes this list.
   */
  private var consumptionPoints: List<ConsumptionPoint> = emptyList()
  private var adapter: ConsumptionPointsAdapter? = null
  /**
   * Point removed from the list but not yet confirmed or deleted on the server;
   * loadConsumptionPoints keeps it out of rebuilt lists, so a resume or bus update during the
   * dialog or request doesn't bring it back.
   */
  private var pendingDeletion: ConsumptionPoint? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    (context.applicationContext as MyEnelApplication)
      .appComponent
      .inject(this)
    // Builds the list and adapter early so bindAdapter in onViewCreated has an adapter to set.
    loadConsumptionPoints()
    createAdapter(activity)
  }

  override fun onPause() {
    super.onPause()
    eventBus.unregister(this)
  }

  override fun onResume() {
    super.onResume()
    // Registering here and unregistering in onPause means bus events reach this fragment only
    // while it is resumed.
    eventBus.register(this)

    // With no activity attached, the method returns before the header or the list is touched.
    val activity = activity as MainActivity? ?: return
    activity.setLogoVisible(false)
    activity.setBackButtonVisible(true)
    activity.setTitleResource(true, R.string.consumption_places_title)
    activity.applyHeaderStyle()
    analytics.track(AnalyticsEvent(ScreenName.ELECTRONIC_INVOICE.value))

    // Rebuilds from storage on every resume, so changes made to storage while paused appear.
    loadConsumptionPoints()
    createAdapter(activity)
    bindAdapter()
  }

  @Subscribe
  @Suppress("unused", "UNUSED_PARAMETER")
  fun onUpdatePoints(event: EmptyHolder) {
    // The isVisible check skips rebuilding when the view isn't shown, on top of the registration
    // window set by onResume and onPause.
    if (isVisible) {
      loadConsumptionPoints()
      createAdapter(activity)
      bindAdapter()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.btnAssociate.onClick {
      showAssociateDialog(null, null)
    }
    binding.lvConsumptionPoints.onItemClick { position ->
      openPointOnMap(position)
    }
    // setupViews hides the progress wheel and sets the empty view before handleScreenArguments can
    // start a delete flow.
    bindAdapter()
    setupViews()
    handleScreenArguments()
    analytics.track(AdobePageFactory.createPlaceOfConsumptionPage(storage))
  }

  /**
   * Is -1 when there are no arguments or the key is missing; handleScreenArguments passes it to
   * DashboardRoute in string form, e.g. 7 becomes "7".
   */
  private val screenIndex: Int
    get() = arguments?.getInt("screen_index", -1) ?: -1

  private val consumptionPointId: String?
    get() = arguments?.getString("id_consumption_point")

  private val clientCode: String?
    get() = arguments?.getString("client_code")

  private val enelte: String?
    get() = arguments?.getString("enelte")

  /**
   * Retries itself from the no-internet dialog's button, passing the same clientCode and enelte
   * again on each retry.
   */
  private fun showAssociateDialog(clientCode: String?, enelte: String?) {
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      val listener = DialogInterface.OnClickListener { _, _ ->
        showAssociateDialog(clientCode, enelte)
      }
      DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account, listener)
      return
    }
    // Shown through childFragmentManager, so the dialog belongs to this fragment rather than the
    // activity.
    val fragment = AssociateConsumptionDialog.newInstance(clientCode, enelte)
    val fragmentManager = childFragmentManager
    fragment.show(fragmentManager, AssociateConsumptionDialog.TAG)
  }

  private fun loadConsumptionPoints() {
    // Drops the old adapter; callers follow with createAdapter and, once a view exists,
    // bindAdapter.
    adapter = null
    val pending = pendingDeletion
    // Example: with stored points A, B, C and pendingDeletion B, the list becomes A, C.
    consumptionPoints = if (pending == null) storage.consumptionPoints
        else storage.consumptionPoints.filter { it.idConsumptionLocation != pending.idConsumptionLocation }
  }

  private fun createAdapter(activity: Activity?) {
    adapter = ConsumptionPointsAdapter(activity, consumptionPoints)
    adapter!!.notifyDataSetChanged()
  }

  private fun bindAdapter() {
    binding.lvConsumptionPoints.adapter = adapter
  }

  private fun openPointOnMap(position: Int) {
    // Resolves the tapped row through the adapter, whose rows can differ from consumptionPoints
    // after removePoint or addPoint.
    val point = adapter?.getItem(position)
    Navigator.openConsumptionPoint(requireActivity(), point)
  }

  private fun setupViews() {
    val apb = binding.progressWheel
    apb.progressWheel.visibility = View.GONE

    // The ListView shows the empty layout by itself whenever the adapter has no rows, including
    // when the last point is hidden pending deletion.
    binding.lvConsumptionPoints.emptyView = binding.emptyView.root
  }

  private fun handleScreenArguments() {
    if (arguments != null) {
      val screen = DashboardRoute.fromValue(screenIndex.toString())
      // Routes other than the two handled ones fall into the empty branch.
      when (screen) {
        DashboardRoute.ADD_CONSUMPTION_LOCATION -> showAssociateDialog(clientCode, enelte)
        DashboardRoute.DELETE_CONSUMPTION_LOCATION -> {
          val id = consumptionPointId
          removePointById(id)
        }
        else -> {}
      }
      // Removing the index makes the route one-shot, so a later view recreation doesn't reopen the
      // dialog or repeat the deletion.
      arguments?.remove("screen_index")
    }
  }

  @Suppress("SameParameterValue")
  private fun removePointById(id: String?) {
    // A null or empty id does nothing, and an id matching no point shows no dialog.
    if (TextUtils.isEmpty(id)) return
    val point = CollectionUtils.find(consumptionPoints) { matchesConsumptionLocation(id, it) }
    if (point != null) {
      // The index is taken before removal so that cancel or failure can reinsert the point at the
      // same row.
      val position = consumptionPoints.indexOf(point)
      adapter?.removePoint(point)
      pendingDeletion = point
      showDeleteConfirmation(position, point)
    }
  }

  private fun matchesConsumptionLocation(id: String?, point: ConsumptionPoint): Boolean =
    id == point.idConsumptionLocation

  private fun showDeleteConfirmation(position: Int, point: ConsumptionPoint) {
    val context = requireContext()
    // The positive button sends the delete request; the negative one clears the pending state and
    // reinserts the point at its old row.
    val fragment =
      AlertDialogFragment.createWithButtons(context, R.layout.dialog_alert_cancel, R.string.delete_place_of_consumption,
          DialogInterface.OnClickListener { _, _ -> deleteConsumptionPoint(position, point) },
          DialogInterface.OnClickListener { _, _ ->  pendingDeletion = null; adapter?.addPoint(position, point) })
    fragment.show(childFragmentManager, AlertDialogFragment.tag)
  }

  private fun deleteConsumptionPoint(position: Int, point: ConsumptionPoint) {
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      // Retrying from the no-internet dialog reuses the same position and point.
      val listener = DialogInterface.OnClickListener { _, _ ->
        deleteConsumptionPoint(position, point)
      }
      DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account, listener)
      return
    }
    // The wheel stays visible until onDeleteSucceeded or onDeleteFailed hides it.
    binding.progressWheel.progressWheel.visibility = View.VISIBLE
    val request = DeleteConsumptionLocationAssociationRequest()
    request.idConsumptionLocation = point.idConsumptionLocation
    val activity = this.activity
    // The task keeps its own position and point, so each callback acts on the deletion that
    // started it.
    val task = DeleteAssociationTask(request, this, position, point, activity,
        storage, ServiceOperation.DeleteConsumptionLocationAssociation,
        Void::class.java)
    task.execute()
  }

  internal class DeleteAssociationTask(request: DeleteConsumptionLocationAssociationRequest,
                                       private val fragment: ManageConsumptionPointsFragment,
                                       private val position: Int,
                                       private val point: ConsumptionPoint,
                                       activity: FragmentActivity?,
                                       storage: ServiceSession,
                                       serviceOperation: ServiceOperation,
                                       type: Class<*>)
    : ServiceRequestTask<Void>(activity, storage, serviceOperation, request, type) {

    override fun onSuccess(response: Void?) = fragment.onDeleteSucceeded(position, point)

    override fun onFailure(fault: Fault) = fragment.onDeleteFailed(fault, position, point)
  }

  private fun onDeleteSucceeded(position: Int, point: ConsumptionPoint) {
    // Example: stored A, B, C with selected index 2 (C). Deleting B at position 1 gives 1 < 2, so
    // the index becomes 1, still C in A, C. Deleting C at 2 resets the index to 0 and selects A's
    // id. Deleting a position above the index leaves it alone.
    val currentIndex = storage.selectedIndex()
    val remaining = storage.consumptionPoints.filter { it.idConsumptionLocation != point.idConsumptionLocation }
    if (position <= currentIndex) {
      if (position == currentIndex) { // deleted active consumption point
        storage.setSelectedIndex(0)
        if (remaining.isNotEmpty()) { // at least one more point
          storage.setConsumptionPointId(remaining[0].idConsumptionLocation)
        }
      } else { // deleted previous point, current index is one less but still valid
        storage.setSelectedIndex(currentIndex - 1)
      }
    }
    // The stored places drop the deleted one, so the spinners and a later resume no longer show it.
    storage.setConsumptionPoints(ArrayList(remaining))
    // Cleared before posting, so the reload triggered by the event doesn't filter by this point.
    pendingDeletion = null
    // Registered subscribers, this fragment's onUpdatePoints among them, rebuild from the updated
    // storage.
    eventBus.post(EmptyHolder())
    // The task can finish after the user has left, so the view is touched only while the fragment
    // is visible.
    if (isVisible) {
      binding.progressWheel.progressWheel.visibility = View.GONE
    }
  }

  private fun onDeleteFailed(fault: Fault, position: Int, point: ConsumptionPoint) {
    // Storage was never changed for this deletion, so clearing pendingDeletion and restoring the
    // adapter row undoes it.
    pendingDeletion = null
    adapter?.addPoint(position, point)
    if (isVisible) {
      binding.progressWheel.progressWheel.visibility = View.GONE
    }
  }

  companion object Companion {
    val TAG: String = ManageConsumptionPointsFragment::class.java.simpleName

    val tag: String
      get() = TAG

    /**
     * Feeds the add route: handleScreenArguments passes clientCode and enelte to
     * showAssociateDialog.
     */
    fun newInstanceWithClient(screenIndex: Int, clientCode: String?,
                              enelte: String?): ManageConsumptionPointsFragment {
      val fragment = ManageConsumptionPointsFragment()
      val arguments = Bundle()
      arguments.putInt("screen_index", screenIndex)
      arguments.putString("client_code", clientCode)
      arguments.putString("enelte", enelte)
      fragment.arguments = arguments
      return fragment
    }

    /**
     * Feeds the delete route: removePointById matches the id against idConsumptionLocation.
     */
    fun newInstanceWithId(screenIndex: Int, consumptionPointId: String?):
        ManageConsumptionPointsFragment {
      val fragment = ManageConsumptionPointsFragment()
      val arguments = Bundle()
      arguments.putInt("screen_index", screenIndex)
      arguments.putString("id_consumption_point", consumptionPointId)
      fragment.arguments = arguments
      return fragment
    }
  }

  private class BindingFactory : (Fragment) -> FragmentManageConsumptionPointsBinding {
    /**
     * requireView throws unless the view exists, so the binding works only between onViewCreated
     * and view destruction.
     */
    override fun invoke(fragment: Fragment) = FragmentManageConsumptionPointsBinding.bind(fragment.requireView())
  }
}
