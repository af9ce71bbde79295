/*
 * Parses a color string into an int, returning null instead of throwing.
 */
package com.melnetro.myenel.common.utils

import android.graphics.Color

fun String.parseColorOrNull(): Int? = try { Color.parseColor(this) } catch (e: Exception) { null }
