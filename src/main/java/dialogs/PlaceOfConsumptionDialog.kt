/*
 * Shows a prompt whose title comes from a string resource id in the arguments, with two buttons.
 * btnAllocate closes this dialog and opens AssociateConsumptionDialog in its place, and btnCancel
 * only closes it.
 */
package dialogs

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import app.consumption.AssociateConsumptionDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import app.binding.AllocateDialogBinding
import ro.ppcenergy.myppc.R

class PlaceOfConsumptionDialog : LayoutDialogFragment(R.layout.dialog_alert_place_of_consumption) {

    /**
     * Bound lazily from the fragment's view, so it is usable only between onViewCreated and the
     * view's destruction.
     */
    val binding by viewBinding(AllocateDialogBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments

        // title is null only when the arguments are missing, and then the title is cleared.
        // newInstance always stores an id.
        val title = args?.getInt(ARG_TITLE_RES_ID)
        if (title != null) {
            binding.tvTitle.setText(title)
        } else {
            binding.tvTitle.text = ""
        }

        setupListeners()
    }

    override fun setupListeners() {
        binding.btnAllocate.setOnClickListener {
            showPlaceSelector()
        }

        binding.btnCancel.setOnClickListener {
            dismissDialog()
        }
    }

    private fun showPlaceSelector() {
        dismiss()
        // Uses the same fragment manager this dialog was attached to, after dismissing this one.
        // Both arguments are passed as null.
        val dialog: LayoutDialogFragment = AssociateConsumptionDialog.newInstance(null, null)
        dialog.show(requireFragmentManager(), AssociateConsumptionDialog.TAG)
    }

    private fun dismissDialog() {
        dismiss()
    }

    companion object {

        private val TAG = PlaceOfConsumptionDialog::class.java.simpleName

        private const val ARG_TITLE_RES_ID = "title_res_id"

        fun newInstance(@StringRes titleRes: Int): PlaceOfConsumptionDialog {
            val args = Bundle().apply {
                putInt(ARG_TITLE_RES_ID, titleRes)
            }
            return PlaceOfConsumptionDialog().apply { arguments = args }
        }

        val factory get() = this

        @get:JvmName("tagValue")
        val tag: String get() = TAG

        fun getTag(): String {
            return TAG
        }
    }
}
