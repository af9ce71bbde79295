package repository

import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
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
     * Runs off the main thread with the service's token recovery; a fault, a failed transport or an
     * empty answer is a failure.
     */
    private suspend fun <T : Any> call(
        method: ServiceOperation,
        parameters: IRequestParameters,
        outputClass: Class<T>
    ): Result<T> = withContext(Dispatchers.IO) {
        runCatching {
            SoapRequests.executeForResult(storage, method, parameters, outputClass).blockingGet()
        }
    }
}
