/*
 * Turns single taps on RecyclerView rows into callbacks by watching touches without taking them,
 * so scrolling and the rows' own clicks keep working.
 */
package app.gdpr

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap on a RecyclerView row as (row view, adapter position).
 */
class RecyclerItemClickListener(
    context: Context?,
    private val listener: (View, Int) -> Unit
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on the tap's release makes the detector report true for a completed
        // single tap, while presses and drags stay false.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && gestureDetector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            // A row with no adapter position, such as one being removed, is not reported.
            if (position != RecyclerView.NO_POSITION) {
                listener(child, position)
            }
        }
        // False lets the touch stream go on to the list and its rows.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
