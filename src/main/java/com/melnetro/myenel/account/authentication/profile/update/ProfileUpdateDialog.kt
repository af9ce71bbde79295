/*
 * Shows the profile edit dialog with an activity-scoped ProfileUpdateViewModel already filled from
 * the stored account, and handles a finished update. On success it closes the dialog, posts a
 * name-changed event and an account event to the event bus, and shows a confirmation toast. The
 * companion check reports whether a stored account still lacks a name or document id.
 */
package com.melnetro.myenel.account.authentication.profile.update

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.account.ProfileFragment
import com.melnetro.myenel.common.utils.FormUtils
import app.biometric2.ServiceSession
import contact.NameChangedEvent
import app.recoverpassword.AccountScreen
import ro.ppcenergy.myppc.R

class ProfileUpdateDialog : ProfileFragment() {

    override fun updateProfile(
        firstName: String,
        lastName: String,
        cnpOrCui: String
    ) {
        // Acts only when an account is stored; without one the dialog stays open and nothing is
        // posted.
        if (storage.getAccount() != null) {
            // For example "Ana" and "Pop" become "Ana Pop" in the name-changed event, while the
            // account event keeps the parts apart.
            val fullName = "$firstName $lastName"
            eventBus.post(NameChangedEvent(fullName))
            eventBus.post(AccountScreen(firstName, lastName, cnpOrCui))
            dismiss()
            context?.let {
                Toast.makeText(it, R.string.update_info_client_confirmation_message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initViews() {
        // Scoping to the activity gives the dialog the same model instance as anything else in
        // that activity that asks for it.
        val updateViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ProfileUpdateViewModel::class.java]
        // Fields are filled before the model is assigned to the inherited viewModel property.
        updateViewModel.populateFields(updateViewModel.storage.getAccount())
        viewModel = updateViewModel
    }

    companion object {

        // True when a stored account lacks its first name, last name or document id.
        fun isProfileIncomplete(storage: ServiceSession): Boolean {
            val account = storage.getAccount()
            val id = FormUtils.getProfileId(storage.getToken(), account)
            // With no stored account this returns false, so only an existing account can count as
            // incomplete.
            return (account != null && (TextUtils.isEmpty(account.firstName) ||
                    TextUtils.isEmpty(account.lastName) || TextUtils.isEmpty(id)))
        }
    }
}
