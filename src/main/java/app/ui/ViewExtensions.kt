/*
 * View helpers exposed to Java as the class ViewExtensions, taking the view as their first
 * parameter. They set visibility, errors and click handling.
 */
@file:JvmName("ViewExtensions")

package app.ui

import android.view.View
import app.click.setOnClick
import com.google.android.material.textfield.TextInputLayout

fun setVisibleOrInvisible(view: View, visible: Boolean) {
    view.parent
    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun setVisibleOrGone(view: View, visible: Boolean) {
    view.parent
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun setClickListenerOrNull(view: View, l: View.OnClickListener?) {
    // A non-null listener is wrapped by setOnClick and makes the view clickable. Null clears the
    // listener and makes the view not clickable.
    view.isClickable = if (l != null) {
        setOnClick(view) { l.onClick(it) }
        true
    } else {
        view.setOnClickListener(null)
        false
    }
}

fun setErrorText(view: TextInputLayout, errorText: String?) {
    // Passing null clears the error shown by the TextInputLayout.
    view.error = errorText
}
