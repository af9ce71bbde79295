/*
 * Drives the claim search screen by holding one SolicitareSearchUIState and replacing it through
 * setState with copies that change a single tab or field. loadConsumptionPoints fills the
 * consumption point list from the session. searchClaimsCL and searchSingleClaim call the
 * repository inside launchRequest and write the outcome into their own tab as a SearchState. Each
 * search first puts its tab back to IdleState and clears the error, so an earlier result is not
 * left showing while the request runs. A response without a claim list becomes ErrorState, and a
 * failed request returns the tab to IdleState and posts the error.
 */
package com.melnetro.myenel.solicitari.search

import base.BaseViewModel
import com.melnetro.myenel.common.service.requests.GetClaimsCLRequest
import com.melnetro.myenel.common.service.requests.GetSingleClaimRequest
import com.melnetro.myenel.common.service.responses.Claim
import com.melnetro.myenel.debug.isDebugEnabled
import repository.ClaimsRepository
import app.biometric2.ServiceSession
import java.util.UUID

class SearchViewModel(
    private val storage: ServiceSession,
    private val repo: ClaimsRepository
) : BaseViewModel<SolicitareSearchUIState>(SolicitareSearchUIState()) {

    fun loadConsumptionPoints() {
        // Resetting to a fresh state drops the filters, both tab results and the selected claim
        // before the points are reloaded.
        setState(SolicitareSearchUIState())

        clearError()
        launchRequest {
            val consumptionPoints = storage.getConsumptionPoints()
            if (consumptionPoints.isNotEmpty()) {
                // The !! assertions throw inside launchRequest if any of these fields is null;
                // eneltel is converted with toString instead of being asserted.
                val locConsum =
                    consumptionPoints.map { C ->
                        LocConsum(
                            C.idConsumptionLocation!!,
                            C.address!!,
                            C.eneltel.toString(),
                            C.supplyType!!,
                            C.clientCode!!
                        )
                    }
                // Runs only when points exist, so an empty list leaves the default locConsum from
                // the reset above and keeps the old uuid unset.
                setState(
                    state.value.copy(
                        locConsum = locConsum,
                        uuid = UUID.randomUUID().toString()
                    )
                )
            }
            // Debug builds start with the claim search form already filled in
            if (isDebugEnabled())
                setState(
                    state.value.copy(
                        claimSearchTab = state.value.claimSearchTab.copy(
                            number = "D-33136999",
                            code = "C20646510"
                        )
                    )
                )

        }
    }

    /**
     * A loaded list belongs to one consumption point, so only a change of locConsumIndex drops it
     * to IdleState; for example, going from (0, 1, 0) to (0, 2, 0) keeps the LoadedState, while
     * going to (1, 2, 0) clears it.
     */
    fun updateConsumptionIndices(locConsumIndex: Int, statusIndex: Int, dateIndex: Int) {
        val data = state.value.claimListTab
        setState(
            state.value.copy(
                claimListTab = data.copy(
                    state = if (data.locConsumIndex != locConsumIndex) SearchState.IdleState else data.state,
                    locConsumIndex = locConsumIndex,
                    statusIndex = statusIndex,
                    dateIndex = dateIndex
                )
            )
        )
    }

    /**
     * Only stores the inputs and leaves the tab's result unchanged; searchSingleClaim reads these
     * values when it runs.
     */
    fun setClaimKey(number: String, code: String) {
        setState(
            state.value.copy(
                claimSearchTab = state.value.claimSearchTab.copy(
                    number = number,
                    code = code
                )
            )
        )
    }

    /**
     * Restores both tabs to their defaults and clears the selected claim, but keeps the
     * consumption point list and uuid.
     */
    fun resetFilters() {
        setState(
            state.value.copy(
                claimListTab = ClaimListTab(state = SearchState.IdleState),
                claimSearchTab = ClaimSearchTab(state = SearchState.IdleState),
                claim = null
            )

        )
    }

    fun searchClaimsCL(status: String, date: String, clientCode: String, electel: String) {
        setState(state.value.copy(claimListTab = state.value.claimListTab.copy(state = SearchState.IdleState)))
        clearError()
        // The request is built from the arguments before the launch, unlike searchSingleClaim,
        // which reads its inputs from state.
        val claimsRequest = GetClaimsCLRequest().apply {
            this.clientCode = clientCode
            this.electel = electel
            this.status = status
            this.date = date
        }
        launchRequest {
            repo.getClaimsCL(claimsRequest)
                .onSuccess {
                    // A missing claim list is reported as ErrorState with the server message, or
                    // with an empty string when there is none.
                    val clv = it.claims?.claim
                    if (clv == null) {
                        val message = it.message ?: ""
                        setState(
                            state.value.copy(
                                claimListTab = state.value.claimListTab.copy(
                                    state = SearchState.ErrorState(
                                        message
                                    )
                                )
                            )
                        )
                    } else {
                        // Comparing o2 to o1 sorts newest first, and because compareValues puts
                        // null lower, claims with no extracted date end up last. An empty list
                        // still becomes LoadedState, not an error.
                        clv.sortedWith { o1, o2 ->
                            compareValues(
                                ClaimDateExtractor.extract(o2),
                                ClaimDateExtractor.extract(o1)
                            )
                        }.let { claims ->
                            setState(
                                state.value.copy(
                                    claimListTab = state.value.claimListTab.copy(
                                        state = SearchState.LoadedState(
                                            claims
                                        )
                                    )
                                )
                            )
                        }
                    }

                }
                .onFailure {
                    setState(
                        state.value.copy(
                            claimListTab = state.value.claimListTab.copy(
                                state = SearchState.IdleState
                            )
                        )
                    )
                    // The tab goes back to Idle and the failure is handed to the base class
                    // through postError.
                    postError(it)
                }
        }

    }


    fun searchSingleClaim() {
        setState(state.value.copy(claimSearchTab = state.value.claimSearchTab.copy(state = SearchState.IdleState)))
        clearError()
        launchRequest {
            // The request is built inside the coroutine, so it uses the number and code in state
            // when the request starts.
            val claimRequest = GetSingleClaimRequest().apply {
                clientCode = state.value.claimSearchTab.code
                claimNumber = state.value.claimSearchTab.number
            }

            repo.getSingleClaim(claimRequest)
                .onSuccess {
                    val clv = it.claims?.claim
                    if (clv == null) {
                        val message = it.message ?: ""
                        setState(
                            state.value.copy(
                                claimSearchTab = state.value.claimSearchTab.copy(
                                    state = SearchState.ErrorState(
                                        message
                                    )
                                )
                            )
                        )
                    } else {
                        // Uses the same newest-first ordering as the list search, with claims that
                        // have no date placed last.
                        clv.sortedWith { o1, o2 ->
                            compareValues(
                                ClaimDateExtractor.extract(o2),
                                ClaimDateExtractor.extract(o1)
                            )
                        }.let { claims ->
                            setState(
                                state.value.copy(
                                    claimSearchTab = state.value.claimSearchTab.copy(
                                        state = SearchState.LoadedState(
                                            claims
                                        )
                                    )
                                )
                            )
                        }
                    }
                }
                .onFailure {
                    // As with the list search, a failure leaves the tab Idle and posts the error.
                    setState(
                        state.value.copy(
                            claimSearchTab = state.value.claimSearchTab.copy(
                                state = SearchState.IdleState
                            )
                        )
                    )
                    postError(it)
                }
        }
    }

    /**
     * Passing null clears the selection; resetFilters clears it as well.
     */
    fun selectClaim(claim: Claim?) {
        setState(state.value.copy(claim = claim))

    }
}
