package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import app.navigation.Navigator
import ro.ppcenergy.myppc.R

/**
 * The layout is supplied by the caller; newInstance also keeps it in the arguments, from which a
 * dialog the framework re-creates (no-arg constructor, after a rotation or a process restore)
 * inflates it. btn_cancel and btn_modify are looked up with safe calls, so either may be absent.
 */
class ModifyDialog(@LayoutRes contentLayoutId: Int = 0) : LayoutDialogFragment(contentLayoutId) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)
            ?: inflater.inflate(requireArguments().getInt(ARG_LAYOUT_ID), container, false)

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

        private const val ARG_LAYOUT_ID = "layout_id"

        /** The companion itself, under the name some callers reach it by. */
        val factory get() = this

        @get:JvmName("tagValue")
        val tag: String get() = TAG

        fun newInstance(@LayoutRes contentLayoutId: Int): ModifyDialog {
            val args = Bundle().apply { putInt(ARG_LAYOUT_ID, contentLayoutId) }
            return ModifyDialog(contentLayoutId).apply { arguments = args }
        }

        fun getTag(): String {
            return TAG
        }
    }
}
