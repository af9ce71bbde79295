/*
 * Loads the user's consent list from the service, shows it through ConsentsAdapter and sends the
 * user's choices back. On view creation the adapter is attached and loadConsents fetches the rows.
 * A fault or an empty result shows an alert whose button pops this screen. Saving first checks
 * that every required consent is ticked, then builds one NewUserConsent per adapter item and, once
 * the service reports success, posts a ConsentsUpdate on the Otto bus. The adapter is the shared
 * state: onAttach creates it, showConsents fills it, and the validation and request builders read
 * it.
 */
package app.consents.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.ConsentsBinding
import dialogs.AlertDialogFragment
import app.navigation.Navigator
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.GetConsentsRequest
import com.melnetro.myenel.common.service.requests.NewUserConsent
import com.melnetro.myenel.common.service.requests.SetConsentsUserRequest
import com.melnetro.myenel.common.service.responses.Consent
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetConsentsResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject
import ro.ppcenergy.myppc.R

class ConsentsFragment : BaseFragment(R.layout.fragment_collect_consents) {
    @Inject
    internal lateinit var eventBus: Bus

    private val binding: ConsentsBinding by viewBinding(ConsentsBinding::bind)
    /**
     * Created once in onAttach and kept across view recreation; onViewCreated reattaches it to the
     * list.
     */
    private var adapter: ConsentsAdapter? = null

    private fun showContent() {
        // The isVisible check skips view changes while the fragment is not shown, for example when
        // a service callback arrives late.
        if (isVisible) {
            binding.layoutContent.visibility = View.VISIBLE
            binding.btnSave.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    private fun showLoading() {
        if (isVisible) {
            binding.layoutContent.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    private fun initAdapter(activity: FragmentActivity?) {
        // The null check keeps the existing adapter and its items when onAttach runs again for the
        // same instance.
        if (adapter == null) {
            adapter = ConsentsAdapter(activity)
        }
    }

    private fun showFault(fault: Fault?) {
        showContent()
        val title = getString(R.string.dialog_alert_title)
        // A null fault, or a fault without a message, falls back to the generic server error text.
        val message = fault?.message ?: getString(R.string.server_error)
        showAlert(title, message)
    }

    private fun showConsents(results: List<Consent>?) {
        showContent()
        // Null and empty lists are treated alike: both show the server error alert, whose button
        // pops the fragment.
        if (!results.isNullOrEmpty()) {
            adapter?.setItems(results)
            adapter?.notifyDataSetChanged()
        } else {
            val title = getString(R.string.dialog_alert_title)
            val message = getString(R.string.server_error)
            showAlert(title, message)
        }
    }

    private fun buildConsentRequests(): List<NewUserConsent> {
        // With no adapter the result is empty. Each adapter item becomes one row with its id, its
        // group as id_group and its checkbox state, so unchecked optional consents are sent too,
        // with given false.
        val consents: List<Consent> = adapter?.getItems() ?: emptyList()
        return consents.map {
            NewUserConsent().apply {
                id = it.id
                id_group = it.group
                given = it.isChecked
            }
        }
    }

    private fun attachAdapter() {
        binding.lvConsents.adapter = adapter
    }

    private fun hideActions() {
        binding.layoutContent.visibility = View.GONE
        binding.progressWheelSave.root.visibility = View.GONE
    }

    private fun showAlert(title: String, message: String) {
        // Every alert shown here ends the screen, because the dialog's button handler pops this
        // fragment.
        AlertDialogFragment.createWithTitle(title, message) { _, _ ->
            Navigator.popFragment(activity)
        }.show(childFragmentManager, AlertDialogFragment.TAG)
    }

    private fun areRequiredConsentsChecked(): Boolean {
        var valid = true
        // The loop does not stop at the first failure, so every required consent gets its isValid
        // flag. Example: required A unchecked and required B checked give valid false, A.isValid
        // false and B.isValid true. Optional items are left untouched. The double-bang relies on
        // onAttach having created the adapter.
        for (consent in adapter!!.getItems()) {
            if (consent.required) {
                valid = valid && consent.isChecked
                consent.isValid = consent.isChecked
            }
        }
        return valid
    }

    private fun loadConsents() {
        // Without network, a dialog is shown whose button calls loadConsents again, repeating the
        // check.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ ->
                loadConsents()
            }
        } else {
            showLoading()
            val request = GetConsentsRequest().apply { group = "39" }
            object : ServiceRequestTask<GetConsentsResponse>(activity, storage, ServiceOperation.GetConsents, request, GetConsentsResponse::class.java) {
                override fun onFault(fault: Fault) {
                    showFault(fault)
                }

                public override fun onResponse(response: GetConsentsResponse?) {
                    // A null response or null Rows becomes an empty list, which showConsents turns
                    // into the error alert.
                    val consents: List<Consent> = response?.Rows ?: emptyList()
                    showConsents(consents)
                }
            }.execute()
        }
    }

    private fun saveConsents() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ ->
                saveConsents()
            }
        } else {
            // When validation fails nothing is sent, and the list is redrawn with the isValid
            // flags set during the check.
            if (areRequiredConsentsChecked()) {
                // The list is built once and used both in the request and in the ConsentsUpdate
                // event, so listeners receive the same rows that were sent.
                val consents = buildConsentRequests()
                // The choices are stored with SetConsentsUser; the flow goes on once they are saved.
                val request = SetConsentsUserRequest().apply {
                    // A missing user token leaves this id null in the request.
                    enelId = storage.getUserToken()?.enelid
                    Rows = consents
                }
                object : ServiceRequestTask<Void>(activity, storage, ServiceOperation.SetConsentsUser, request, Void::class.java) {
                    override fun onFault(fault: Fault) {
                        showFault(fault)
                    }

                    override fun onSuccess(result: Void?) {
                        // Only success posts the event; a fault shows the alert and posts nothing.
                        eventBus.post(ConsentsUpdate(consents))
                    }
                }.execute()
            } else {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
        // Runs after injection, so the adapter exists before onViewCreated attaches it and before
        // any save reads it.
        initAdapter(activity)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so the bus holds this fragment only while it
        // is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        (activity as MainActivity).apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true, R.string.terms_and_conditions)
            applyHeaderStyle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSave.onClick { saveConsents() }
        // Attaching before loading lets the rows set by showConsents appear in the list.
        // hideActions keeps the content hidden until the first result or fault calls showContent.
        attachAdapter()
        hideActions()
        loadConsents()
    }

    companion object ConsentsFragmentFactory {
        val TAG = ConsentsFragment::class.java.simpleName
    }
}
