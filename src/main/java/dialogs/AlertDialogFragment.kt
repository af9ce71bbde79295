/*
 * Shows a message with an optional title and optional OK and Cancel buttons, built through the
 * companion's factory methods. Each factory puts the message, and sometimes a title or a layout,
 * into the arguments, and puts the listeners into instance fields. onCreateView finds the four
 * views in the chosen layout, and onViewCreated fills in the texts and hides each button whose
 * listener is null. A tap dismisses the dialog first and then runs the listener. Listeners must be
 * set before the view is created, and every factory sets them before returning.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melnetro.myenel.debug.onClick
import logging.Logger
import ro.ppcenergy.myppc.R

/**
 * Message dialog whose OK and Cancel buttons appear only when the matching listener is set.
 * Listeners live in fields, not in arguments, so set them before showing. They are the callers'
 * closures and are not saved: a dialog the framework re-creates (rotation, process restore) has
 * none, so it dismisses itself, as the action it was shown for can no longer run. The message,
 * title and layout are kept in the arguments.
 */
class AlertDialogFragment : BaseDialogFragment() {

    /**
     * Falls back to dialog_alert when there are no arguments or ARG_LAYOUT is absent, so only
     * createWithLayout and createWithButtons change the layout.
     */
    @get:LayoutRes
    private val layoutRes: Int get() = arguments?.getInt(ARG_LAYOUT, R.layout.dialog_alert) ?: R.layout.dialog_alert

    /**
     * Assigned in onCreateView. setTitle and setMessage assert these are non-null, so call them
     * only once the view exists and the layout holds tv_title and tv_message.
     */
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var okButton: TextView? = null
    private var cancelButton: TextView? = null
    /**
     * A null listener hides its button in onViewCreated. These two fields alone decide which
     * buttons are visible.
     */
    private var okListener: DialogInterface.OnClickListener? = null
    private var cancelListener: DialogInterface.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after BaseDialogFragment.onCreate, which has already set the same style and bound
        // the disposables.
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)
        // Re-created by the framework: the listeners are gone, so no button could act.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutRes, container, false)
        titleView = view.findViewById(R.id.tv_title)
        messageView = view.findViewById(R.id.tv_message)
        okButton = view.findViewById(R.id.btn_ok)
        cancelButton = view.findViewById(R.id.btn_cancel)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments

        // Only createWithTitle stores ARG_TITLE, so every other factory shows the
        // dialog_alert_title string.
        val title = args?.getString(ARG_TITLE) ?: getString(R.string.dialog_alert_title)
        setTitle(title)
        setMessage(args?.getString(ARG_MESSAGE))

        okButton?.onClick { confirm() }
        cancelButton?.onClick { cancel() }

        if (okListener != null) {
            okButton?.visibility = View.VISIBLE
        } else {
            okButton?.visibility = View.GONE
        }

        if (cancelListener != null) {
            cancelButton?.visibility = View.VISIBLE
        } else {
            cancelButton?.visibility = View.GONE
        }

    }

    /**
     * Dismisses before notifying, so the listener runs while the dialog is already closing. which
     * is always 0, for Cancel too, so one listener shared by both buttons cannot tell them apart.
     */
    fun confirm() {
        dismiss()
        if (okListener != null) {
            okListener!!.onClick(dialog, 0)
        }
    }

    fun cancel() {
        dismiss()
        if (cancelListener != null) {
            cancelListener!!.onClick(dialog, 0)
        }
    }

    /**
     * BaseDialogFragment.show already logs IllegalStateException. This wider catch also logs any
     * other exception, so showing never throws to the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun setOkListener(listener: DialogInterface.OnClickListener?) {
        okListener = listener
    }

    fun setCancelListener(listener: DialogInterface.OnClickListener?) {
        cancelListener = listener
    }

    fun setTitle(title: String?) {
        titleView!!.text = title
    }

    fun setMessage(message: String?) {
        messageView!!.text = message
    }

    companion object {

        private const val ARG_MESSAGE = "message"
        private const val ARG_TITLE = "title"
        private const val ARG_LAYOUT = "layout"

        val TAG = AlertDialogFragment::class.java.simpleName

        /** The companion itself, under the name some callers reach it by. */
        val factory get() = this

        /**
         * On the JVM the getter of tag would be named getTag and clash with the getTag() function
         * below. JvmName renames it to tagValue so both can exist.
         */
        @get:JvmName("tagValue")
        val tag: String get() = TAG

        fun getTag(): String {
            return TAG
        }

        /**
         * Only the message and the layout survive re-creation. A null listener leaves its button
         * hidden.
         */
        fun createWithLayout(
            @LayoutRes layoutRes: Int,
            message: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelListener: DialogInterface.OnClickListener?
        ): DialogFragment {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            args.putInt(ARG_LAYOUT, layoutRes)
            dialog.arguments = args
            dialog.setOkListener(okListener)
            dialog.setCancelListener(cancelListener)
            return dialog
        }

        /**
         * getString throws for an unknown id, and unlike createFromResource this method has no
         * fallback.
         */
        fun createWithButtons(
            context: Context,
            @LayoutRes layoutResId: Int,
            @StringRes message: Int,
            positiveListener: DialogInterface.OnClickListener?,
            negativeListener: DialogInterface.OnClickListener?
        ): DialogFragment {
            val strMessage =
                context.getString(message)
            return createWithLayout(layoutResId, strMessage, positiveListener, negativeListener)
        }

        /**
         * Uses the default layout and title. A null okListener gives a dialog with no buttons at
         * all.
         */
        fun createWithMessageAndOk(message: String?, okListener: DialogInterface.OnClickListener?): DialogFragment {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            dialog.arguments = args
            dialog.setOkListener(okListener)
            return dialog
        }

        fun createWithMessageRes(
            context: Context,
            @StringRes messageId: Int,
            okListener: DialogInterface.OnClickListener?
        ): DialogFragment {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            val message = context.getString(messageId)
            args.putString(ARG_MESSAGE, message)
            dialog.arguments = args
            dialog.setOkListener(okListener)
            return dialog
        }

        /**
         * The empty OK listener only makes the OK button visible, so tapping it just dismisses.
         */
        fun createWithMessage(message: String): DialogFragment {
            val dialog = AlertDialogFragment()
            try {
                val args = Bundle()
                args.putString(ARG_MESSAGE, message)
                dialog.arguments = args
                dialog.setOkListener { dialog, which -> }
            } catch (e: Exception) {
                Logger.error(e)
            }
            return dialog
        }

        /**
         * If getString fails, for example for an unknown id, the dialog is still built, with an
         * empty message.
         */
        fun createFromResource(context: Context, messageId: Int): DialogFragment {
            var dialog: DialogFragment
            try {
                val message =
                    context.getString(messageId)
                dialog = createWithMessage(message)
            } catch (x: Exception) {
                dialog = createWithMessage("")
            }
            return dialog
        }

        /**
         * The only factory that sets a title. A null title reads back as null, so the default
         * string is still shown.
         */
        fun createWithTitle(title: String?, message: String?, listener: DialogInterface.OnClickListener?): DialogFragment {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            dialog.arguments = args
            dialog.setOkListener(listener)
            return dialog
        }
    }
}
