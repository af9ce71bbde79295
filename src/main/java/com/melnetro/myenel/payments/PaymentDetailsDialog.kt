/*
 * Shows a small dialog with a title, a message built from a delimited string and a download
 * button. newInstance puts a Serializable PaymentDetails into the fragment arguments and keeps the
 * optional listener in a field. onViewCreated reads the details back and fills the views. A
 * download click dismisses the dialog and then notifies the listener, and the download button is
 * hidden when no listener was given.
 */
package com.melnetro.myenel.payments

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.debug.onClick
import dialogs.LayoutDialogFragment
import ro.ppcenergy.myppc.R
import app.binding.DownloadDialogBinding as DialogDetailsBinding
import java.io.Serializable

class PaymentDetailsDialog : LayoutDialogFragment(R.layout.dialog_details) {
    private val binding by viewBinding(DialogDetailsBinding::bind)

    /**
     * Set only by newInstance; while it is null, onViewCreated hides the download button.
     */
    private var dismissListener: DetailsAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments or no stored details, the method returns before wiring the buttons, so
        // neither button gets a click handler.
        if (arguments == null) {
            return
        }

        val details = arguments?.getSerializable(ARG_PARAMS) as PaymentDetails?

        if (details == null) {
            return
        }

        binding.btnCancel.onClick { dismiss() }
        binding.btnDownload.onClick { onDownloadClicked() }

        binding.tvTitle.text = details.title

        if (details.items != null) {
            // items holds segments separated by "|", which FormUtils.highlightSegments turns into
            // the message text; a null items leaves the message as laid out.
            binding.tvMessage.text = FormUtils.highlightSegments(details.items, "|")
        }

        binding.btnDownload.text = details.downloadLabel

        // Without a listener, a click would only close the dialog, so the button is removed
        // instead.
        if (dismissListener == null) {
            binding.btnDownload.visibility = View.GONE
        }
    }

    private fun onDownloadClicked() {
        // The dialog is dismissed first and the listener is called afterwards.
        dismiss()
        this.dismissListener?.onAction()
    }

    /**
     * The private constructor means instances come only from PaymentDetailsBuilder, and the
     * private setters fix the fields after build; Serializable lets the object travel in the
     * argument Bundle.
     */
    class PaymentDetails private constructor() : Serializable {
        var title: String? = null
            private set
        var items: String? = null
            private set
        var downloadLabel: String? = null
            private set

        class PaymentDetailsBuilder {

            private var title: String? = null
            private var items: String? = null
            private var downloadLabel: String? = null

            /**
             * Copies the builder's current values into a new object; unset fields stay null, and
             * the same builder can build more instances.
             */
            fun build(): PaymentDetails {
                val result = PaymentDetails()
                result.title = title
                result.items = items
                result.downloadLabel = downloadLabel
                return result
            }

            /**
             * Each with* setter returns the builder itself so calls can be chained.
             */
            fun withItems(items: String?): PaymentDetailsBuilder {
                this.items = items
                return this
            }

            fun withDownloadLabel(downloadLabel: String?): PaymentDetailsBuilder {
                this.downloadLabel = downloadLabel
                return this
            }

            fun withTitle(title: String?): PaymentDetailsBuilder {
                this.title = title
                return this
            }
        }

    }

    companion object {

        val TAG = PaymentDetailsDialog::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        private const val ARG_PARAMS = "params"

        /**
         * Details go into the arguments under ARG_PARAMS for onViewCreated to read, while the
         * listener is assigned directly to the instance field; passing null details yields a
         * dialog that returns early in onViewCreated.
         */
        fun newInstance(
            details: PaymentDetails?,
            dismissListener: DetailsAction?
        ): PaymentDetailsDialog {
            val args = Bundle()
            args.putSerializable(ARG_PARAMS, details)
            val fragment = PaymentDetailsDialog()
            fragment.dismissListener = dismissListener
            fragment.arguments = args
            return fragment
        }

    }
}
