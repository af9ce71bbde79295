/*
 * Gives a fragment's runtime class name; Java callers see the property as classNameOf.
 */
package app.view

import androidx.fragment.app.Fragment

fun getClassName(fragment: Fragment): String {
    return fragment::class.java.name
}

val Fragment.className: String
    @JvmName("classNameOf") get() = getClassName(this)
