package com.melnetro.myenel.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

/**
 * A row that is checked as a whole: its checked state is passed on to the Checkable views inside
 * it (a CheckBox, say). While not touchable the row keeps every touch from its children.
 */
class CheckableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Checkable {

    private var checked = false
    private var touchable = true

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        setCheckedRecursive(this, checked)
        refreshDrawableState()
    }

    override fun toggle() {
        isChecked = !checked
    }

    /**
     * A tap on the row checks or unchecks it, as a CompoundButton does; a row with its own click
     * listener (the login's keep-signed-in row toggles itself there) is left to that listener.
     */
    override fun performClick(): Boolean {
        if (!hasOnClickListeners()) toggle()
        return super.performClick()
    }

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        !touchable || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent?): Boolean =
        if (!touchable) true else super.onTouchEvent(event)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) View.mergeDrawableStates(state, CHECKED_STATE)
        return state
    }

    private fun setCheckedRecursive(parent: ViewGroup, checked: Boolean) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is Checkable) {
                child.isChecked = checked
            } else if (child is ViewGroup) {
                setCheckedRecursive(child, checked)
            }
        }
    }

    companion object {
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
