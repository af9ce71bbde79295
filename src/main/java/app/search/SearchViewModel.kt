/*
 * A fragment that keeps the two choices as two booleans, both starting true, and shows the
 * matching initiate screen as a child fragment. A click on a row or its checkbox sets one boolean
 * and calls showChoice, which redraws all four checkboxes and swaps the child only when the pair
 * changed. The booleans go into the saved state and are read back in onViewCreated before the
 * first showChoice, so a recreated screen shows the same pair.
 */
package app.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.account.initiate.InitiatePersonalAccountFragment
import app.binding.AccountTypeBinding
import app.ui.BaseFragment
import business.account.InitiateBusinessAccountFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.main.MainActivity
import ro.ppcenergy.myppc.R

/**
 * The account-type chooser that "create account" opens (Navigator.openSection): new or existing
 * client, personal or business account. Each pair works like a radio group, and the initiate
 * screen for the chosen pair is shown in the container below the choices.
 */
class SearchViewModel : BaseFragment(R.layout.fragment_account_type) {

    private val binding by viewBinding(AccountTypeBinding::bind)

    /**
     * True for a new client. Together with personalAccount it picks one of the four tags in
     * showChoice.
     */
    private var newAccount = true
    private var personalAccount = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only present on recreation. A key missing from the bundle falls back to true, the same
        // as the fields' starting values.
        savedInstanceState?.let {
            newAccount = it.getBoolean(STATE_NEW_ACCOUNT, true)
            personalAccount = it.getBoolean(STATE_PERSONAL_ACCOUNT, true)
        }

        // Both the row and its checkbox select. Tapping a checked checkbox cannot uncheck it,
        // because showChoice sets it checked again.
        binding.layNewAccount.setOnClickListener { selectClient(true) }
        binding.checkboxNewAccount.setOnClickListener { selectClient(true) }
        binding.layExistingAccount.setOnClickListener { selectClient(false) }
        binding.checkboxExistingAccount.setOnClickListener { selectClient(false) }
        binding.layPersonalAccount.setOnClickListener { selectType(true) }
        binding.checkboxPersonalAccount.setOnClickListener { selectType(true) }
        binding.layBusinessAccount.setOnClickListener { selectType(false) }
        binding.checkboxBusinessAccount.setOnClickListener { selectType(false) }

        // Runs after restoring the state, so the first child shown matches the saved pair.
        showChoice()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_NEW_ACCOUNT, newAccount)
        outState.putBoolean(STATE_PERSONAL_ACCOUNT, personalAccount)
    }

    override fun onResume() {
        super.onResume()
        // Returns early when the host is not MainActivity, leaving the toolbar as it was.
        val activity = activity as? MainActivity ?: return
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleResource(true, R.string.create_account)
        activity.applyHeaderStyle()
    }

    private fun selectClient(newAccount: Boolean) {
        this.newAccount = newAccount
        showChoice()
    }

    private fun selectType(personalAccount: Boolean) {
        this.personalAccount = personalAccount
        showChoice()
    }

    /**
     * Checks the boxes for the current choice and puts its initiate screen in the container,
     * unless that screen is already there (so a form being filled in is kept).
     */
    private fun showChoice() {
        binding.checkboxNewAccount.isChecked = newAccount
        binding.checkboxExistingAccount.isChecked = !newAccount
        binding.checkboxPersonalAccount.isChecked = personalAccount
        binding.checkboxBusinessAccount.isChecked = !personalAccount

        // The order of the branches matters. For example, newAccount=false and
        // personalAccount=true skip the first two branches and give TAG_EXISTING_PERSONAL.
        val tag = when {
            newAccount && personalAccount -> TAG_NEW_PERSONAL
            newAccount -> TAG_NEW_BUSINESS
            personalAccount -> TAG_EXISTING_PERSONAL
            else -> TAG_EXISTING_BUSINESS
        }
        val current = childFragmentManager.findFragmentById(R.id.container)
        // Compares tags, so choosing the pair already shown keeps that child and whatever was
        // typed into it.
        if (current != null && current.tag == tag) {
            return
        }
        // replace removes whatever is in the container, so only one initiate screen is there at a
        // time; commit applies the change asynchronously.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, createForm(tag), tag)
            .commit()
    }

    /**
     * Maps each tag to its screen; the else branch covers TAG_EXISTING_BUSINESS, the only tag
     * left.
     */
    private fun createForm(tag: String): Fragment = when (tag) {
        TAG_NEW_PERSONAL -> InitiatePersonalAccountFragment.newInstance()
        TAG_NEW_BUSINESS -> InitiateBusinessAccountFragment.newInstance()
        // Fully qualified because a class with this name exists in both app.account.initiate and
        // business.account.
        TAG_EXISTING_PERSONAL -> app.account.initiate.InitiateExistingPersonalAccountFragment.newInstance()
        else -> business.account.InitiateExistingPersonalAccountFragment.newInstance
    }

    companion object {
        val TAG: String = SearchViewModel::class.java.simpleName

        /**
         * Bundle keys for the two booleans in the saved state.
         */
        private const val STATE_NEW_ACCOUNT = "new_account"
        private const val STATE_PERSONAL_ACCOUNT = "personal_account"

        /**
         * Tags given to the child in the container. showChoice compares them to tell which screen
         * is shown, so they must all differ.
         */
        private const val TAG_NEW_PERSONAL = "new_personal"
        private const val TAG_NEW_BUSINESS = "new_business"
        private const val TAG_EXISTING_PERSONAL = "existing_personal"
        private const val TAG_EXISTING_BUSINESS = "existing_business"

        fun newInstance(): SearchViewModel = SearchViewModel()
    }
}
