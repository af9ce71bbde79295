/*
 * Retrofit endpoint that posts a raw string body to the WSDL path.
 */
package com.melnetro.myenel.solicitari.repository

import retrofit2.http.Body
import retrofit2.http.POST

interface SolicitariAPI {
    @POST("/me/wsdl")
    suspend fun getClaimsCL(@Body request: String)
}
