/*
 * Runs a chain of network steps and keeps them on one path: submit validates the two codes,
 * checkIsHousehold picks the branch, associateConsumptionLocation sends the association, and
 * loadConsumptionPoints refreshes the stored list. Each step first checks connectivity; with no
 * network it shows a no-internet dialog whose button calls the same method again with the same
 * arguments. showProgress and showForm switch between the OK button and the progress wheel around
 * each request. The request tasks are inner classes, so their results come back into this
 * fragment's methods. eventBus is injected in onAttach, and then the bus and text watchers are
 * registered in onResume and removed in onPause.
 */
package app.consumption

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.AssociateConsumptionLocationRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.IsHouseholdRequest
import com.melnetro.myenel.common.service.responses.AssociateConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.IsHouseholdResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import app.binding.CodeEntryBinding
import dialogs.LayoutDialogFragment
import javax.inject.Inject
import logging.Logger
import ro.ppcenergy.myppc.R
import app.biometric2.ServiceSession
import app.ui.SimpleTextWatcher

/**
 * Validates the codes, then checks whether the client is a household. Households are associated
 * here; everyone else goes on to NonHouseholdAssociateConsumptionDialog. After success, consumption points
 * are reloaded and stored, and the dialog closes.
 */
class AssociateConsumptionDialog : LayoutDialogFragment(R.layout.dialog_associate_place_of_consumption) {

    /**
     * Filled in onAttach, before onResume registers this fragment and before
     * onConsumptionPointsLoaded posts to it.
     */
    @Inject
    lateinit var eventBus: Bus
    private val binding: CodeEntryBinding by viewBinding(CodeEntryBinding::bind)
    /**
     * Gives live feedback on the client code with the same rule as the first check in
     * validateInputs; it is active only between onResume and onPause.
     */
    private val clientCodeWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!FormUtils.isValidNameLength(s.toString())) {
                binding.clientCodeLayout.error = getString(R.string.invalid_client_code)
            } else {
                binding.clientCodeLayout.error = null
            }
        }
    }
    /**
     * Gives the same live feedback for the eneltel field, using isValidLength9.
     */
    private val eneltelWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!FormUtils.isValidLength9(s.toString())) {
                binding.enelCodeLayout.error = getString(R.string.invalid_eleltel_code)
            } else {
                binding.enelCodeLayout.error = null
            }
        }
    }

    /**
     * Returns early when the fragment isn't visible, so a network callback that arrives after
     * dismissal leaves the views untouched.
     */
    private fun showForm() {
        if (!isVisible) {
            return
        }
        binding.btnOk.isVisible = true
        binding.progressWheel.progressWheel.isVisible = false
    }

    /**
     * Called before each request in checkIsHousehold and associateConsumptionLocation; it has the
     * same visibility guard as showForm.
     */
    private fun showProgress() {
        if (!isVisible) {
            return
        }
        binding.btnOk.isVisible = false
        binding.progressWheel.progressWheel.isVisible = true
    }

    /**
     * Both read back what newInstance stored; they are null when there are no arguments or the key
     * holds null.
     */
    private val clientCodeArg: String?
        get() = arguments?.getString(ARG_CLIENT_CODE)
    private val eneltelArg: String?
        get() = arguments?.getString(ARG_ENELTEL)

    /**
     * Fetches the associated consumption locations with an empty request; a fault goes to
     * onConsumptionPointsError and a result goes to onConsumptionPointsLoaded.
     */
    private fun loadConsumptionPoints() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> loadConsumptionPoints() }
            return
        }

        object : ServiceRequestTask<Any?>(
            activity,
            storage,
            ServiceOperation.ConsumptionLocationsAssociatedV1,
            EmptyRequest(),
            ConsumptionLocationsAssociatedResponse::class.java,
        ) {
            override fun onFault(fault: Fault) {
                onConsumptionPointsError(fault)
            }

            override fun onResult(response: Any?) {
                onConsumptionPointsResponse(response as ConsumptionLocationsAssociatedResponse?)
            }

            /**
             * A null response or a null point list becomes an empty list, which is still stored.
             */
            fun onConsumptionPointsResponse(response: ConsumptionLocationsAssociatedResponse?) {
                onConsumptionPointsLoaded(response?.consumptionPoints.orEmpty())
            }
        }.execute()
    }

    /**
     * A fault is only logged and the form restored; the dialog stays open.
     */
    private fun onConsumptionPointsError(fault: Fault) {
        Logger.forTag(TAG).error("onErrorGetConsumptionPoints: %s", fault.message)
        showForm()
    }

    /**
     * Stores a new ArrayList copy of the points, restores the form and posts EmptyHolder, in that
     * order; it dismisses only if the fragment is still visible.
     */
    private fun onConsumptionPointsLoaded(consumptionPoints: List<ConsumptionPoint>) {
        storage.setConsumptionPoints(ArrayList(consumptionPoints))
        showForm()
        eventBus.post(EmptyHolder())
        if (isVisible) {
            dismiss()
        }
    }

    /**
     * The watchers are not added here but in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.onClick { dismiss() }
        binding.btnOk.onClick { submit() }
        populateFields()
        setupListeners()
    }

    /**
     * Runs before onResume attaches the watchers, so setting the prefilled text does not trigger
     * their error messages.
     */
    private fun populateFields() {
        binding.btnOk.isVisible = true
        binding.progressWheel.progressWheel.isVisible = false
        binding.etEnelCode.setText(eneltelArg)
        binding.etClientCode.setText(clientCodeArg)
    }

    /**
     * Stops at the first invalid field, so when the client code fails, the eneltel error is left
     * as it was. Example: both fields bad gives false with only the client code error refreshed.
     */
    private fun validateInputs(clientCode: String, eneltel: String): Boolean {
        if (!FormUtils.isValidNameLength(clientCode)) {
            binding.clientCodeLayout.error = getString(R.string.invalid_client_code)
            return false
        } else {
            binding.clientCodeLayout.error = null
        }

        if (!FormUtils.isValidLength9(eneltel)) {
            binding.enelCodeLayout.error = getString(R.string.invalid_eleltel_code)
            return false
        } else {
            binding.enelCodeLayout.error = null
        }

        return true
    }

    /**
     * The no-network retry closure captures all five arguments; the client code is passed through
     * FormUtils.capitalize before it is sent.
     */
    fun associateConsumptionLocation(
        clientCode: String?,
        eneltel: Long,
        imputernicit: String?,
        functieImputernicit: String?,
        telefonImputernicit: String?,
    ) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                associateConsumptionLocation(clientCode, eneltel, imputernicit, functieImputernicit, telefonImputernicit)
            }
            return
        }

        showProgress()
        val request = AssociateConsumptionLocationRequest().apply {
            cod_client = FormUtils.capitalize(clientCode)
            this.eneltel = eneltel
            this.imputernicit = imputernicit
            functie_imputernicit = functieImputernicit
            telefon_imputernicit = telefonImputernicit
        }

        // The inner callback routes a fault to onAssociateError and any result to
        // onAssociateSuccess.
        AssociateConsumptionCallback(
            request = request,
            activity = activity,
            session = storage,
            operation = ServiceOperation.AssociateConsumptionLocation,
            clazz = AssociateConsumptionLocationResponse::class.java,
        ).execute()
    }

    /**
     * The content of the response is not read, so any result that is not a fault counts as
     * success.
     */
    private inner class AssociateConsumptionCallback(
        request: AssociateConsumptionLocationRequest,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        clazz: Class<*>,
    ) : ServiceRequestTask<Any?>(activity, session, operation, request, clazz) {

        override fun onFault(fault: Fault) {
            onAssociateError(fault)
        }

        override fun onResult(result: Any?) {
            val response = result as AssociateConsumptionLocationResponse?
            onAssociateResponse(response)
        }

        fun onAssociateResponse(response: AssociateConsumptionLocationResponse?) {
            onAssociateSuccess()
        }
    }

    /**
     * The request gets the capitalized client code, but the callback keeps the raw one, which then
     * goes to associateConsumptionLocation or to the non-household dialog.
     */
    fun checkIsHousehold(clientCode: String, eneltel: Long) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> checkIsHousehold(clientCode, eneltel) }
            return
        }

        showProgress()
        val request = IsHouseholdRequest().apply {
            this.clientCode = FormUtils.capitalize(clientCode)
            this.eneltel = eneltel
        }

        IsHouseholdCallback(
            request = request,
            clientCode = clientCode,
            eneltel = eneltel,
            activity = activity,
            session = storage,
            operation = ServiceOperation.IsHousehold,
            clazz = IsHouseholdResponse::class.java,
        ).execute()
    }

    /**
     * Holds the codes that onHouseholdResponse needs for the next step.
     */
    private inner class IsHouseholdCallback(
        request: IsHouseholdRequest,
        private val clientCode: String,
        private val eneltel: Long,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        clazz: Class<*>,
    ) : ServiceRequestTask<Any?>(activity, session, operation, request, clazz) {

        /**
         * On a fault it closes this dialog and shows the error on the fragment's own activity,
         * named explicitly from inside the task; if the fragment isn't visible, nothing is shown.
         */
        override fun onFault(fault: Fault) {
            if (isVisible) {
                dismiss()
                DialogUtils.showErrorDialog(this@AssociateConsumptionDialog.activity, R.style.DialogTheme_Alert_Account, fault)
            }
        }

        override fun onResult(result: Any?) {
            val response = result as IsHouseholdResponse?
            onHouseholdResponse(response)
        }

        /**
         * A null response counts as non-household. A household goes straight to association with
         * three empty strings; otherwise this dialog closes and the non-household dialog opens
         * through this fragment's manager.
         */
        fun onHouseholdResponse(response: IsHouseholdResponse?) {
            if (!isVisible) {
                return
            }

            if (response != null && response.isHousehold) {
                associateConsumptionLocation(clientCode, eneltel, "", "", "")
            } else {
                dismiss()
                val instance = NonHouseholdAssociateConsumptionDialog.newInstance(clientCode, eneltel)
                instance.show(fragmentManager!!, NonHouseholdAssociateConsumptionDialog.tag)
            }
        }
    }

    /**
     * Connectivity is checked before the fields are read, so a retry reads whatever text is in
     * them at that moment.
     */
    fun submit() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submit() }
            return
        }

        val clientCode = binding.etClientCode.text.toString()
        val eneltel = binding.etEnelCode.text.toString()
        if (!validateInputs(clientCode, eneltel)) {
            return
        }

        // Converted only after validateInputs passes; toLong drops leading zeros, so "012345678"
        // becomes 12345678.
        checkIsHousehold(clientCode, eneltel.toLong())
    }

    /**
     * The form is restored first, and the visibility guard then stops the field errors from being
     * set on a closed dialog; the same fault message goes on both fields.
     */
    fun onAssociateError(fault: Fault) {
        showForm()
        if (!isVisible) {
            return
        }
        binding.clientCodeLayout.error = fault.message
        binding.enelCodeLayout.error = fault.message
    }

    /**
     * The toast needs an attached context, but loadConsumptionPoints runs either way.
     */
    fun onAssociateSuccess() {
        context?.let {
            Toast.makeText(it, R.string.successful_associated_consumption_location, Toast.LENGTH_SHORT).show()
        }
        loadConsumptionPoints()
    }

    /**
     * Requires the application object to be a MyEnelApplication; the bus component sets eventBus
     * here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val myApplication = context.applicationContext as MyEnelApplication
        myApplication.getBusComponent().inject(this)
    }

    /**
     * Undoes exactly what onResume adds, so a pause/resume cycle never registers twice.
     */
    override fun onPause() {
        super.onPause()
        binding.etClientCode.removeTextChangedListener(clientCodeWatcher)
        binding.etEnelCode.removeTextChangedListener(eneltelWatcher)
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        binding.etClientCode.addTextChangedListener(clientCodeWatcher)
        binding.etEnelCode.addTextChangedListener(eneltelWatcher)
        eventBus.register(this)
    }

    companion object {

        /**
         * Bundle keys shared by newInstance and the argument getters.
         */
        private const val ARG_CLIENT_CODE = "client_code"
        private const val ARG_ENELTEL = "eneltel"

        val TAG = AssociateConsumptionDialog::class.java.simpleName

        /**
         * Either code may be null; a null value reaches setText in populateFields as null.
         */
        fun newInstance(clientCode: String?, eneltel: String?): AssociateConsumptionDialog {
            return AssociateConsumptionDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CLIENT_CODE, clientCode)
                    putString(ARG_ENELTEL, eneltel)
                }
            }
        }
    }
}
