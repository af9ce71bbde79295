/*
 * Holds the single-claim search result plus its number and code inputs.
 */
package com.melnetro.myenel.solicitari.search

data class ClaimSearchTab(
    val state: SearchState,
    val number: String = "",
    val code: String = ""
)
