package repository

import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapInvoker
import com.melnetro.myenel.common.service.requests.GetClaimsCLRequest
import com.melnetro.myenel.common.service.requests.GetSingleClaimRequest
import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.service.responses.GetClaimsCLResponse
import com.melnetro.myenel.common.service.responses.GetSingleClaimResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The customer's claims, read from the SOAP service: by consumption place, status and period
 * (GetClaimsCL) or one by its registration number and client code (GetSingleClaim).
 */
class ClaimsRepository(private val storage: ServiceSession) {

    suspend fun getClaimsCL(request: GetClaimsCLRequest): Result<GetClaimsCLResponse> =
        call(ServiceOperation.GetClaimsCL, request, GetClaimsCLResponse::class.java)

    suspend fun getSingleClaim(request: GetSingleClaimRequest): Result<GetSingleClaimResponse> =
        call(ServiceOperation.GetSingleClaim, request, GetSingleClaimResponse::class.java)

    /**
     * A fault, a failed transport or an unreadable answer is a failure.
     */
    private suspend fun <T> call(
        method: ServiceOperation,
        parameters: IRequestParameters,
        outputClass: Class<T>
    ): Result<T> = withContext(Dispatchers.IO) {
        val result = SoapInvoker(storage, method, parameters, outputClass).execute()
        val data = result.getData()
        if (result.isSuccess() && data != null) {
            Result.success(data)
        } else {
            val fault = result.getFault()
            Result.failure(if (fault != null) FaultException(fault) else IllegalStateException("${method.name}: no answer"))
        }
    }
}
