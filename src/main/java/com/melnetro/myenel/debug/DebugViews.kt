/*
 * A debug switch fixed to false, plus extensions that wrap Android view listeners so callers pass
 * a lambda taking only the value they need.
 */
package com.melnetro.myenel.debug

import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ListView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Lazily holds a constant false, so isDebugEnabled always returns false.
 */
private val DEBUG_FLAG by lazy { false }

fun isDebugEnabled(): Boolean = DEBUG_FLAG

fun AppCompatSpinner.onItemSelected(block: (position: Int) -> Unit) {  this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            block(position)
        }

        // A cleared selection does nothing, so the block only sees selected positions.
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}

fun ListView.onItemClick(block: (position: Int) -> Unit) {
    this.setOnItemClickListener { _, _, pos, _ -> block(pos) }
}

fun View.onClick(block: (view: View) -> Unit) {
    // The block gets the receiver view, not the listener's argument.
    this.setOnClickListener { block(this) }
}
fun CheckBox.onCheckedChange(block: (isChecked: Boolean) -> Unit) {
    this.setOnCheckedChangeListener{ _, b ->
        block(b)
    }
}
