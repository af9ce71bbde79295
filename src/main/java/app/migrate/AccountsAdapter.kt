package app.migrate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import app.binding.AccountItemBinding
import com.melnetro.myenel.common.service.responses.Account

/**
 * The legacy accounts of MigrateAccountsFragment, one checkable row each (item_list_account).
 * A tap on a row's box hands the account and the box's new state to onAccountChecked; the rows
 * are then drawn again from the accounts' isChecked, so the fragment decides what stays checked.
 */
class AccountsAdapter(
    activity: FragmentActivity?,
    private val onAccountChecked: (Account, Boolean) -> Unit
) : BaseAdapter() {

    private val inflater: LayoutInflater? = activity?.let { LayoutInflater.from(it) }

    private var accounts: MutableList<Account>? = null

    /** Null until setAccounts is first called. */
    fun getAccounts(): MutableList<Account>? = accounts

    fun setAccounts(accounts: MutableList<Account>?) {
        this.accounts = accounts
        notifyDataSetChanged()
    }

    override fun getCount(): Int = accounts?.size ?: 0

    override fun getItem(position: Int): Account? = accounts?.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView != null) {
            AccountItemBinding.bind(convertView)
        } else {
            AccountItemBinding.inflate(inflater ?: LayoutInflater.from(parent.context), parent, false)
        }
        val account = getItem(position) ?: return binding.root

        binding.tvAccountDescription.text = account.maskedUsername
        binding.checkboxAccount.setOnCheckedChangeListener(null)
        binding.checkboxAccount.isChecked = account.isChecked
        binding.checkboxAccount.setOnClickListener {
            onAccountChecked(account, binding.checkboxAccount.isChecked)
            notifyDataSetChanged()
        }
        return binding.root
    }
}
