/*
 * Lets the user enter an eneltel code and look up its balance. A text watcher checks the input
 * with FormUtils.isValidLength9 after every edit. The button runs requestBalance, which checks the
 * network and validates the input, then fetchBalance sends a BalanceFromEneltelRequest through a
 * ServiceRequestTask. The task's callbacks go to showFault or onFetchSuccess, which hide the
 * progress wheel and show an error dialog or BalanceResultDialog, but only while the fragment is
 * still visible. Analytics pages are tracked at the input, success and failure steps.
 */
package app.braravio

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

import app.events.ScreenName
import app.ui.BaseFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import app.analytics.AnalyticsEvent
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.BalanceFromEneltelRequest
import com.melnetro.myenel.common.service.responses.BalanceFromEneltelResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.getMainActivity

import ro.ppcenergy.myppc.R
import app.binding.BalanceBinding as FragmentBalanceQuicklyBinding

class BraraVioFragment : BaseFragment(R.layout.fragment_balance_quickly) {

    private val binding by viewBinding(FragmentBalanceQuicklyBinding::bind)

    companion object {
        val TAG = BraraVioFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * The isVisible guard means a response that arrives after the user has left the screen never
     * touches the view here.
     */
    private fun hideLoading() {
        if (isVisible) {
            binding.progressWheel.root.isVisible = false
        }
    }

    private fun showLoading() {
        if (isVisible) {
            binding.progressWheel.root.isVisible = true
        }
    }

    private fun fetchBalance(eneltel: Int) {
        // Hide keyboard from view
        hideKeyboard()
        // Without a connection nothing is sent; the no-internet dialog's listener calls
        // fetchBalance again with the same code.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_BraraVio) { _: DialogInterface?, _: Int -> fetchBalance(eneltel) }
            return
        }
        // Show loading screen
        showLoading()
        // Perform the request to fetch the balance
        val request = BalanceFromEneltelRequest()
        // The request field is a Long, so the Int code is widened; the value itself does not
        // change.
        request.eneltel = eneltel.toLong()
        // The wheel shown above stays visible until onFault or onSuccess reaches hideLoading;
        // execute() starts the task.
        object : ServiceRequestTask<BalanceFromEneltelResponse>(activity, storage, ServiceOperation.BalanceFromEneltel,
                request, BalanceFromEneltelResponse::class.java) {
            override fun onFault(fault: Fault) {
                showFault(fault)
            }

            override fun onSuccess(successValue: BalanceFromEneltelResponse) {
                onFetchSuccess(eneltel, successValue)
            }
        }.execute()
    }

    private fun requestBalance() {
        // Hide keyboard from view
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_BraraVio) { _: DialogInterface?, _: Int -> requestBalance() }
            return
        }
        if (validateInput()) {
            // Fetch the balance with validated input
            val input = binding.enelCodeInput.text.toString().toIntOrNull() ?: -1
            fetchBalance(input)
        }
    }

    private fun showFault(fault: Fault) {
        // The failure page is tracked before the visibility check, so it is recorded even when no
        // dialog is shown.
        analytics.track(AdobePageFactory.createBillBalanceNegativePage(storage, fault.message))
        // Show an error to the users
        if (isVisible) {
            hideLoading()
            // Display an error dialog
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_BraraVio, fault)
        }
    }

    private fun onFetchSuccess(eneltel: Int, response: BalanceFromEneltelResponse?) {
        // The success page is tracked whether or not the screen is still visible and whether or
        // not the response is null.
        analytics.track(AdobePageFactory.createBillBalancePositivePage(storage))
        // If the screen is still visible then process
        if (isVisible) {
            hideLoading()
            // Display result
            response?.let {
                val balanceResultDialog = BalanceResultDialog.newInstance(eneltel, response.balance)
                // Using childFragmentManager ties the dialog to this fragment.
                balanceResultDialog.show(childFragmentManager, BalanceResultDialog.getTag())
            }
        }
    }

    private fun setupInputWatcher() {
        // The wheel starts hidden; it appears only in showLoading.
        binding.progressWheel.root.isVisible = false
        // Initialize the input watcher
        binding.enelCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Each edit sets or clears the error, so the message always follows the current text.
            override fun afterTextChanged(s: Editable) {
                when {
                    !FormUtils.isValidLength9(s.toString()) -> {
                        binding.enelCodeInputLayout.error = getString(R.string.invalid_eleltel_code)
                    }
                    else -> {
                        binding.enelCodeInputLayout.error = null
                    }
                }
            }
        })
    }

    /**
     * The watcher only runs after an edit, so this check also catches an untouched field when the
     * button is pressed. It sets the same error text and returns false.
     */
    private fun validateInput(): Boolean {
        var inputValidated = true
        when {
            !FormUtils.isValidLength9(binding.enelCodeInput.text.toString()) -> {
                binding.enelCodeInputLayout.error = getString(R.string.invalid_eleltel_code)
                inputValidated = false
            }
        }
        return inputValidated
    }

    override fun onResume() {
        super.onResume()
        // If the host is not the main activity, the toolbar setup and screen tracking are skipped;
        // otherwise they run on every resume.
        val mainActivity = getMainActivity(this) ?: return
        mainActivity.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleResource(true, R.string.quick_balance)
        analytics.track(AnalyticsEvent(ScreenName.SOLD_RAPID_FIRS.value))
        mainActivity.applyPpcBarStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup the watcher and hide loading
        setupInputWatcher()
        // Track the activity for analytics
        analytics.track(AdobePageFactory.createBillBalanceInsertDataPage(storage))
        binding.btnSeeBalance.onClick {
            requestBalance()
        }
        // Make the link work
        binding.soldNegativeText.text = HtmlCompat.fromHtml(
            getString(R.string.quick_balance_negative),
            HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without LinkMovementMethod the parsed link would show but would not react to taps.
        binding.soldNegativeText.movementMethod = LinkMovementMethod.getInstance()
    }
}
