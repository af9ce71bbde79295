/*
 * Holds the claim list tab's result state and selected filter indices.
 */
package com.melnetro.myenel.solicitari.search

data class ClaimListTab(
    val state: SearchState,
    val locConsumIndex: Int = 0,
    val statusIndex: Int = -1,
    val dateIndex: Int = 0,

    )
