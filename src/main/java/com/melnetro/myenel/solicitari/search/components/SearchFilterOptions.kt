/*
 * Keeps the search filter choices as key-to-label maps and turns any such map into dropdown items,
 * key as id, label as text.
 */
package com.melnetro.myenel.solicitari.search.components

import com.melnetro.myenel.solicitari.ui.DropDownItem

val statusOptions: Map<String, String> = mapOf(
    "all_request" to "Toate solicitările",
    "in_progress" to "În lucru",
    "closed" to "Închise"
)

val periodOptions: Map<String, String> = mapOf(
    "last_30_d" to "Ultimele 30 de zile",
)

fun Map<String, String>.toUiItems(): List<DropDownItem> {
    return map { (key, value) ->
        DropDownItem(
            itemId = key,
            text = value
        )
    }
}
