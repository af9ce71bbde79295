package com.melnetro.myenel.solicitari.search

/**
 * eneltel is built with toString(), so it is always non-null.
 */
data class LocConsum(
    val idConsumptionLocation: String,
    val address: String,
    val eneltel: String,
    val supplyType: String,
    val clientCode: String
)
