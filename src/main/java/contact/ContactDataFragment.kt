/*
 * Shows the account's contact person, email and phone, and opens a dialog to add or change each
 * one. Every onResume registers on the Otto bus, sets up the MainActivity header and reloads the
 * client info from the InfoClient service. The loaded info is stored so the change dialogs can
 * prefill from it. Name, email and phone change events then update the matching label and button
 * text in place without a new request. Request callbacks touch views only while the fragment is
 * visible.
 */
package contact

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.ChangeContactBinding
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.InfoClient
import com.melnetro.myenel.common.service.responses.InfoClientResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import dialogs.LayoutDialogFragment
import ro.ppcenergy.myppc.R
import javax.inject.Inject

class ContactDataFragment : BaseFragment(R.layout.fragment_contact_data) {

    /**
     * Bound from the fragment's view through BindingFactory, so it is usable only between view
     * creation and view destruction.
     */
    private val binding: ChangeContactBinding by viewBinding(BindingFactory())

    @Inject
    lateinit var eventBus: Bus

    /**
     * Reveals the content and hides the overlay; showProgress does the reverse. Both skip the
     * views when a request callback returns after the fragment is no longer visible.
     */
    private fun showContent() {
        if (isVisible) {
            binding.progressOverlay.root.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.progressOverlay.root.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
        }
    }

    /**
     * Fetches client info with an empty request. When offline, no progress is shown and the retry
     * callback of the no-internet dialog calls this method again.
     */
    private fun loadContactData() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                loadContactData()
            }
            return
        }

        showProgress()

        object : ServiceRequestTask<InfoClientResponse>(
            activity,
            storage,
            ServiceOperation.InfoClient,
            EmptyRequest(),
            InfoClientResponse::class.java
        ) {
            override fun onSuccess(successValue: InfoClientResponse) {
                onContactResponse(successValue)
            }

            override fun onFailure(fault: Fault) {
                onRequestFailed(fault)
            }

        }.execute()
    }

    /**
     * On failure, the content comes back with whatever it held before, and an error dialog is
     * shown over it.
     */
    private fun onRequestFailed(fault: Fault) {
        if (isVisible) {
            showContent()

            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    /**
     * A result that arrives while the fragment is not visible is dropped, together with the
     * storage update that populateContact would have done.
     */
    private fun onContactResponse(response: InfoClientResponse) {
        if (isVisible) {
            showContent()

            populateContact(response.infoClient)
        }
    }

    private fun populateContact(infoClient: InfoClient?) {
        // Stored before the null check, so a null result also replaces the cached client info that
        // ChangePhoneNumberDialog reads when it prefills.
        storage.setInfoClient(infoClient)

        if (infoClient == null) {
            return
        }

        binding.tvName.text = infoClient.contactPerson
        binding.tvEmail.text = infoClient.email
        binding.tvPhoneNumber.text = infoClient.phone

        // Each button reads add when its value is empty and modify otherwise. For example, an
        // empty email and a set phone give add on the email button and modify on the phone button.
        binding.btnChangeName.setText(when {
            TextUtils.isEmpty(infoClient.contactPerson) -> R.string.add
            else -> R.string.modify
        })

        binding.btnChangeEmail.setText(when {
            TextUtils.isEmpty(infoClient.email) -> R.string.add
            else -> R.string.modify
        })

        binding.btnChangePhoneNumber.setText(when {
            TextUtils.isEmpty(infoClient.phone) -> R.string.add
            else -> R.string.modify
        })
    }

    /**
     * Each change dialog is shown through childFragmentManager under its own tag, and the same
     * start event is tracked for all three actions.
     */
    fun onChangePhoneClicked() {
        // analytics
        analytics.trackEvent(AdobeEventFactory.startDispositiveEvent(storage))

        // start dialog
        val dialogFragment: LayoutDialogFragment = ChangePhoneNumberDialog()
        dialogFragment.show(childFragmentManager, ChangePhoneNumberDialog.tag)
    }

    fun onChangeEmailClicked() {
        // analytics
        analytics.trackEvent(AdobeEventFactory.startDispositiveEvent(storage))

        // start dialog
        val dialogFragment: LayoutDialogFragment = ChangeEmailDialog()
        dialogFragment.show(childFragmentManager, ChangeEmailDialog.tag)
    }

    fun onChangeNameClicked() {
        // analytics
        analytics.trackEvent(AdobeEventFactory.startDispositiveEvent(storage))

        // start dialog
        val dialogFragment: LayoutDialogFragment = ChangeAccountNameDialog()
        dialogFragment.show(childFragmentManager, ChangeAccountNameDialog.getTag())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).getAppComponent().inject(this)
    }

    /**
     * Updates only the label and the button text; the cached InfoClient is left as it is.
     */
    @Subscribe
    fun onEmailAddressChanged(event: EmailChangedEvent) {
        binding.tvEmail.text = event.email
        binding.btnChangeEmail.setText(when {
            TextUtils.isEmpty(event.email) -> R.string.add
            else -> R.string.modify
        })
    }

    @Subscribe
    fun onNameChanged(event: NameChangedEvent) {
        binding.tvName.text = event.name
        binding.btnChangeName.setText(when {
            TextUtils.isEmpty(event.name) -> R.string.add
            else -> R.string.modify
        })
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    /**
     * Receives the event that ChangePhoneNumberDialog posts after a save, by which point that
     * dialog has already updated the cached objects.
     */
    @Subscribe
    fun onPhoneNumberChanged(event: PhoneNumberChangedEvent) {
        binding.tvPhoneNumber.text = event.phoneNumber
        binding.btnChangePhoneNumber.setText(when {
            TextUtils.isEmpty(event.phoneNumber) -> R.string.add
            else -> R.string.modify
        })
    }

    /**
     * Registration pairs with onPause. The header setup and the reload run only when the host is a
     * MainActivity, because the early return also skips loadContactData. Since this runs on every
     * resume, coming back to the screen fetches fresh data.
     */
    override fun onResume() {
        super.onResume()
        eventBus.register(this)

        val activity = activity as? MainActivity ?: return
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleResource(true, R.string.contact_data_title)
        activity.hideToolbar()
        activity.applyHeaderStyle()

        // load data
        loadContactData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay starts hidden, and the load started in onResume shows it through
        // showProgress.
        binding.progressOverlay.root.visibility = View.GONE

        // analytics
        analytics.trackPage(AdobePageFactory.createMyAccountPage(storage))

        // setup click listeners
        binding.btnChangeName.onClick { onChangeNameClicked() }
        binding.btnChangeEmail.onClick { onChangeEmailClicked() }
        binding.btnChangePhoneNumber.onClick { onChangePhoneClicked() }
    }

    /**
     * Factory for the viewBinding delegate; requireView throws when there is no view yet or the
     * view has been destroyed.
     */
    class BindingFactory: (Fragment) -> ChangeContactBinding {
        override fun invoke(fragment: Fragment): ChangeContactBinding {
            val view = fragment.requireView()
            return ChangeContactBinding.bind(view)
        }
    }

    companion object {

        /**
         * The simple class name, exposed through tag for use as a fragment tag.
         */
        private val TAG = ContactDataFragment::class.java.simpleName

        val tag: String
            get() = TAG

    }

}
