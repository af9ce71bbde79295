package com.melnetro.myenel.solicitari.search

import com.melnetro.myenel.common.service.responses.Claim

/**
 * Each tab keeps its own search state, so switching tabs keeps both sets of results. locConsum
 * stays empty and uuid null until consumption points load.
 */
data class SolicitareSearchUIState (
    val locConsum: List<LocConsum> = emptyList(),
    val claimListTab: ClaimListTab = ClaimListTab(SearchState.IdleState),
    val claimSearchTab: ClaimSearchTab = ClaimSearchTab(SearchState.IdleState),

    val uuid: String? = null,
    val claim: Claim? = null,
    )
