/*
 * Shows one consumption point's details and lets the user choose whether it may be associated with
 * other accounts, drop single associated accounts, or detach the point from this account. The
 * point must be given through setConsumptionPoint before the view is created, because
 * onViewCreated binds it only once. Saving runs a chain of service tasks: SaveAssociationsTask
 * sends the settings, then on success DeleteAssociationTask removes the point and reloads, or the
 * list is reloaded at once. LoadLocationsTask stores the refreshed points and pops the screen when
 * the disassociate box is checked.
 */
package app.consumption

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.AccountAssociationBinding
import app.biometric2.ServiceSession
import app.analytics.AnalyticsEvent
import app.events.ScreenName
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.DeleteConsumptionLocationAssociationRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.RemoveAssociatedAccountsListRowRequest
import com.melnetro.myenel.common.service.requests.SetAssociatedAccountsRequest
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import ro.ppcenergy.myppc.R

class EditConsumptionPointFragment: BaseFragment(R.layout.fragment_edit_consumption_point), OnAccountCheckedListener {

    private val binding by viewBinding(AccountAssociationBinding::bind)
    /**
     * Null until setConsumptionPoint is called; while null, both binding and saving do nothing.
     */
    private var consumptionPoint: ConsumptionPoint? = null
    /**
     * Built lazily the first time a point with associated accounts is bound, then shared by saving
     * and by the checkbox callback, so unchecked rows are remembered until saved.
     */
    private var associatedAdapter: AssociatedAccountsAdapter? = null

    /**
     * onAttach runs before onViewCreated, so the injected members are set before the view code or
     * the tasks use them.
     */
    override fun onAttach(context: Context) {
       super.onAttach(context)
	   (context.applicationContext as MyEnelApplication).appComponent().inject(this)
    }

    override fun onResume() {
	   super.onResume()

        (activity as? MainActivity)?.run {
            setLogoVisible(false)
            setBackButtonVisible(true)
        	setTitleResource(true, R.string.edit_consumption_places_title)
            applyHeaderStyle()
            analytics.track(AnalyticsEvent(ScreenName.ELECTRONIC_INVOICE.pageName))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            progressWheel.root.setVisibility(View.GONE)
            associatedAccounts.isScrollContainer = false
            scrollView.isSmoothScrollingEnabled = true

            // Clicking save starts the save, delete and reload chain.
            btnSave.onClick { submitAssociations() }
        }

        bindConsumptionPoint()

		analytics.track(AdobePageFactory.createPlaceOfConsumptionPage(storage))
    }

    /**
     * Without a network a dialog is shown whose action calls this method again, so each retry
     * checks the network anew.
     */
    private fun loadConsumptionLocations() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                loadConsumptionLocations()
            }
            return
        }

        showProgress()

        val request = EmptyRequest()
        LoadLocationsTask(
            request,
            this,
            activity,
            storage,
            ServiceOperation.ConsumptionLocationsAssociatedV1,
            ConsumptionLocationsAssociatedResponse::class.java
        ).execute()
    }

    /**
     * Holds the fragment directly so the result goes back to it.
     */
    private class LoadLocationsTask(
        request: EmptyRequest,
        val fragment: EditConsumptionPointFragment,
        activity: FragmentActivity?,
        sessionStorage: ServiceSession,
        operation: ServiceOperation,
        responseClass: Class<*>?
    ) : ServiceRequestTask<Any?>(activity, sessionStorage, operation, request, responseClass) {
        override fun onSuccess(data: Any?) {
            // A null response passes the cast and makes handleLocationsResponse return early.
            deliverLocations(data as ConsumptionLocationsAssociatedResponse?)
        }

        fun deliverLocations(response: ConsumptionLocationsAssociatedResponse?) {
            fragment.handleLocationsResponse(response)
        }

        override fun onFault(fault: Fault) {
            // Faults are ignored when reloading the locations
        }
    }

    /**
     * The retry dialog works as in loadConsumptionLocations. This is reached only from a
     * successful save with the disassociate box checked.
     */
    private fun deleteAssociation(idConsumptionLocation: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                deleteAssociation(idConsumptionLocation)
            }
            return
        }

        // Sets the progress wheel directly, without the isVisible check that showProgress applies.
        binding.progressWheel.root.visibility = View.VISIBLE

        val request = DeleteConsumptionLocationAssociationRequest()
        request.idConsumptionLocation = idConsumptionLocation
        DeleteAssociationTask(
            request,
            this,
            activity,
            storage,
            ServiceOperation.DeleteConsumptionLocationAssociation,
            Void::class.java
        ).execute()
    }

    private class DeleteAssociationTask(
        request: DeleteConsumptionLocationAssociationRequest,
        val fragment: EditConsumptionPointFragment,
        activity: FragmentActivity?,
        sessionStorage: ServiceSession,
        operation: ServiceOperation,
        responseClass: Class<*>?
    ) : ServiceRequestTask<Any?>(activity, sessionStorage, operation, request, responseClass) {
        override fun onSuccess(data: Any?) {
            onDeleted(data as Void?)
        }

        fun onDeleted(v: Void?) {
            // A successful delete triggers a reload, so the stored points no longer hold the
            // removed location.
            fragment.loadConsumptionLocations()
        }

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    private fun showContent() {
        // Both visibility helpers act only while the fragment is visible, so task callbacks that
        // arrive after the screen is gone leave the views alone.
        if (isVisible) {
            binding.apply {
                btnSave.visibility = View.VISIBLE
                progressWheel.root.visibility = View.INVISIBLE
            }
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.apply {
                btnSave.visibility = View.INVISIBLE
                progressWheel.root.visibility = View.VISIBLE
            }
        }
    }

    private fun handleLocationsResponse(response: ConsumptionLocationsAssociatedResponse?) {
        if (response == null)
            return

        (response.consumptionPoints ?: listOf()).let {
            storage.setConsumptionPoints(ArrayList(it))
        }

        showLocationsView()

        // After the reload that follows a detach, the screen pops off the back stack.
        if (binding.disassociateAccount.isChecked) {
            activity?.run {
                supportFragmentManager?.popBackStack()
            }
        }
    }

    private fun showLocationsView() {
        showContent()
    }

    private fun bindConsumptionPoint() {
        consumptionPoint?.run {
            with(binding) {
                // Splits at the first comma: "Main St 5, City, Zone" gives the title "Main St 5",
                // and substring(9 + 2) gives "City, Zone". With no comma, 9 + 2 is capped at the
                // length 9, so the address line is empty.
                val addressParts = address.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                tvTitle.text = addressParts[0].trim { it <= ' ' }
                tvAddress.text = address.substring((addressParts[0].length + 2).coerceAtMost(address.length))

                // Only "EE" and "GAZ" set an icon and label; any other supply type leaves the icon
                // unchanged and the label reads "Cod :".
                var service = ""
                if ("EE" == supplyType) {
                    icServiceType.setImageResource(R.drawable.electricitate)
                    service = "Electel"
                }

               if ("GAZ" == supplyType) {
                   icServiceType.setImageResource(R.drawable.gaz)
                   service = "Gaztel"
               }

                clientCode.text = this@run.clientCode
                codeEneltelEnelgazText.text = "Cod $service:"
                codeEneltelEnelgaz.text = eneltel.toString()
                codeDePlata.text = paymentCode.ifEmpty { "N/A" }

                // Only a "MASTER" point shows the association controls. Clearing the group before
                // checking one radio leaves exactly one option selected, taken from
                // allowAssociation.
                val master = "MASTER" == gdprType
                radioGroup.clearCheck()
                accessType.text = (if (master) "Complet" else "Parțial")

                if (master) {
                    tableText.visibility = View.VISIBLE
                    associatedAccounts.visibility = View.VISIBLE
                    associatedAccountsText.visibility = View.VISIBLE
                    radioGroup.visibility = View.VISIBLE

                    radioGroup.clearCheck()
                    if (allowAssociation) {
                        yesAssociateWithOtherAccounts.isChecked = true
                    } else {
                        noAssociateWithOtherAccounts.isChecked = true
                    }
                } else {
                    tableText.visibility = View.GONE
                    associatedAccounts.visibility = View.GONE
                    associatedAccountsText.visibility = View.GONE
                    radioGroup.visibility = View.GONE
                }

                if (this@run.associatedAccounts.isNotEmpty()) {
                   // If we havent instantiated any adapter yet create a new one
                    if (associatedAdapter == null) {
                        associatedAdapter = AssociatedAccountsAdapter(activity, this@run.associatedAccounts, this@EditConsumptionPointFragment)
                    }

                    with(associatedAccounts) {
                        adapter = associatedAdapter
                    }

                } else {
                    // With no associated accounts the table header is hidden.
                    tableText.visibility = View.GONE
                }
            }
        }
    }

    private fun submitAssociations() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                submitAssociations()
            }
            return
        }

    	consumptionPoint?.run {
            showProgress()

            val request = SetAssociatedAccountsRequest()
            request.idConsumptionLocation = idConsumptionLocation

            // A point that is not "MASTER" cannot change the flag, so its stored value is sent
            // unchanged.
            if ("MASTER" == gdprType) {
                request.allowAssociation = binding.yesAssociateWithOtherAccounts.isChecked
            } else {
                request.allowAssociation = allowAssociation
            }

            request.Rows = ArrayList()
            if (associatedAdapter != null) {
                // The loop walks from the end so each removal leaves lower indices valid: with
                // unchecked rows 0 and 2, removing 2 first keeps row 0 at index 0. The point's
                // list is trimmed by the same index, which relies on it having the adapter's
                // order.
                for (index in associatedAdapter!!.count - 1 downTo 0) {
                    val account = associatedAdapter!!.getItem(index)
                    if (!account.associatedAccount) {
                        associatedAccounts.removeAt(index)
                        // Each unchecked account adds one removal row with its username to the
                        // request.
                        request.Rows.add(RemoveAssociatedAccountsListRowRequest(account.username))
                        associatedAdapter!!.removeAccount(account)
                        associatedAdapter!!.notifyDataSetChanged()

                        // The header is hidden once the last row has been removed.
                        if (associatedAdapter!!.count == 0) {
                            with(binding) {
                                tableText.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            // The point is passed along so the success handler knows which location to delete.
            SaveAssociationsTask(
                request,
                this@EditConsumptionPointFragment,
                this,
                activity,
                storage,
                ServiceOperation.SetAssociatedAccounts,
                Void::class.java
            ).execute()
        }
    }

    /**
     * Saves the associations with the other accounts; on success either deletes this particular
     * association from the ConsumptionLocations list or reloads the ConsumptionLocations list
     */
    private class SaveAssociationsTask(
        saveRequest: SetAssociatedAccountsRequest,
        val fragment: EditConsumptionPointFragment,
        val point: ConsumptionPoint,
        activity: FragmentActivity?,
        sessionStorage: ServiceSession,
        operation: ServiceOperation,
        responseClass: Class<*>?
    ) : ServiceRequestTask<Any?>(activity, sessionStorage, operation, saveRequest, responseClass) {
        override fun onSuccess(data: Any?) {
            onAssociationsSaved(data as Void?)
        }

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }

        fun onAssociationsSaved(v: Void?) {
            if (fragment.binding.disassociateAccount.isChecked) {
                // A null location id is sent to the delete as an empty string.
                fragment.deleteAssociation(point.idConsumptionLocation ?: "")
            } else {
                fragment.loadConsumptionLocations()
            }
        }
    }

    /**
     * Restores the content state before showing the error dialog; does nothing while the fragment
     * is not visible.
     */
    fun showFault(fault: Fault?) {
        if (isVisible) {
            showContent()
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    //region Getters & Setters
    fun setConsumptionPoint(point: ConsumptionPoint?) {
        // Only stores the point; a call made after onViewCreated does not rebind the views.
        consumptionPoint = point
    }
    //endregion

    //region OnAccountChecked Listener
    override fun onAccountChecked(index: Int, associatedAccount: Boolean) {
        // Writes the checkbox state into the adapter's item, which submitAssociations reads to
        // decide which accounts to remove.
        associatedAdapter?.getItem(index)?.associatedAccount = associatedAccount
    }
    //endregion

    companion object {
        val TAG = EditConsumptionPointFragment::class.java.simpleName
    }
}
