package com.melnetro.myenel.solicitari.search

import com.melnetro.myenel.common.service.responses.Claim
import java.util.UUID

data class SolicitareSearchUIState (
    val locConsum: List<LocConsum> = emptyList(),
    val stateTab1: ConsumptionTabState = ConsumptionTabState(TabLoadState.Initial),
    val stateTab2: ClaimTabState = ClaimTabState(TabLoadState.Initial),

    val hashCode: String = UUID.randomUUID().toString(),
    val claim: Claim? = null,
    )
