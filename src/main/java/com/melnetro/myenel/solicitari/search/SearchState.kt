/*
 * Each search tab's result: idle, a loaded claim list, or an error message.
 */
package com.melnetro.myenel.solicitari.search

import com.melnetro.myenel.common.service.responses.Claim

sealed class SearchState {
    object IdleState : SearchState()
    data class LoadedState(val claims: List<Claim>) : SearchState()
    data class ErrorState(val message: String) : SearchState()
}
