/*
 * Small extension helpers that look up colours, cast a fragment's host activity to MainActivity,
 * and set a bold font.
 */
package com.melnetro.myenel.main

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import ro.ppcenergy.myppc.R

fun Context.getColorCompat(resId: Int) = ContextCompat.getColor(this, resId)

val Fragment.mainActivity: MainActivity?
    @JvmName("mainActivityOf") get() = activity as? MainActivity

/**
 * Returns null when the fragment is detached or hosted by another activity type.
 */
fun Fragment.getMainActivity(): MainActivity? = mainActivity

@JvmName("getMainActivityOf")
fun getMainActivity(fragment: Fragment): MainActivity? = fragment.getMainActivity()

fun TextView.applyBoldFont() {
    typeface = ResourcesCompat.getFont(context, R.font.pingl_bold)
}
