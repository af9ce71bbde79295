package app.gdpr

import app.ui.BaseFragment
import com.melnetro.myenel.main.MainActivity

/**
 * Base of the two GDPR tab pages (NewGdprFragment, CurrentGdprFragment) that GdprFragment hosts.
 */
abstract class BaseGdprFragment(layoutId: Int) : BaseFragment(layoutId) {

    /**
     * Called by GdprFragment when the pager moves to another page: the keyboard the form page may
     * have opened is closed.
     */
    open fun onPageChanged() {
        (activity as? MainActivity)?.hideKeyboard()
    }
}
