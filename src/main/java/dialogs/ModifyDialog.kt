package dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import app.navigation.Navigator
import ro.ppcenergy.myppc.R

/**
 * The layout is supplied by the caller. btn_cancel and btn_modify are looked up with safe calls,
 * so either may be absent.
 */
class ModifyDialog(@LayoutRes contentLayoutId: Int) : LayoutDialogFragment(contentLayoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cancelButton = view.findViewById<Button>(R.id.btn_cancel)
        val modifyButton = view.findViewById<Button>(R.id.btn_modify)

        cancelButton?.setOnClickListener { dismiss() }
        modifyButton?.setOnClickListener { dismissAndNavigate() }
    }

    fun dismissAndNavigate() {
        // Dismisses first. Navigation only happens while the dialog is still attached to an
        // activity.
        dismiss()
        activity?.let { Navigator.openIntroduction(it) }
    }

    companion object {

        val TAG = ModifyDialog::class.java.simpleName

        /** The companion itself, under the name some callers reach it by. */
        val factory get() = this

        @get:JvmName("tagValue")
        val tag: String get() = TAG

        fun newInstance(@LayoutRes contentLayoutId: Int): ModifyDialog {
            return ModifyDialog(contentLayoutId)
        }

        fun getTag(): String {
            return TAG
        }
    }
}
