package app.click

import android.view.View

/**
 * Sets a click listener that hands the clicked view to block; it replaces any earlier listener.
 */
fun setOnClick(view: View, block: (View) -> Unit) {
    view.setOnClickListener { block(it) }
}
