/*
 * Adds a getDefaultTag function to the String companion that returns a constant tag.
 */
package app.view

fun String.Companion.getDefaultTag(): String = ""
