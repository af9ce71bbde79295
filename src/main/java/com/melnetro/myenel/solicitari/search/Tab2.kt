package com.melnetro.myenel.solicitari.search

/**
 * number and code start empty and are sent unchecked by searchSingleClaim.
 */
data class Tab2(
    val state: SearchState,
    val number: String = "",
    val code: String = ""
)
