package app.view

import androidx.fragment.app.DialogFragment

/**
 * Gives the runtime class's fully qualified name, not the declared type's.
 */
fun DialogFragment.getClassName(): String {
    return this::class.java.name
}
