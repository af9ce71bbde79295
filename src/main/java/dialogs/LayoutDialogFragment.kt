/*
 * Base for dialog fragments whose content layout is passed to the AppCompatDialogFragment
 * constructor, so the inherited onCreateView inflates it without an override. Attach injects the
 * session and event services, and onCreate applies the small slide-in theme and binds a disposable
 * registry to the lifecycle. onViewCreated then runs onViewBound, setupListeners and onLayoutReady
 * in that order.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.biometric2.ServiceSession
import app.events.EventBridge
import app.ui.DisposableRegistry
import com.melnetro.myenel.MyEnelApplication
import javax.inject.Inject
import logging.Logger
import ro.ppcenergy.myppc.R

/**
 * With a layout id of 0 the inherited onCreateView returns null, so a subclass must then inflate
 * its own view.
 */
abstract class LayoutDialogFragment(@LayoutRes contentLayoutId: Int) : AppCompatDialogFragment(contentLayoutId) {

    @Inject lateinit var storage: ServiceSession
    @Inject lateinit var analytics: EventBridge

    private var paused = false
    private val disposables = DisposableRegistry()

    /**
     * Needs the application to be MyEnelApplication. The injected fields stay unset until attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().injectLayoutDialogFragment(this)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)

        // manage disposables
        disposables.bindTo(lifecycle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        paused = true
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewBound(view)
        setupListeners()
        onLayoutReady()
    }

    /**
     * Adds itself through a committed transaction. An IllegalStateException, as when the host
     * state is already saved, is logged, and the dialog is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            Logger.error(e)
        }
    }

    protected open fun onViewBound(view: View) {
        // Do nothing
    }

    protected open fun setupListeners() {
        // Do nothing
    }

    protected fun onLayoutReady() {
    }

    /**
     * Hides the soft keyboard using the focused child's window token. With no view or no focused
     * child, nothing happens.
     */
    fun hideKeyboard() {
        view?.let { view ->
            view.findFocus()?.let {
                val inputMethodManager =
                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
