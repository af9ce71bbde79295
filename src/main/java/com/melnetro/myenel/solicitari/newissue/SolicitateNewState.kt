/*
 * Holds whether the request was sent, and the points to choose from.
 */
package com.melnetro.myenel.solicitari.newissue

import com.melnetro.myenel.common.service.responses.ConsumptionPoint

data class SolicitateNewState(
    val sendState: Boolean = false,
    val points: List<ConsumptionPoint> = listOf(),
)
