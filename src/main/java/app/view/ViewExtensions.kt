/*
 * Sets a ThrottledClickListener on the view that forwards each accepted click to the given lambda.
 */
package app.view

import android.view.View

fun View.setThrottledClickListener(onClick: (View) -> Unit) {
    val throttledClickListener = object: ThrottledClickListener() {
        override fun onThrottledClick(v: View) {
            onClick(v)
        }
    }

    setOnClickListener(throttledClickListener)
}
