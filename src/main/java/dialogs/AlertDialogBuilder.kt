/*
 * Wraps AlertDialog.Builder in a fluent API where every setter returns this wrapper, and adds a
 * touch-outside cancel flag that the platform builder cannot hold. Most setters pass their values
 * straight to the inner builder. The flag waits in a field until create() applies it to the
 * finished dialog, so create(), build() and show() all honour it.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog

/**
 * AlertDialog.Builder with the one setting it lacks, setCanceledOnTouchOutside, applied when the
 * dialog is created. setButton sets the dialog's single (positive) button.
 */
class AlertDialogBuilder @JvmOverloads constructor(context: Context?, @StyleRes theme: Int = 0) {
    /**
     * requireNotNull throws IllegalArgumentException when the context is null, so no builder
     * exists without one. Theme 0 leaves the choice of theme to AlertDialog.Builder.
     */
    private val builder = AlertDialog.Builder(requireNotNull(context), theme)
    /**
     * Null means setCanceledOnTouchOutside was never called, and create() then leaves the dialog's
     * own default in place. True or false is applied as given.
     */
    private var canceledOnTouchOutside: Boolean? = null

    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

    fun setTitle(title: CharSequence?) = apply { builder.setTitle(title) }

    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

    fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
        apply { builder.setPositiveButton(text, listener) }

    fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
        apply { builder.setPositiveButton(text, listener) }

    fun setNegativeButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
        apply { builder.setNegativeButton(text, listener) }

    fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
        apply { builder.setNegativeButton(text, listener) }

    fun setNeutralButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
        apply { builder.setNeutralButton(text, listener) }

    /**
     * This sets the positive button, so calling it together with setPositiveButton keeps only the
     * later text and listener.
     */
    fun setButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
        apply { builder.setPositiveButton(text, listener) }

    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

    fun create(): AlertDialog {
        val dialog = builder.create()
        // The flag belongs to the dialog rather than the builder, so it can only be set once
        // builder.create() has returned.
        canceledOnTouchOutside?.let { dialog.setCanceledOnTouchOutside(it) }
        return dialog
    }

    /** The splash builds its update dialog to show it: build() shows what it creates. */
    fun build(): AlertDialog = show()

    /**
     * Shows the dialog and returns that same instance, so the caller can dismiss it later.
     */
    fun show(): AlertDialog = create().also { it.show() }
}
