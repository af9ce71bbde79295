/*
 * Provides a do-nothing three-Int callback, the default for `onFilterChanged`.
 */
package com.melnetro.myenel.solicitari.search.components

internal object NoOpIntCallback : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {}
}
