/*
 * Runs the one-time-code exchange for a caller. When the view is created it asks GetOtp for a
 * code, keeps the returned verificationId and starts a 60-second countdown before resend is
 * allowed. Validate sends the typed code and that id to VerifyOtp: success dismisses the dialog
 * and posts a successful OtpCodeValidatedEvent, while failure keeps it open and posts a failed
 * one. The timer and verificationId fields are shared across these steps, and each network
 * callback checks that a view still exists before touching the binding.
 */
package otp

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import app.binding.OtpDialogBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.GetOtpRequest
import com.melnetro.myenel.common.service.requests.VerifyOtpRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetOtpResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import dialogs.LayoutDialogFragment
import javax.inject.Inject
import ro.ppcenergy.myppc.R

/**
 * Asks the server for a one-time code (GetOtp) for the address in the params, lets the user type
 * it, checks it (VerifyOtp) and posts OtpCodeValidatedEvent(code, verificationId) on the bus.
 * The caller then sends the code and verificationId with its own request.
 */
class OtpDialogFragment : LayoutDialogFragment(R.layout.otp_dialog) {

    /**
     * Bound to the dialog's view, so it is read only while a view exists. This is why the
     * callbacks check view first.
     */
    private val binding by viewBinding(OtpDialogBinding::bind)

    @Inject
    lateinit var eventBus: Bus

    /**
     * Set by each GetOtp answer, so a resend replaces it. It stays null until the first answer,
     * and in that state validate asks for a code instead of checking one.
     */
    private var verificationId: String? = null

    private var timer: CountDownTimer? = null

    /**
     * Read from the arguments on every access. Missing or wrongly typed arguments give a default
     * OtpDialogParams.
     */
    private val params: OtpDialogParams
        get() = arguments?.getSerializable(ARG_PARAMS) as? OtpDialogParams ?: OtpDialogParams()

    /**
     * Injection runs on attach, before the view exists, so eventBus is set before any request can
     * answer.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copied once into a local so the arguments are not read again for each use below.
        val params = params
        binding.tvTitle.text = params.title ?: getString(R.string.validate_otp_code_title)
        binding.tvMessage.text = params.message
        binding.tvMessage.visibility = if (TextUtils.isEmpty(params.message)) View.GONE else View.VISIBLE
        binding.etOtpCodeInputLayout.hint = getString(R.string.otp_code_hint)
        binding.btnCancel.setText(R.string.cancel)
        binding.btnRetry.setText(R.string.otp_resend)
        binding.btnValidateOtp.setText(R.string.otp_validate)
        binding.btnCancel.visibility = View.VISIBLE

        binding.btnCancel.onClick { onCancelClicked() }
        // Resend goes to otpResendContact, which is passed separately from the otpContact used for
        // the first request.
        binding.btnRetry.onClick { requestCode(params.otpResendContact) }
        binding.btnValidateOtp.onClick { onValidateClicked() }

        // The first code is requested as soon as the view exists.
        requestCode(params.otpContact)
    }

    override fun onDestroyView() {
        // Cancelling here stops later ticks from reaching a view that is being destroyed.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    private fun showProgress(show: Boolean) {
        // Both conditions imply a view, so the binding is touched only while one exists.
        if (isVisible || view != null) {
            binding.progressWheel.root.visibility = if (show) View.VISIBLE else View.GONE
            // layProgress is hidden in both cases. The buttons become INVISIBLE rather than GONE,
            // so their space stays reserved while the wheel spins.
            binding.layProgress.visibility = View.GONE
            binding.dialogButtons.visibility = if (show) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * GetOtp for the address; the answer's verificationId goes with the check and with the
     * caller's request.
     */
    private fun requestCode(contact: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // With no network, a no-internet dialog appears whose button repeats the request for
            // the same contact.
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> requestCode(contact) }
            return
        }
        val params = params
        val request = GetOtpRequest().apply {
            username = params.otpUsername
            // The enum names become the request's process and contactType, for example
            // RESET_PASSWORD and EMAIL.
            process = params.otpProcess.name
            contactType = params.otpChannel.name
            this.contact = contact
        }
        showProgress(true)
        // Resend stays disabled while the request is pending. Success hands it to the countdown,
        // and failure enables it again.
        binding.btnRetry.isEnabled = false
        object : ServiceRequestTask<GetOtpResponse>(
            activity,
            storage,
            ServiceOperation.GetOtp,
            request,
            GetOtpResponse::class.java
        ) {
            override fun onFailure(fault: Fault) {
                onCodeRequestFailed(fault)
            }

            override fun handleSuccess(successValue: GetOtpResponse) {
                onCodeSent(successValue.verificationId)
            }
        }.execute()
    }

    private fun onCodeSent(id: String?) {
        // The id is stored before the view check, so it is kept even when no view remains to
        // update.
        verificationId = id
        if (view == null) return
        showProgress(false)
        startTimer()
    }

    private fun onCodeRequestFailed(fault: Fault) {
        if (view == null) return
        showProgress(false)
        binding.btnRetry.isEnabled = true
        binding.chronometer.text = null
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
    }

    /**
     * A new code can be asked for once the countdown ends.
     */
    private fun startTimer() {
        // Any running countdown is cancelled first, so a resend does not leave two timers writing
        // to the label.
        timer?.cancel()
        binding.btnRetry.isEnabled = false
        // Ticks every second for 60 seconds. For example, with 42,300 ms left, integer division
        // puts "42" in the label.
        timer = object : CountDownTimer(RESEND_DELAY_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (view != null) {
                    binding.chronometer.text = getString(R.string.otp_resend_in, (millisUntilFinished / 1000).toString())
                }
            }

            override fun onFinish() {
                if (view != null) {
                    binding.chronometer.text = null
                    binding.btnRetry.isEnabled = true
                }
            }
        }.start()
    }

    private fun onValidateClicked() {
        hideKeyboard()
        // Surrounding spaces are dropped, and null text counts as empty.
        val code = binding.etOtpCode.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            binding.etOtpCodeInputLayout.error = getString(R.string.txt_validate_message)
            return
        }
        binding.etOtpCodeInputLayout.error = null
        val id = verificationId
        // Without a verificationId there is nothing to check against, so a new code is requested
        // for otpContact instead.
        if (id == null) {
            requestCode(params.otpContact)
            return
        }
        verifyCode(code, id)
    }

    private fun verifyCode(code: String, id: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> verifyCode(code, id) }
            return
        }
        showProgress(true)
        val request = VerifyOtpRequest().apply {
            this.code = code
            verificationId = id
        }
        object : ServiceRequestTask<Void>(
            activity,
            storage,
            ServiceOperation.VerifyOtp,
            request,
            Void::class.java
        ) {
            override fun onFailure(fault: Fault) {
                onCodeRejected(fault)
            }

            override fun handleSuccess(successValue: Void?) {
                onCodeAccepted(code, id)
            }
        }.execute()
    }

    private fun onCodeAccepted(code: String, id: String) {
        // The countdown is stopped before dismissing. dismissAllowingStateLoss lets this run even
        // after the host has saved its state.
        timer?.cancel()
        if (view != null) {
            showProgress(false)
        }
        dismissAllowingStateLoss()
        // Posted even when the view is already gone, because only the showProgress call depends on
        // the view.
        eventBus.post(OtpCodeValidatedEvent(code, id, true))
    }

    /**
     * The dialog stays open so the code can be typed again; the caller hears of the fault too.
     */
    private fun onCodeRejected(fault: Fault) {
        if (view != null) {
            showProgress(false)
            // The server's message is shown when there is one; otherwise a generic invalid-code
            // text appears.
            binding.etOtpCodeInputLayout.error = fault.message ?: getString(R.string.otp_invalid_code)
        }
        // The failed event carries empty code and id, with isSuccess false and the server's fault
        // attached.
        eventBus.post(OtpCodeValidatedEvent("", "", false, fault))
    }

    private fun onCancelClicked() {
        hideKeyboard()
        // Cancelling stops the countdown and posts no event.
        timer?.cancel()
        dismissAllowingStateLoss()
    }

    companion object {

        private const val ARG_PARAMS = "params"

        /**
         * The time in milliseconds before resend is enabled again after a code is sent.
         */
        private const val RESEND_DELAY_MS = 60_000L

        @JvmField
        val TAG: String = OtpDialogFragment::class.java.simpleName

        /** The companion itself, for callers that write OtpDialogFragment.factory.create(...). */
        val factory: Companion
            get() = this

        val tag: String
            @JvmName("tagValue") get() = TAG

        fun tag(): String = TAG

        fun getTag(): String = TAG

        /**
         * The params are stored as a Serializable argument, so they survive the fragment being
         * recreated, and the params getter reads them back.
         */
        fun newInstance(params: OtpDialogParams): OtpDialogFragment =
            OtpDialogFragment().apply {
                arguments = Bundle().also { it.putSerializable(ARG_PARAMS, params) }
            }

        /**
         * Same as newInstance.
         */
        fun create(params: OtpDialogParams): OtpDialogFragment = newInstance(params)
    }
}
