/*
 * Fetches the user's sales campaigns through ServiceSession with an empty request and wraps the
 * rows in Response. It extends SingleUseCase, so it takes no ConnectivityChecker.
 */
package com.melnetro.myenel.common.rxusecase

import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.FenviVik
import com.melnetro.myenel.common.service.responses.GetUserSalesCampaignsResponse
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The user's sales campaigns (GetUserSalesCampaigns).
 */
class GetSaleCampaignsUseCase @Inject constructor(
    private val storage: ServiceSession
) : SingleUseCase() {

    /**
     * Has no members.
     */
    class Listener

    class Response(val campaigns: List<FenviVik>)

    /**
     * params is ignored.
     */
    override fun buildUseCase(params: Any?) = getSaleCampaigns()

    /**
     * Null Rows become an empty list, so Response.campaigns is never null.
     */
    fun getSaleCampaigns(): Single<Response> =
        SoapRequests.executeForResult(storage, ServiceOperation.GetUserSalesCampaigns, EmptyRequest(), GetUserSalesCampaignsResponse::class.java)
            .map { Response(it.Rows ?: emptyList()) }
}
