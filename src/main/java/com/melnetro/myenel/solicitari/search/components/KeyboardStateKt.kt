/*
 * Publishes whether the soft keyboard is open as Compose state, recomputed on every global layout
 * pass of the host view by comparing the visible window frame with the root view height. The
 * listener is added when the effect starts and removed on dispose, so a new LocalView removes the
 * old one and adds a new one.
 */
package com.melnetro.myenel.solicitari.search.components

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun keyboardAsState(): State<SheetState> {
    val keyboardState = remember { mutableStateOf(SheetState.Closed) }
    val view = LocalView.current
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // Example: root height 2000 with visible bottom 1400 gives 600, above the 300
            // threshold, so Opened.
            val keypadHeight = screenHeight - rect.bottom
            // The keyboard counts as open when it covers more than 15% of the screen
            keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
                SheetState.Opened
            } else {
                SheetState.Closed
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }

    return keyboardState
}
