/*
 * Base for the app's fragments that injects ServiceSession and EventBridge from the application's
 * AppComponent. It logs lifecycle steps and forwards pause and resume to Adobe MobileCore
 * lifecycle tracking. It also offers helpers for the top child fragment on the back stack, a
 * global SVG-capable Coil image loader and hiding the keyboard. Injection happens in onAttach, so
 * the injected fields are usable from then on.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.di.AppComponent
import com.adobe.marketing.mobile.MobileCore
import com.melnetro.myenel.MyEnelApplication
import coil.ComponentRegistry
import coil.ImageLoader
import coil.Coil
import coil.request.CachePolicy
import javax.inject.Inject
import app.biometric2.ServiceSession
import app.events.EventBridge
import logging.Logger
import coil.decode.SvgDecoder

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {
    val logTag = "[${this.javaClass.simpleName}]"

    private val disposables = DisposableRegistry()
    private var paused: Boolean = false
    /**
     * Lazy because requireContext() throws before attach. The first read must come after the
     * fragment is attached.
     */
    val appComponent: AppComponent by lazy {
        (requireContext().applicationContext as MyEnelApplication).appComponent
    }
    private val childFragmentCount: Int
        get() = childFragmentManager.backStackEntryCount

    fun isToolbarVisible(): Boolean = false

    /**
     * With three back-stack entries this looks up index 2, the most recent one. It is null when
     * the back stack is empty.
     */
    val topChildFragment: Fragment?
        get() = getChildFragmentAt(childFragmentCount - 1)

    private fun getChildFragmentAt(i: Int): Fragment? =
        if (childFragmentCount > 0)
            childFragmentManager.let {
                // Looks the fragment up by a tag equal to the back-stack entry name, so child
                // fragments must be added with a tag matching that name.
                it.findFragmentByTag(
                    it.getBackStackEntryAt(i).name
                )
            }
        else
            null

    @Inject
    lateinit var storage: ServiceSession

    @Inject
    lateinit var analytics: EventBridge

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills storage and analytics. Reading them before this line throws, since they are
        // lateinit.
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding here, before any addDisposable call, avoids the IllegalStateException thrown by
        // DisposableRegistry.
        disposables.bindTo(lifecycle)
        Logger.tag(logTag).i("onCreate()")
    }

    override fun onPause() {
        super.onPause()
        paused = true
        Logger.tag(logTag).i("onPause()")
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        Logger.tag(logTag).i("onResume()")
        // Sets the application again on each resume before starting the lifecycle session, which
        // pairs with lifecyclePause in onPause.
        MobileCore.setApplication(activity?.application)
        MobileCore.lifecycleStart(null)
    }

    fun initImageLoader() {
        val context = requireContext()
        val imageLoader = ImageLoader.Builder(context).apply {
            components(
                ComponentRegistry.Builder().apply {
                    add(SvgDecoder.Factory())
                }.build()
            )
            memoryCachePolicy(CachePolicy.ENABLED)
        }.build()
        // Replaces the process-wide Coil loader, so it affects image loads everywhere in the app,
        // not just in this fragment.
        Coil.setImageLoader(imageLoader)
    }

    fun hideKeyboard() {
        // Returns early when no view in the activity has focus, since a window token is needed.
        val view = activity?.currentFocus ?: return
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
