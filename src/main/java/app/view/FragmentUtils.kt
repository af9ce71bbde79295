package app.view

import androidx.fragment.app.k_2

/**
 * Gives the runtime class's fully qualified name, not the declared type's.
 */
fun k_2.getClassName(): String {
    return this::class.java.name
}
