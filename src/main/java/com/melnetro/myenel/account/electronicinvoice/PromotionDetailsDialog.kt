/*
 * Shows a small dialog with a title and a message and reports an Agree or Disagree tap to a
 * listener. newInstance puts the title and message into the fragment arguments and stores the
 * listener in a field. onViewCreated reads the arguments back and binds them to the views. The
 * listener lives only in that field, so when it is null the Agree button is hidden and Disagree
 * only closes the dialog.
 */
package com.melnetro.myenel.account.electronicinvoice

import android.os.Bundle
import android.view.View
import com.melnetro.myenel.debug.onClick
import app.binding.AgreeDialogBinding
import dialogs.LayoutDialogFragment
import ro.ppcenergy.myppc.R
import by.kirich1409.viewbindingdelegate.viewBinding

class PromotionDetailsDialog : LayoutDialogFragment(R.layout.dialog_promotion_details) {

    companion object {
        private val TAG = PromotionDetailsDialog::class.java.simpleName
        fun getLogTag() = TAG
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        /**
         * Factory for [PromotionDetailsDialog] dialog
         *
         * @param title                       this is the title of the dialog.
         * @param message                     this is the message of the dialog.
         * @param onClickAgreeListener        listener for when client clicks on "Agree" or "Disagree".
         */
        fun newInstance(
            title: String,
            message: String,
            onClickAgreeListener: PromotionDetailsListener,
        ): PromotionDetailsDialog {
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(MESSAGE, message)
            val promotionDetailsDialog = PromotionDetailsDialog()
            // Only the title and message go into the arguments Bundle, and the listener is set
            // straight on the instance.
            promotionDetailsDialog.listener = onClickAgreeListener
            promotionDetailsDialog.arguments = bundle
            return promotionDetailsDialog
        }
    }

    interface PromotionDetailsListener {
        fun onAgree()
        fun onDisagree()
    }

    private val binding by viewBinding(AgreeDialogBinding::bind)
    private var listener: PromotionDetailsListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it happens here and not in
        // onViewCreated.
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString(TITLE)
        val  message = arguments?.getString(MESSAGE)
        with(binding) {
            tvTitle.text = title
            tvMessage.text = message

            // With no listener, only Disagree stays visible, and tapping it dismisses the dialog
            // with no callback.
            if (listener == null) {
                btnAgree.visibility = View.GONE
            }
            btnAgree.onClick {
                onAgreeClicked()
            }
            btnDisagree.onClick {
                onDisagreeClicked()
            }
        }
    }

    private fun onAgreeClicked() {
        // The dialog is dismissed first, then the listener is told, so the callback runs while the
        // dialog is already closing.
        dismiss()
        listener?.onAgree()
    }
    private fun onDisagreeClicked() {
        dismiss()
        listener?.onDisagree()
    }
}
