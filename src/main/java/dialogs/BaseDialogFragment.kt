/*
 * Base for dialog fragments that supply their own view. It injects the session and event services
 * on attach, applies the small slide-in theme and the window animation, and binds a disposable
 * registry to the fragment's lifecycle. Once the view exists, onViewCreated calls onViewBound,
 * setupListeners and onLayoutReady in that order. A subclass that overrides onViewCreated must
 * call super for these hooks to run.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.biometric2.ServiceSession
import app.events.EventBridge
import app.ui.DisposableRegistry
import com.melnetro.myenel.MyEnelApplication
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import logging.Logger
import ro.ppcenergy.myppc.R

abstract class BaseDialogFragment : AppCompatDialogFragment() {
    @Inject
    lateinit var storage: ServiceSession

    @Inject
    lateinit var analytics: EventBridge

    private var paused = false
    private val disposables = DisposableRegistry()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().injectBaseDialogFragment(this)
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
     * Commits the add transaction directly. A commit after the host state is saved throws
     * IllegalStateException, which is logged, and the dialog is then not shown.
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

    protected open fun onViewBound(view: View?) {
        // Do nothing
    }

    protected open fun setupListeners() {
        // Do nothing
    }

    protected fun onLayoutReady() {
    }

    /**
     * Requires a non-null disposable. The registry was bound to the lifecycle in onCreate.
     */
    protected fun addDisposable(disposable: Disposable?) {
        disposables.addDisposable(disposable!!)
    }

    /**
     * Does nothing unless the view exists and holds a focused child. That child's window token is
     * used to hide the soft keyboard.
     */
    fun hideKeyboard() {
        view?.let { view ->
            view.findFocus()?.let {
                val inputMethodManager =
                    activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
