package testing

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** The first added fragment of [type] anywhere under the activity (dialogs in child managers too). */
fun <T : Fragment> shownFragment(activity: FragmentActivity, type: Class<T>): T? {
    fun find(fm: FragmentManager): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f) && f.isAdded) return type.cast(f)
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }
    return find(activity.supportFragmentManager)
}

/** Types [text] into the field [id] of [fragment]'s view. */
fun type(fragment: Fragment, id: Int, text: String) {
    fragment.requireView().findViewById<TextView>(id)!!.text = text
}

/** Clicks the view [id] of [fragment]'s view. */
fun click(fragment: Fragment, id: Int) {
    fragment.requireView().findViewById<View>(id)!!.performClick()
}

/** The text fields under [root], in layout order. */
fun editTexts(root: View): List<EditText> =
    if (root is EditText) listOf(root)
    else if (root is ViewGroup) (0 until root.childCount).flatMap { editTexts(root.getChildAt(it)) }
    else emptyList()
