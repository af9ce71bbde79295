package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.payments.PaymentsSectionFragment
import ro.ppcenergy.myppc.R
import testing.AppDriver.Companion.topFragmentName

/** The payments section as a person reaches it: signed in, then the dashboard's payments tile. */
object PaymentsScreens {
    fun startSignedIn(app: AppDriver, login: String = "ion.popescu@example.ro", password: String = "Parola123!"): MainActivity {
        val main = app.startApp()
        check(app.waitUntil { topFragmentName(main) == "DashboardFragment" }) { "no dashboard" }
        app.login(main, login, password)
        return main
    }

    fun openSection(app: AppDriver, main: MainActivity): PaymentsSectionFragment {
        main.findViewById<View>(R.id.btn_payments_icon)!!.let { (it.parent as View).performClick() }
        check(app.waitUntil { topFragmentName(main) == "PaymentsSectionFragment" }) { "no payments section: ${AppDriver.texts(main)}" }
        app.idle(500)
        return main.supportFragmentManager.findFragmentById(R.id.content_frame) as PaymentsSectionFragment
    }

    /** Selects tab [index] and returns its page. */
    inline fun <reified T : Fragment> tab(app: AppDriver, section: PaymentsSectionFragment, index: Int): T {
        section.requireView().findViewById<ViewPager>(R.id.view_pager)!!.currentItem = index
        app.idle(300)
        return section.childFragmentManager.fragments.first { it is T } as T
    }

    /** The shown view under [root] whose text is [text], if any. */
    fun withText(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The shown view under [root] whose text holds [part], if any. */
    fun containing(root: View, part: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString().contains(part)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) containing(root.getChildAt(i), part)?.let { return it }
        return null
    }

    /** The row of a list (its child) that holds [view]. */
    fun rowOf(view: View): View {
        var row = view
        while (row.parent !is android.widget.AdapterView<*> && row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        return row
    }
}
