/*
 * Shows a form where the user types the password for a legacy account described by
 * AssociateParams, then links that account in two chained network calls. Pressing associate first
 * requests a user token using Basic authentication built from the stored username and the typed
 * password. The first returned token row feeds an AssociateMigrationAccountRequest, and when that
 * succeeds an AccountEvent flagged true is posted on the Otto bus. Skipping instead posts an
 * AccountEvent flagged false with no exuid. Each action checks connectivity first; when offline,
 * it shows a dialog whose button reruns that same action.
 */
package app.account.associate

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.recoverpassword.RecoverPasswordDialogFragment
import app.recoverpassword.RecoverPasswordParams
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.AssociateMigrationAccountRequest
import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.service.responses.UserToken
import com.melnetro.myenel.common.utils.BasicAuth
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import app.binding.LoginFormBinding as FragmentAssociateAccountBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Reads its AssociateParams from the arguments under the key "params" in every handler rather than
 * caching them in a field.
 */
class AssociateAccountFragment : BaseFragment(R.layout.fragment_associate_account) {
    /**
     * Bound through BindingFactory from the fragment's root view, so it is usable only while that
     * view exists.
     */
    private val binding: FragmentAssociateAccountBinding by viewBinding(BindingFactory(), emptyVbCallback())

    /**
     * Set by the app component in onAttach; used to register this fragment and to post
     * AccountEvent results.
     */
    @Inject
    lateinit var eventBus: Bus

    companion object {
        /**
         * A null params is accepted, but then onResume, bindViews, skipAssociation and
         * onRecoverPasswordClicked return early, and associateAccount would fail on its non-null
         * assertion.
         */
        fun newInstance(params: AssociateParams?): AssociateAccountFragment {
            val fragment = AssociateAccountFragment()
            val args = Bundle()
            args.putSerializable("params", params)
            fragment.setArguments(args)
            return fragment
        }

        val TAG: String = AssociateAccountFragment::class.java.getSimpleName()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.getApplicationContext() as MyEnelApplication).getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the fragment stays on the bus for its whole
        // lifetime, not only while its view exists.
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        val args: Bundle? = arguments
        if (args == null) {
            return
        }
        val params: AssociateParams = args.getSerializable("params") as AssociateParams?
            ?: return
        // Only a null activity returns here; a host that is not a MainActivity would make the cast
        // throw.
        val mainActivity: MainActivity = getActivity() as MainActivity?
            ?: return
        mainActivity.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        // accountIndex and totalAccounts are passed as format arguments, so for the second of five
        // accounts the title resource receives 2 and 5.
        mainActivity.setTitleText(true, getString(R.string.associate_account_title, params.accountIndex, params.totalAccounts))
        mainActivity.applyHeaderStyle()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.bindViews()
    }

    private fun bindViews() {
        binding.btnLater.onClick { v ->
            skipAssociation()
        }
        binding.btnRecoverPassword.onClick { v ->
            onRecoverPasswordClicked()
        }
        binding.btnAssociate.onClick { v ->
            onAssociateClicked()
        }
        // Each new view starts in the content state, with the button shown and the progress wheel
        // hidden.
        binding.btnAssociate.setVisibility(View.VISIBLE)
        binding.progressWheel.root.setVisibility(View.GONE)
        val args: Bundle? = arguments
        if (!(args == null) && !(getContext() == null)) {
            val params: AssociateParams = args.getSerializable("params") as AssociateParams?
                ?: return
            // An email username is shown masked and locked. The phone check runs second, so if
            // both checks passed, the phone mask would win. A username matching neither leaves the
            // field empty and editable, but fetchToken still sends params.accountUsername, not the
            // field text.
            if (FormUtils.validateEmail(getContext(), params.accountUsername).isValid()) {
                binding.usernameInput.setText(FormUtils.maskEmail(params.accountUsername))
                binding.usernameInput.setEnabled(false)
            }
            if (FormUtils.validatePhone(getContext(), params.accountUsername).isValid()) {
                binding.usernameInput.setText(FormUtils.maskPhone(params.accountUsername))
                binding.usernameInput.setEnabled(false)
            }
        }
    }

    /**
     * Always returns true, so onAssociateClicked always goes on to fetchToken once the network
     * check passes.
     */
    private val isTokenFetchingEnabled: Boolean
        get() { return true }

    /**
     * The isVisible guard keeps a late network callback from touching views when the fragment is
     * not visible.
     */
    private fun showLoading() {
        if (isVisible()) {
            binding.btnAssociate.setVisibility(View.GONE)
            binding.progressWheel.root.setVisibility(View.VISIBLE)
        }
    }

    private fun showContent() {
        if (isVisible()) {
            binding.btnAssociate.setVisibility(View.VISIBLE)
            binding.progressWheel.root.setVisibility(View.GONE)
        }
    }

    /**
     * Both fields get the same message, because the fault does not say which field was wrong. The
     * error dialog is shown even when the fragment is not visible.
     */
    private fun showFault(fault: Fault) {
        showContent()
        if (isVisible()) {
            binding.usernameInputLayout.setError(getString(R.string.txt_validate_message))
            binding.passwordInputLayout.setError(getString(R.string.txt_validate_message))
        }
        DialogUtils.showErrorDialog(getActivity(), R.style.DialogTheme_Alert, fault)
    }

    /**
     * Only the first row is used. A null response, null or empty rows, or a null first row end
     * here silently, and the progress wheel stays shown.
     */
    private fun onTokenReceived(response: GetTokenResponse?) {
        if (response == null) {
            return
        }
        val rows: MutableList<UserToken>? = response.Rows
        var token: UserToken? = null
        if (!(rows == null) && !rows.isEmpty()) {
            token = rows.get(0)
        }
        if (token == null) {
            return
        }
        val args: Bundle? = getArguments()
        val params: AssociateParams? = args?.getSerializable("params") as AssociateParams?
        associateAccount(token, params)
    }

    /**
     * The true flag marks a completed association; exuid is the value sent in the association
     * request.
     */
    private fun postAssociationEvent(username: String?, exuid: String?) {
        showContent()
        eventBus.post(AccountEvent(username, exuid, true))
    }

    fun onAssociateClicked() {
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { dialog, which -> associateRetryClick(dialog, which) })
            return
        }
        if (isTokenFetchingEnabled) {
            fetchToken()
        }
    }

    /**
     * The false flag and null exuid tell bus subscribers that the user chose to skip this account.
     */
    fun skipAssociation() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { dialog, which -> skipRetryClick(dialog, which) })
            return
        }
        val args: Bundle? = getArguments()
        val params: AssociateParams = args?.getSerializable("params") as AssociateParams?
            ?: return
        eventBus.post(AccountEvent(params.accountUsername, null, false))
    }

    fun onRecoverPasswordClicked() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { dialog, which -> recoverPasswordRetryClick(dialog, which) })
            return
        }
        val args: Bundle? = getArguments()
        val params: AssociateParams = args?.getSerializable("params") as AssociateParams?
            ?: return
        // The recovery dialog is given the legacy username, so the user does not have to type it
        // again.
        val dialogFragment = RecoverPasswordDialogFragment.newInstance(RecoverPasswordParams().apply {
            username = params.accountUsername
        })
        dialogFragment.show(requireFragmentManager(), RecoverPasswordDialogFragment.TAG)
    }

    private fun fetchToken() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { dialog, which -> fetchTokenRetryClick(dialog, which) })
            return
        }
        showLoading()
        val args: Bundle? = getArguments()
        val params: AssociateParams? = args?.getSerializable("params") as AssociateParams?
        val username: String? = params?.accountUsername
        // The trim drops leading and trailing characters up to a space, including tabs and
        // newlines, so " secret\n" becomes "secret".
        val password: String = binding.passwordInput.getText().toString().trim { it <= ' ' }
        val request: GetTokenRequest = GetTokenRequest()
        // A missing username becomes an empty string, so the header is still built and the server
        // decides the outcome.
        request.userAuthentication = BasicAuth.basicAuthHeader(username ?: "", password)
        // Results come back through onFault or onSuccess. onSuccess casts the untyped result to
        // GetTokenResponse before passing it to onTokenReceived.
        object : ServiceRequestTask<Any>(getActivity(), storage, ServiceOperation.GetToken, request, GetTokenResponse::class.java) {
            public override fun onFault(fault: Fault) {
                showFault(fault)
            }

            public override fun onSuccess(result: Any?) {
                handleSuccess(result as GetTokenResponse?)
            }

            fun handleSuccess(result: GetTokenResponse?) {
                onTokenReceived(result)
            }
        }.execute()
    }

    private fun associateAccount(token: UserToken, params: AssociateParams?) {
        // The retry handler keeps the token and params captured from this attempt, so a retry does
        // not fetch a new token.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { dialog, which -> associateAccountRetryClick(token, params, dialog, which) })
            return
        }
        showLoading()
        // The non-null assertion makes params required from this point on; the request fields and
        // the success callback read it without further checks.
        val username = params!!.accountUsername
        val password: String = binding.passwordInput.getText().toString().trim { it <= ' ' }
        val request: AssociateMigrationAccountRequest = AssociateMigrationAccountRequest()
        // Fall back to the stored token when the received one has no exuid
        request.exuid = (if (token.exuid == null) storage.getUserToken()!!.exuid else token.exuid)
        // enelId and legacyChannel come straight from the params, while the password is read from
        // the field again at this moment.
        request.enelid = params.enelId
        request.legacyUsername = username
        request.legacyPassword = password
        request.legacyChannel = params.legacyChannel
        // Void as the response class means success carries no body; the exuid posted afterwards is
        // the one chosen for the request above.
        object : ServiceRequestTask<Any>(getActivity(), storage, ServiceOperation.AssociateMigrationAccount, request, Void::class.java) {
            public override fun onFault(fault: Fault) {
                showFault(fault)
            }

            public override fun onSuccess(result: Any?) {
                handleSuccess(result as Void?)
            }

            fun handleSuccess(result: Void?) {
                postAssociationEvent(params.accountUsername, request.exuid)
            }
        }.execute()
    }

    /**
     * Each retry handler ignores the dialog and the button index and just reruns its action from
     * the start, network check included.
     */
    private fun associateAccountRetryClick(token: UserToken, params: AssociateParams?, dialog: DialogInterface, which: Int) {
        associateAccount(token, params)
    }

    private fun fetchTokenRetryClick(dialog: DialogInterface, which: Int) {
        fetchToken()
    }

    private fun skipRetryClick(dialog: DialogInterface, which: Int) {
        skipAssociation()
    }

    private fun associateRetryClick(dialog: DialogInterface, which: Int) {
        onAssociateClicked()
    }

    private fun recoverPasswordRetryClick(dialog: DialogInterface, which: Int) {
        onRecoverPasswordClicked()
    }

    /**
     * requireView throws when no view exists, so binding must only be read between onViewCreated
     * and the view's destruction.
     */
    private class BindingFactory : Function1<Fragment, FragmentAssociateAccountBinding> {
        public override fun invoke(fragment: Fragment): FragmentAssociateAccountBinding {
            return FragmentAssociateAccountBinding.bind(fragment.requireView())
        }
    }
}
