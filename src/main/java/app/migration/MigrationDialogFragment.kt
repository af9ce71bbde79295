/*
 * Shows the profile form for a user who is being migrated, reusing ProfileFragment with an
 * activity-scoped MigrationViewModel seeded from the fragment arguments. Saving closes the dialog
 * and posts the entered name and ID on the event bus. The companion object builds the fragment
 * with its argument and decides whether a user still has details missing.
 */
package app.migration

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.account.ProfileFragment
import app.recoverpassword.PersonalInfoEvent
import com.melnetro.myenel.common.service.responses.MigrateUser

class MigrationDialogFragment : ProfileFragment() {
    override fun updateProfile(firstName: String, lastName: String, cnpOrCui: String) {
        // Dismisses before posting, so whoever receives PersonalInfoEvent does so after the dialog
        // has closed.
        dismiss()
        eventBus.post(PersonalInfoEvent(firstName, lastName, cnpOrCui))
    }

    override fun initViews() {
        // The model is scoped to the activity, so other screens of that activity that ask the same
        // provider get this same instance.
        val vm = ViewModelProvider(requireActivity(), viewModelFactory).get(MigrationViewModel::class.java)
        vm.setMigrationUser(getMigrationUser())
        viewModel = vm
    }

    private fun getMigrationUser(): MigrateUser? {
        // Returns null when there are no arguments, no value under the key, or a value of another
        // type.
        return arguments?.getSerializable(ARGS_MIGRATE_USER) as? MigrateUser
    }

    companion object {
        private const val ARGS_MIGRATE_USER = "migration_user"
        fun newInstance(user: MigrateUser?): MigrationDialogFragment {
            return MigrationDialogFragment().apply {
                arguments = bundleOf(ARGS_MIGRATE_USER to user)
            }
        }

        /**
         * Returns false for a null user. Otherwise it returns true when any of first name, last
         * name or personal ID is null or empty; for example, names set but personalId "" gives
         * true.
         */
        fun isIncomplete(user: MigrateUser?): Boolean = when {
            user == null -> false
            user.firstName.isNullOrEmpty() -> true
            user.lastName.isNullOrEmpty() -> true
            user.personalId.isNullOrEmpty() -> true
            else -> false
        }
    }
}
