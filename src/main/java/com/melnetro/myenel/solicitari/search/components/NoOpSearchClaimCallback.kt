/*
 * Provides a do-nothing callback taking a LocConsum and two strings, the default for `onSearch`.
 */
package com.melnetro.myenel.solicitari.search.components

import com.melnetro.myenel.solicitari.search.LocConsum

internal object NoOpSearchClaimCallback : (LocConsum, String, String) -> Unit {
    override fun invoke(p1: LocConsum, p2: String, p3: String) {}
}
