/*
 * A dialog that links a consumption place to a customer account, on behalf of a non-household
 * client. It reads three fields (representative, service and phone number) and validates them. It
 * then sends an association request, built from those fields plus the client code and eneltel
 * passed in the fragment arguments. On success it fetches the associated consumption points again,
 * saves them to session storage, posts an EmptyHolder on the event bus and closes itself. The OK
 * button and the progress wheel swap visibility while a request runs, and the bus is registered
 * only between onResume and onPause.
 */
package app.consumption

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.AssociateConsumptionLocationRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.AssociateConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import dialogs.LayoutDialogFragment
import app.binding.RepresentativeBinding
import app.ui.SimpleTextWatcher
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import by.kirich1409.viewbindingdelegate.viewBinding

class NonHouseholdAssociateConsumptionDialog : LayoutDialogFragment(R.layout.dialog_non_houholder_associate_place_of_consumption) {

    companion object {

        private val TAG = NonHouseholdAssociateConsumptionDialog::class.java.simpleName

        /**
         * The keys "client_code" and "eneltel" must match the ones read in submitForm. If they
         * differ, the request goes out with a null client code and an eneltel of 0.
         */
        private fun buildArguments(client_code:String, eneltel: Long): Bundle {
            val args = Bundle()
            args.putString("client_code", client_code)
            args.putLong("eneltel", eneltel)
            return args
        }
        /**
         * Creates the dialog with its arguments attached. A dialog built with the bare constructor
         * has no arguments, so submitForm falls back to a null client code and 0L.
         */
        fun newInstance(clientCode:String, eneltel: Long): NonHouseholdAssociateConsumptionDialog {
            val fragment = NonHouseholdAssociateConsumptionDialog()
            fragment.arguments = buildArguments(clientCode, eneltel)
            return fragment
        }

        /**
         * Exposes the private TAG, which is the simple class name of this dialog.
         */
        val tag: String
            get() = TAG
    }

    /**
     * Injected in onAttach. Because it is lateinit, reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * The binding is created from requireView, so it can only be used while the fragment has a
     * view. The request callbacks check isVisible before touching it.
     */
    private val binding by viewBinding({ fragment: Fragment -> RepresentativeBinding.bind(fragment.requireView()) }, emptyVbCallback())

    override fun onAttach(context: Context) {

        // Injection has to run here, before onResume calls eventBus.register.
        super.onAttach(context)
        // inject dependencies
        (context.applicationContext as MyEnelApplication).component().inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here balances the register call in onResume, so the dialog receives bus
        // events only while it is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Code to initialize UI elements
        binding.btnOk.onClick() {
            submitForm()
        }

        binding.btnCancel.onClick() {
            dismiss()
        }
        // Sets the resting state: OK button shown, progress wheel hidden.
        hideProgress()
        setupListeners()
    }
    /**
     * Each watcher sets the validation message as soon as its field becomes empty and clears it
     * otherwise. Text made only of spaces counts as filled, both here and in validateFields.
     */
    override fun setupListeners() {
        binding.representativeInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                if (editable.length == 0) {
                    binding.representativeLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.representativeLayout.error = null
                }
            }
        })
        binding.serviceInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                if (editable.length == 0) {
                    binding.serviceLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.serviceLayout.error = null
                }
            }
        })
        binding.phoneNumberInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                if (editable.length == 0) {
                    binding.phoneNumberLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.phoneNumberLayout.error = null
                }
            }
        })
    }

    /**
     * When offline, this shows the no-internet dialog, whose button retries this same method. When
     * online, it asks ConsumptionLocationsAssociatedV1 for the list. A null response is turned
     * into an empty list, which then replaces the stored points.
     */
    private fun loadConsumptionLocations() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> loadConsumptionLocations() }
            return
        }

        val session = storage
        val request = EmptyRequest()
        val task = object : ServiceRequestTask<ConsumptionLocationsAssociatedResponse>(activity, session, ServiceOperation.ConsumptionLocationsAssociatedV1, request, ConsumptionLocationsAssociatedResponse::class.java) {

            override fun onFault(fault: Fault) {
                onLocationsFault(fault)
            }

            override fun onSuccess(response: ConsumptionLocationsAssociatedResponse?) {

                onAssociationSuccess(response?.getConsumptionPoints() ?: emptyList())
            }
        }
        task.execute()


    }

    /**
     * This is the first step of the chain: submitForm, then validateFields, then
     * associateConsumptionLocation, then reloadLocations, then loadConsumptionLocations.
     */
    private fun submitForm() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> submitForm() }
            return
        }
        val representative = binding.representativeInput.text.toString()
        val representativeService = binding.serviceInput.text.toString()
        val representativePhoneNumber = binding.phoneNumberInput.text.toString()
        val client_code = arguments?.getString("client_code")
        // Bundle.getLong already returns 0 for a missing key, and the elvis operator covers a
        // missing Bundle, so eneltel is never null.
        val eneltel = arguments?.getLong("eneltel") ?: 0L
        if (validateFields(representative, representativeService, representativePhoneNumber)) {
            // Make request for association
            associateConsumptionLocation(client_code, eneltel, representative, representativeService, representativePhoneNumber)
        }
    }

    /**
     * Only undoes the loading state: the wheel is hidden, OK is shown again and the dialog stays
     * open. When the dialog is not visible, nothing happens.
     */
    private fun onLocationsFault(fault: Fault) {
        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
        }
    }

    /**
     * The toast needs an attached context. Storage is updated and EmptyHolder is posted even when
     * the dialog is no longer visible; only the view changes and the dismiss depend on isVisible.
     */
    private fun onAssociationSuccess(list: List<ConsumptionPoint>) {
        val context = context
        if (context != null) {
            Toast.makeText(context, R.string.successful_associated_consumption_location, Toast.LENGTH_SHORT).show()
        }
        val session = storage
        // The list is wrapped in a new ArrayList before it is handed to storage.
        session.setConsumptionPoints(ArrayList<ConsumptionPoint>(list))
        eventBus.post(EmptyHolder())

        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
            dismiss()
        }
    }

    private fun hideProgress() {
        binding.btnOk.visibility = View.VISIBLE
        binding.progressWheel.progressWheel.visibility = View.GONE
    }

    /**
     * Checks the fields in order and stops at the first failure, so later fields keep whatever
     * error they already had. Example: with the representative filled and the service empty, the
     * representative error is cleared, the service error is set, the phone is never checked and
     * the result is false.
     */
    private fun validateFields(representative: String?, representativeService: String?, representativePhoneNumber: String?): Boolean {
        if (TextUtils.isEmpty(representative)) {
            binding.representativeLayout.error = getString(R.string.txt_validate_message)
            return false
        } else {
            binding.representativeLayout.error = null
        }
        if (TextUtils.isEmpty(representativeService)) {
            binding.serviceLayout.error = getString(R.string.txt_validate_message)
            return false
        } else {
            binding.serviceLayout.error = null
        }
        // The phone rule lives in FormUtils.validatePhone, and the message it returns is shown as
        // is.
        val result = FormUtils.validatePhone(context, representativePhoneNumber)
        if (!result.isValid()) {
            binding.phoneNumberLayout.error = result.message
            return false
        } else {
            binding.phoneNumberLayout.error = null
        }
        return true
    }

    /**
     * When offline, the no-internet dialog retries this call with the same arguments. Before the
     * request, OK is hidden and the wheel is shown, so the form cannot be submitted twice while
     * the request is pending.
     */
    fun associateConsumptionLocation(cod_client: String?, eneltel: Long, imputernicit: String?, functie_imputernicit: String?, telefon_imputernicit: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> associateConsumptionLocation(cod_client, eneltel, imputernicit, functie_imputernicit, telefon_imputernicit) }
            return
        }
        binding.btnOk.visibility = View.GONE
        binding.progressWheel.progressWheel.visibility = View.VISIBLE
        val request = AssociateConsumptionLocationRequest()
        // The client code goes through FormUtils.capitalize before it is sent. The other fields
        // are sent exactly as typed.
        request.cod_client = FormUtils.capitalize(cod_client)
        request.eneltel = eneltel
        request.imputernicit = imputernicit
        request.functie_imputernicit = functie_imputernicit
        request.telefon_imputernicit = telefon_imputernicit

        val session = storage
        val task = object : ServiceRequestTask<AssociateConsumptionLocationResponse>(activity, session, ServiceOperation.AssociateConsumptionLocation, request, AssociateConsumptionLocationResponse::class.java) {

            override fun onFault(fault: Fault) {
                showAssociationFault(fault)
            }

            override fun onSuccess(response: AssociateConsumptionLocationResponse?) {

                // A successful association does not close the dialog yet. A second request reloads
                // the list, and onAssociationSuccess then dismisses the dialog.
                reloadLocations()
            }
        }
        task.execute()
    }

    /**
     * The dialog is dismissed first and the error dialog is then opened on the activity. A fault
     * that arrives after this dialog is already hidden is dropped without any message.
     */
    fun showAssociationFault(fault: Fault?) {
        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
            dismiss()
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    // Fetches the associated locations again once the association succeeded
    fun reloadLocations() {
        loadConsumptionLocations()
    }
}
