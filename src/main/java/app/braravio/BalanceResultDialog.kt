/*
 * Shows the balance found for an eneltel code in a dialog. newInstance stores the code and the
 * amount in the fragment arguments, and onViewCreated reads them back under the same keys, formats
 * them into one message and closes the dialog when OK is tapped.
 */
package app.braravio

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.debug.onClick

import dialogs.LayoutDialogFragment

import ro.ppcenergy.myppc.R
import app.binding.ResultDialogBinding as DialogBraraVioResultBinding

class BalanceResultDialog : LayoutDialogFragment(R.layout.dialog_quick_balance_result) {

    /**
     * Bound to the view inflated from dialog_quick_balance_result, so it is only usable from
     * onViewCreated on.
     */
    private val binding by viewBinding(DialogBraraVioResultBinding::bind)

    companion object {
        private val TAG = BalanceResultDialog::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        /**
         * Method to build and return an instance of this fragment with passed arguments.
         *
         * @return instance of [BalanceResultDialog]
         */
        fun newInstance(eneltel: Int, amount: Double): BalanceResultDialog {
            // Prepare arguments
            val arguments = Bundle()
            // The keys "eneltel" and "balance" must match the ones read in onViewCreated, or the
            // message gets default or null values.
            arguments.putInt("eneltel", eneltel)
            arguments.putDouble("balance", amount)
            val fragment = BalanceResultDialog()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Format the result message and apply format highlights
        val eneltel = arguments?.getInt("eneltel")
        val amount = arguments?.getDouble("balance")
        val text = getString(R.string.quick_balance_result, eneltel,
                CurrencyFormatter.formatAmount(amount))
        // The formatted message uses "|" as the marker that FormUtils.highlightSegments splits on
        // to highlight parts of the text.
        binding.tvResult.text = FormUtils.highlightSegments(text, "|")
        binding.btnOk.onClick {
            // Dismiss the fragment
            dismiss()
        }
    }
}
