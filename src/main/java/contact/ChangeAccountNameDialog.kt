/*
 * Shows a dialog where the user enters a first and last name and saves them to the profile
 * service. Accept runs validateAndSave, which trims both names and requires at least three
 * characters in each. It then checks the network, shows the progress wheel and starts a
 * SetProfileAccountTask, whose callbacks return to onNameSaved or showSaveError. On success the
 * names are written into the session's profile account and client info, a NameChangedEvent with
 * the full name is posted on the event bus, and the dialog closes with a toast. Injection in
 * onAttach must run before onResume registers the dialog with the bus.
 */
package contact

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.SetProfileAccountRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.UserToken
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import app.binding.FullNameDialogBinding
import dialogs.LayoutDialogFragment
import ro.ppcenergy.myppc.R
import app.biometric2.ServiceSession
import app.ui.SimpleTextWatcher
import javax.inject.Inject

class ChangeAccountNameDialog : LayoutDialogFragment(R.layout.dialog_change_account_name) {


    private val binding by viewBinding(FullNameDialogBinding::bind)

    /**
     * Set by component.inject in onAttach; reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var eventBus: Bus

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as MyEnelApplication).run{
            this.component.inject(this@ChangeAccountNameDialog)

        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so the dialog is subscribed only while it is
        // resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

            binding.btnDecline.onClick { dismiss() }
            binding.btnAccept.onClick { validateAndSave() }
            // Listeners are attached before prefillFields, so the prefilled setText calls already
            // run the watchers. A stored first name "Al" therefore shows its error as soon as the
            // dialog opens.
            resetButtons()
            setupListeners()
            prefillFields()
            // Runs on every view creation, so a recreated dialog records the insert-data page
            // again.
            analytics.track(AdobePageFactory.createChangeNameInsertDataPage(storage))

    }

    override fun setupListeners() {
        // The watcher only shows or clears the error while the user types. It never disables
        // Accept, so validateAndSave checks the names again. For example, "  Jo " trims to "Jo",
        // which has length 2 and shows the error.
        binding.tvFirstName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val firstName: String =  s.toString().trim()
                if (firstName.length < 3) {
                    binding.tvFirstNameInputLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.tvFirstNameInputLayout.error = null
                }
            }
        })
        binding.tvLastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val lastName: String =  s.toString().trim()
                if (lastName.length < 3) {
                    binding.tvLastNameInputLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.tvLastNameInputLayout.error = null
                }
            }
        })
    }

    private fun resetButtons() {
        with(binding) {
            btnAccept.visibility = View.VISIBLE
            btnDecline.visibility = View.VISIBLE
            progressWheel.root.visibility = View.INVISIBLE
        }
    }

    /**
     * This has the same effect as resetButtons, but the isVisible guard matters because task
     * callbacks can arrive after the dialog is hidden.
     */
    private fun showForm() {
        if (isVisible) {
            with(binding) {
                btnAccept.visibility = View.VISIBLE
                btnDecline.visibility = View.VISIBLE
                progressWheel.root.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The task keeps the dialog and the exact names it sent, so onResult applies the same values
     * that went to the service. The Void result type means success carries no body, and onResult
     * only signals that the save succeeded.
     */
    class SetProfileAccountTask(
        request: SetProfileAccountRequest,
        private val dialog: ChangeAccountNameDialog,
        private val firstName: String,
        private val lastName: String,
        activity: FragmentActivity?,
        storage: ServiceSession,
        operation: ServiceOperation,
        `object`: Class<Void>
    ) : ServiceRequestTask<Void>(activity, storage, operation, request, `object`) {
        override fun onResult(result: Void?) {
            dialog.onNameSaved(firstName, lastName)
        }

        override fun onFailure(fault: Fault) {
            dialog.showSaveError(fault)
        }
    }

    /**
     * Hiding both buttons stops a second Accept tap from starting another request while one is
     * running.
     */
    private fun showProgress() {
        if (isVisible) {
            with(binding) {
                btnAccept.visibility = View.INVISIBLE
                btnDecline.visibility = View.INVISIBLE
                progressWheel.root.visibility = View.VISIBLE
            }
        }
    }

    private fun validateAndSave() {
        hideKeyboard()

        // Trimming matches the watchers, so the length that is validated is the length of the
        // value that is sent.
        val firstName: String = binding.tvFirstName.text.toString().trim()
        val lastName: String = binding.tvLastName.text.toString().trim()

        // Because of &&, a failing first name skips validateLastName, and the last name's error is
        // left as it was.
        if (!validateNames(firstName = firstName, lastName = lastName)) {
            return
        }

        saveProfileName(firstName = firstName, lastName = lastName)
    }

    private fun saveProfileName(firstName: String, lastName: String) {
        // When offline, no progress is shown. The retry callback calls this method again, which
        // checks connectivity once more and can show the same dialog again.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Retry the same save once the user confirms from the no-connection dialog
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                saveProfileName(firstName = firstName, lastName = lastName)
            }
            return
        }

        showProgress()

        val userToken: UserToken? = storage.getUserToken()
        val request = SetProfileAccountRequest()

        // The account id is sent only when the token marks a personal account. A null token or a
        // non-personal account sends an empty string.
        request.enelId = if(userToken?.isPersonalAccount == true) userToken.enelid else ""
        request.firstName = firstName
        request.lastName = lastName
        request.personalId = ""

        SetProfileAccountTask(
            request = request,
            dialog = this,
            firstName = firstName,
            lastName = lastName,
            activity = activity,
            storage = storage,
            operation = ServiceOperation.SetProfileAccount,
            `object` = Void::class.java
        ).execute()
    }

    /**
     * The failure is tracked before the visibility check, so it is recorded even if the dialog is
     * already hidden. When visible, the dialog restores its buttons and dismisses before the error
     * dialog opens on the activity.
     */
    private fun showSaveError(fault: Fault) {
        analytics.track(
            AdobePageFactory.createChangeNameNegativePage(
                storage = storage,
                koReason = fault.message
            )
        )

        if (isVisible) {
            showForm()
            dismiss()
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    private fun validateNames(firstName: String, lastName: String): Boolean {
        return validateFirstName(firstName) && validateLastName(lastName)
    }

    private fun validateFirstName(firstName: String): Boolean {
        // Three characters pass and two fail. An empty string also fails and sets the error.
        return if (firstName.length < 3) {
            binding.tvFirstNameInputLayout.error = this.getString(R.string.txt_validate_message)
            false
        } else {
            binding.tvFirstNameInputLayout.error = null
            true
        }
    }

    private fun validateLastName(lastName: String): Boolean {
        return if (lastName.length < 3) {
            binding.tvLastNameInputLayout.error = this.getString(R.string.txt_validate_message)
            false
        } else {
            binding.tvLastNameInputLayout.error = null
            true
        }
    }

    private fun onNameSaved(firstName: String, lastName: String) {
        // The success is tracked unconditionally. The session updates, the event and the toast
        // below only happen while the dialog is visible.
        analytics.track(AdobePageFactory.createChangeNamePositivePage(storage))

        if (isVisible) {
            storage.getProfileAccount()?.let {
                it.firstName = firstName
                it.lastName = lastName
            }

            // The names are joined with one space, so "Ana" and "Pop" give "Ana Pop". This becomes
            // contactPerson, which prefillFields reads to choose between add and modify wording.
            val fullName = "$firstName $lastName"

            storage.getInfoClient()?.let {
                it.contactPerson = fullName
            }

            eventBus.post(NameChangedEvent(fullName))

            showForm()
            dismiss()
            Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        }
    }

    private fun prefillFields() {
        // Without client info the method returns early. The title, fields and button keep their
        // layout values, and no field requests focus.
        val client = storage.getInfoClient() ?: return
        // A null or empty contactPerson means no name is stored yet, so the add wording is used.
        // Otherwise the modify wording is used.
        val titleRes: Int = if (TextUtils.isEmpty(client.contactPerson)) {
            R.string.add_name
        } else {
            R.string.modify_name
        }
        binding.tvTitle.setText(titleRes)

        val firstName = client.firstName
        val lastName = client.lastName

        if (!TextUtils.isEmpty(firstName)) {
            binding.tvFirstName.setText(firstName)
            // This places the cursor after the prefilled text so typing continues at the end.
            binding.tvFirstName.setSelection(firstName.length)
        }
        // Focus goes to the first name field whether or not it was prefilled.
        binding.tvFirstName.requestFocus()

        if (!TextUtils.isEmpty(lastName)) {
            binding.tvLastName.setText(lastName)
            binding.tvLastName.setSelection(lastName.length)
        }
        binding.btnAccept.setText(if (TextUtils.isEmpty(client.contactPerson)) R.string.add else R.string.modify)
    }

    companion object {
        private val TAG = ChangeAccountNameDialog::class.java.simpleName

        /**
         * Returns the class's simple name, which callers can use as the tag when showing the
         * dialog.
         */
        fun getTag(): String {
            return TAG
        }
    }

}
