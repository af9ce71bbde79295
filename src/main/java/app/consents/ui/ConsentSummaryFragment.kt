/*
 * Loads and saves the user's consents for one consent group. loadConsents fetches the group's
 * consents, and its response starts loadUserChoices, which fetches what the user has given, ticks
 * those consents and hands the list to ConsentsAdapter. saveConsents reads the same list back from
 * the adapter, stops while a required consent is unticked, and otherwise sends every consent with
 * its ticked state. After a save it shows a toast, posts ConsentsChangedEvent and pops itself if
 * it is still resumed. Each network step offers a retry dialog when there is no connection, and
 * the retry runs the step again from the start.
 */
package app.consents.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.binding.ConsentSummaryBinding
import app.navigation.Navigator
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.GetConsentsRequest
import com.melnetro.myenel.common.service.requests.GetConsentsUserRequest
import com.melnetro.myenel.common.service.requests.NewUserConsent
import com.melnetro.myenel.common.service.requests.SetConsentsUserRequest
import com.melnetro.myenel.common.service.responses.Consent
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetConsentsResponse
import com.melnetro.myenel.common.service.responses.GetConsentsUserResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject
import ro.ppcenergy.myppc.R

/**
 * The user's consents (group "39"), opened after login when the account has none recorded and by
 * MainActivity's UPDATE_CONSENTS action. The list shows every consent with the user's current
 * choice; Save checks the required ones, stores the choices with SetConsentsUser and posts
 * ConsentsChangedEvent.
 */
class ConsentSummaryFragment : BaseFragment(R.layout.consents2) {
    /**
     * Set in onAttach through the app component; onConsentsSaved posts on it.
     */
    @Inject
    lateinit var eventBus: Bus

    private val binding: ConsentSummaryBinding by viewBinding(ConsentSummaryBinding::bind)
    private var adapter: ConsentsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
        // The adapter is a fragment field, not tied to the view, so it is built only on the first
        // attach; onViewCreated sets it on each new list and then reloads.
        if (adapter == null) {
            adapter = ConsentsAdapter(activity)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true, R.string.consent_summary_title)
            applyHeaderStyle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.consentsList.adapter = adapter
        binding.saveButton.setText(R.string.consents_save)
        binding.saveButton.onClick { saveConsents() }
        // The save spinner stays hidden until a save request starts.
        binding.progressWheelSave.root.visibility = View.GONE
        loadConsents()
    }

    private fun showLoading(loading: Boolean) {
        // Network callbacks can arrive after the screen is gone, so nothing is changed unless the
        // fragment is visible.
        if (!isVisible) return
        binding.progressWheel.root.visibility = if (loading) View.VISIBLE else View.GONE
        binding.contentLayout.visibility = if (loading) View.GONE else View.VISIBLE
        binding.buttonsContainer.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /**
     * Used for load and save faults alike, so both spinners are hidden before the error dialog.
     */
    private fun showFault(fault: Fault?) {
        if (!isVisible) return
        showLoading(false)
        binding.progressWheelSave.root.visibility = View.GONE
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
    }

    /** GetConsents gives the consents of the group; GetConsentsUser then ticks the ones given. */
    private fun loadConsents() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> loadConsents() }
            return
        }
        showLoading(true)
        val request = GetConsentsRequest().apply { group = GROUP }
        object : ServiceRequestTask<GetConsentsResponse>(activity, storage, ServiceOperation.GetConsents, request, GetConsentsResponse::class.java) {
            override fun onFault(fault: Fault) {
                showFault(fault)
            }

            override fun onResponse(result: GetConsentsResponse?) {
                // A null result still moves on, with an empty list, to the second request.
                loadUserChoices(result?.Rows ?: emptyList())
            }
        }.execute()
    }

    private fun loadUserChoices(consents: List<Consent>) {
        val request = GetConsentsUserRequest().apply {
            group = GROUP
            // Without a user token an empty id is sent.
            enelId = storage.getUserToken()?.enelid.orEmpty()
        }
        object : ServiceRequestTask<GetConsentsUserResponse>(activity, storage, ServiceOperation.GetConsentsUser, request, GetConsentsUserResponse::class.java) {
            override fun onFault(fault: Fault) {
                showFault(fault)
            }

            override fun onResponse(result: GetConsentsUserResponse?) {
                // A row counts only when its given value converts to true. Example: rows A given
                // and B not given leave the set {A}, so A is ticked, and B and any consent with no
                // row are left unticked.
                val given = result?.Rows.orEmpty().filter { it.given.toBoolean() }.map { it.id }.toSet()
                consents.forEach { it.isChecked = it.id in given }
                showLoading(false)
                adapter?.setItems(consents)
            }
        }.execute()
    }

    private fun saveConsents() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> saveConsents() }
            return
        }
        // With no items the check below passes and an empty Rows list is sent.
        val consents = adapter?.getItems() ?: emptyList()
        var valid = true
        // The loop does not stop at the first failure, so every required consent gets its isValid
        // set. Example: with two required consents, the first unticked and the second ticked,
        // valid ends false, the first shows its error and the second clears it. Consents that are
        // not required keep their isValid as it was.
        for (consent in consents) {
            if (consent.required) {
                valid = valid && consent.isChecked
                consent.isValid = consent.isChecked
            }
        }
        if (!valid) {
            // Redraws the rows so the error lines follow the new isValid values.
            adapter?.notifyDataSetChanged()
            return
        }

        val request = SetConsentsUserRequest().apply {
            enelId = storage.getUserToken()?.enelid
            // Unticked consents are sent too, with given false, and each keeps its own group
            // rather than GROUP.
            Rows = consents.map {
                NewUserConsent().apply {
                    id = it.id
                    id_group = it.group
                    given = it.isChecked
                }
            }
        }
        binding.progressWheelSave.root.visibility = View.VISIBLE
        // The button stays disabled while the request runs, which blocks a second save. The fault
        // path and onConsentsSaved enable it again when the view is visible.
        binding.saveButton.isEnabled = false
        object : ServiceRequestTask<Void>(activity, storage, ServiceOperation.SetConsentsUser, request, Void::class.java) {
            override fun onFault(fault: Fault) {
                if (isVisible) binding.saveButton.isEnabled = true
                showFault(fault)
            }

            /**
             * The response has no body, so success arrives in onSuccess with a Void result.
             */
            override fun onSuccess(result: Void?) {
                onConsentsSaved()
            }
        }.execute()
    }

    private fun onConsentsSaved() {
        if (isVisible) {
            binding.progressWheelSave.root.visibility = View.GONE
            binding.saveButton.isEnabled = true
        }
        Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        // The post happens whether or not the view is still visible.
        eventBus.post(ConsentsChangedEvent())
        // The login screen pops this screen when it gets the event; opened from the dashboard's
        // pending action, the screen closes here.
        activity?.supportFragmentManager?.executePendingTransactions()
        if (isResumed) {
            Navigator.popFragment(activity)
        }
    }

    companion object {
        val TAG: String = ConsentSummaryFragment::class.java.simpleName
        /**
         * Sent as the group of both load requests.
         */
        private const val GROUP = "39"
    }
}
