/*
 * Dropdown entry holding an id, display text, an optional icon value and a readable toString.
 */
package com.melnetro.myenel.solicitari.ui

data class DropDownItem(
    val itemId: String,
    val text: String,
    val icon: Int? = null
) {

    override fun toString(): String =
        "DropDownItem(itemId=$itemId, text=$text, icon=$icon)"
}
