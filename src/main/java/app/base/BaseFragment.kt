/*
 * Base fragment that lazily reads the application's AppComponent on first access and reports no
 * bottom bar unless a subclass overrides it.
 */
package app.base

import androidx.fragment.app.Fragment
import app.di.AppComponent
import com.melnetro.myenel.MyEnelApplication

open class BaseFragment : Fragment() {

    val appComponent: AppComponent by lazy {
        (requireContext().applicationContext as MyEnelApplication).appComponent
    }

    open fun hasBottomBar(): Boolean = false
}
