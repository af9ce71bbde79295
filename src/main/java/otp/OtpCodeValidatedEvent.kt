package otp

import com.melnetro.myenel.common.service.responses.Fault

/**
 * Posted on the bus by OtpDialogFragment. On success it carries the typed code and the
 * verificationId of the GetOtp request; on a failed check it carries the fault and empty strings.
 */
class OtpCodeValidatedEvent(
    val code: String,
    val verificationId: String,
    private val success: Boolean,
    private val error: Fault? = null
) {

    val isSuccess: Boolean
        @JvmName("isSuccessValue") get() = success

    val isValid: Boolean
        get() = success

    val fault: Fault?
        @JvmName("faultValue") get() = error

    fun isSuccess(): Boolean = success

    fun getFault(): Fault? = error
}
