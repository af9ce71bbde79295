package com.melnetro.myenel.solicitari.search

/**
 * Every field is a non-null String, so each value must be supplied when building one. eneltel is
 * built with toString(), so it is always non-null.
 */
data class LocConsum(
    val idConsumptionLocation: String,

    val address: String,

    val eneltel: String,

    val supplyType: String,

    val clientCode: String
)
