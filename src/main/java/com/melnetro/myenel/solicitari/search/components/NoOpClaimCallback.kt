/*
 * Provides a do-nothing Claim callback, used as SearchClaimView's default `onClaimClick`.
 */
package com.melnetro.myenel.solicitari.search.components

import com.melnetro.myenel.common.service.responses.Claim

internal object NoOpClaimCallback : (Claim) -> Unit {
    override fun invoke(p1: Claim) {}
}
