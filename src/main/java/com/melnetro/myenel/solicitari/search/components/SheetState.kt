package com.melnetro.myenel.solicitari.search.components

/**
 * Whether the soft keyboard covers the screen (see keyboardAsState).
 */
enum class SheetState {
    Opened,
    Closed
}
