package invoices

import android.view.View
import app.biometric2.ServiceSession
import app.events.EventBridge
import app.ui.BaseFragment
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import ro.ppcenergy.myppc.R

/**
 * Base of the payment screens: the progress wheel of their layouts (id progress_whell), the
 * session and analytics under the names these screens use, and the fault dialog.
 */
abstract class InvoicesBaseFragment(layoutId: Int) : BaseFragment(layoutId) {

    val session: ServiceSession
        get() = storage

    val eventBridge: EventBridge
        get() = analytics

    fun session(): ServiceSession = storage

    fun analytics(): EventBridge = analytics

    open fun showLoading() {
        view?.findViewById<View>(R.id.progress_whell)?.visibility = View.VISIBLE
    }

    open fun hideLoading() {
        view?.findViewById<View>(R.id.progress_whell)?.visibility = View.GONE
    }

    /**
     * A fault that arrives after the screen has gone is dropped.
     */
    open fun showFault(fault: Fault) {
        if (!isVisible) return
        hideLoading()
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
    }
}
