package com.melnetro.myenel.solicitari.search

import com.melnetro.myenel.common.service.responses.Claim

/**
 * Each tab keeps its own search state, so switching tabs keeps both sets of results. locConsum
 * stays empty and uuid null until consumption points load.
 */
data class SolicitareSearchUIState (
    val locConsum: List<LocConsum> = emptyList(),
    val stateTab1: Tab1 = Tab1(SearchState.IdleState),
    val stateTab2: Tab2 = Tab2(SearchState.IdleState),

    val uuid: String? = null,
    val claim: Claim? = null,
    )
