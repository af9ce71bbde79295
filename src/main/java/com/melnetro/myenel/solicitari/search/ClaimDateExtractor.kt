package com.melnetro.myenel.solicitari.search

import app.base.DateUtils
import com.melnetro.myenel.common.service.responses.Claim
import java.util.Date

/**
 * The date a claim was registered, for ordering; null when it is missing or unreadable.
 */
object ClaimDateExtractor {
    fun extract(claim: Claim): Date? = DateUtils.parseDate(claim.claimDate)
}
