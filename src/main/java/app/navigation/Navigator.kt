/*
 * Drives screen changes in a single-activity app by swapping fragments into the content_frame
 * container and recording each swap on the fragment back stack under a tag. Most open methods
 * build a fragment, sometimes attach a Bundle argument, and hand it to showFragment. showFragment
 * does nothing when the activity or fragment is null, or when a fragment of the same class already
 * fills the container. Portal links first try an external ACTION_VIEW intent and fall back to an
 * in-app fragment when no app can handle it. The back-stack helpers read and pop that same stack,
 * and looking up a fragment by position works because each entry is named with the tag its
 * fragment was added under.
 */
package app.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.associate.AssociateAccountFragment
import app.account.associate.AssociateAccountFragment2
import app.account.associate.AssociateParams
import app.account.associate.MigrateAssociateParams
import app.balance.CurrentBalanceFragment
import app.biometric.BiometricSettingsFragment
import app.cards.MyCardsFragment
import app.consents.ui.ConsentSummaryFragment
import app.consents.ui.ConsentsFragment
import app.consents.ui.PdfFragment
import app.consumption.EditConsumptionPointFragment
import app.consumption.ManageConsumptionPointsFragment
import contact.ContactDataFragment
import app.dashboard.DashboardFragment
import app.dashboard.DashboardRoute
import app.gdpr.GdprDetailsFragment
import app.gdpr.GdprFragment
import app.home.HomeFragment
import app.migrate.MigrateAccountsFragment
import app.migrate.MigrateParams
import app.notifications.NotificationSettingsFragment
import app.braravio.BraraVioFragment
import app.recoverpassword.AuthenticationFragment
import app.payment.PaymentWebFragment
import app.push.PushMessageFragment
import app.search.SearchViewModel
import app.jaldalio.InfoFragment
import app.jaldalio.LegalNoticeFragment
import app.jaldalio.OffersFragment
import app.jaldalio.PromotionsFragment
import app.jaldalio.UsefulInfoFragment
import manageaccount.ManageAccountFragment
import com.melnetro.myenel.account.electronicinvoice.ElectronicInvoiceFragment
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.GDPRItem
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage
import com.melnetro.myenel.payments.PaymentsSectionFragment
import com.melnetro.myenel.solicitari.NewContactFragment
import com.melnetro.myenel.solicitari.newissue.SolicitareNewFragment as NewIssueFragment
import com.melnetro.myenel.solicitari.search.SolicitariSearchFragment
import points.EnelPointsFragment
import ui.account.business.BusinessCustomerData
import ui.account.business.CreateBusinessAccountFragment
import ui.createaccount.CreatePersonalAccountFragment
import ui.createaccount.NewCustomerData
import ro.ppcenergy.myppc.R
import logging.Logger

/**
 * Holds no state of its own; every method reads and changes the fragment manager of the activity
 * it is given, so calls made with different activities do not affect each other.
 */
object Navigator {

    fun openConsumptionPoint(activity: FragmentActivity?, consumptionPoint: ConsumptionPoint?) {
        val fragment = EditConsumptionPointFragment()
        fragment.setConsumptionPoint(consumptionPoint)
        // The point is set before the transaction, but if an edit screen is already in the
        // container, showFragment drops this new instance and the new point is never shown.
        showFragment(activity, fragment, EditConsumptionPointFragment.TAG)
    }

    fun openHomeFragment(activity: FragmentActivity?) {
        val homeFragment = EnelPointsFragment()
        showFragment(activity, homeFragment, EnelPointsFragment.tag)
    }

    fun openBillFragment(activity: FragmentActivity?) {
        val billFragment = InfoFragment()
        showFragment(activity, billFragment, InfoFragment.TAG)
    }

    fun openDetailsById(activity: FragmentActivity?, id: Int) {
        val gdprFragment = GdprFragment.newInstance(id)
        showFragment(activity, gdprFragment, GdprFragment.TAG)
    }

    fun openGdprItem(activity: FragmentActivity?, gdprItem: GDPRItem?) {
        val gdprFragment = GdprDetailsFragment.newInstance(gdprItem)
        showFragment(activity, gdprFragment, GdprDetailsFragment.getTagName())
    }

    fun openNotification(activity: FragmentActivity?, notifMessage: EnelPushMessage?) {
        val notifFragment = PushMessageFragment.newInstance(notifMessage)
        showFragment(activity, notifFragment, PushMessageFragment.TAG)
    }

    fun openPaymentUrl(activity: FragmentActivity?, paymentUrl: String?) {
        val paymentWebFragment = PaymentWebFragment()
        val bundle = Bundle()
        // The key "payment_url" must match the key PaymentWebFragment reads from its arguments; a
        // null url is stored as null under that key.
        bundle.putString("payment_url", paymentUrl)
        paymentWebFragment.arguments = bundle
        showFragment(activity, paymentWebFragment, PaymentWebFragment.TAG)
    }

    fun openSection(activity: FragmentActivity?) {
        val fragment = SearchViewModel()
        showFragment(activity, fragment, SearchViewModel.TAG)
    }

    fun openPaymentMessage(activity: FragmentActivity?, notifMessage: EnelPushMessage?) {
        val paymentsSectionFragment = PaymentsSectionFragment.newInstance(notifMessage)
        showFragment(activity, paymentsSectionFragment, PaymentsSectionFragment.getTag())
    }

    fun openWebsite(activity: FragmentActivity?) {
        // Returns early because startActivity below needs a real activity; showFragment alone
        // would only guard the fallback path.
        if (activity == null) {
            return
        }

        try {
            // The address is the portal system property, or its fallback when the property is
            // unset, with "/pp" appended. If no installed app handles ACTION_VIEW for it,
            // startActivity throws ActivityNotFoundException and LegalNoticeFragment is shown in
            // the app instead.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(System.getProperty("myppc.portal.url", "https://portal.example") + "/pp")
            )
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val fragment = LegalNoticeFragment()
            showFragment(activity, fragment, LegalNoticeFragment.TAG)
        }
    }

    fun openDefaultFragment(activity: FragmentActivity?) {
        val fragment = HomeFragment.newInstance()
        showFragment(activity, fragment, HomeFragment.TAG)
    }

    fun openPushFragment(activity: FragmentActivity?, paymentsMessage: EnelPushMessage?) {
        val settingsFragment = ManageAccountFragment.newInstance(paymentsMessage)
        showFragment(activity, settingsFragment, ManageAccountFragment.getTag())
    }

    fun openSupportSection(activity: FragmentActivity?) {
        val settingsFragment = ManageConsumptionPointsFragment()
        showFragment(activity, settingsFragment, ManageConsumptionPointsFragment.tag)
    }

    fun openIdAndName(activity: FragmentActivity?, id: Int, name: String?) {
        // Uses the same fragment class as openSupportSection and openDetails, so while a
        // ManageConsumptionPointsFragment fills the container, showFragment ignores this call and
        // the new id and name are not applied.
        val settingsFragment = ManageConsumptionPointsFragment.newInstanceWithId(id, name)
        showFragment(activity, settingsFragment, ManageConsumptionPointsFragment.tag)
    }

    fun openDetails(activity: FragmentActivity?, id: Int, name: String?, clientNumber: String?) {
        val settingsFragment = ManageConsumptionPointsFragment.newInstanceWithClient(id, name, clientNumber)
        showFragment(activity, settingsFragment, ManageConsumptionPointsFragment.tag)
    }

    fun openElectronicInvoice(activity: FragmentActivity?) {
        val invoiceFragment = ElectronicInvoiceFragment()
        showFragment(activity, invoiceFragment, ElectronicInvoiceFragment.TAG)
    }

    fun openSupport(activity: FragmentActivity?) {
        val supportFragment = NotificationSettingsFragment()
        // The !! throws NullPointerException when the tag is null, before showFragment runs.
        showFragment(activity, supportFragment, NotificationSettingsFragment.tag!!)
    }

    fun openPromotions(activity: FragmentActivity) {
        try {
            // The same browser-first pattern as openWebsite, with the path
            // "/router/route/promotii". The activity is non-null here, so there is no guard, and
            // gotoScreen can pass its own activity straight through.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(System.getProperty("myppc.portal.url", "https://portal.example") + "/router/route/promotii")
            )
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val promotionsFragment = PromotionsFragment()
            showFragment(activity, promotionsFragment,PromotionsFragment.TAG)
        }

    }

    fun openBraraVio(activity: FragmentActivity?) {
        val braraVioFragment = BraraVioFragment()
        showFragment(activity, braraVioFragment, BraraVioFragment.getTag())
    }

    fun gotoScreen(activity: FragmentActivity, route: DashboardRoute?) {
        // Logging comes before the null check, so a null route still shows up in the log.
        Logger.debug("Navigation gotoScreen: %s", route)
        if (route == null) {
            return
        }
        // Routes not listed fall into the empty else and leave the screen unchanged. Routes whose
        // target takes a message pass null; for example, INVOICES_AND_PAYMENTS opens the payments
        // screen with no message.
        when (route) {
            DashboardRoute.DASHBOARD -> openDashboard(activity)
            DashboardRoute.INDEX -> openNotification(activity, null)
            DashboardRoute.INVOICES_AND_PAYMENTS -> openPaymentMessage(activity, null)
            DashboardRoute.MANAGE_ACCOUNT -> openPushFragment(activity, null)
            DashboardRoute.PROMOTIONS -> openPromotions(activity)
            DashboardRoute.DEALS -> openOffers(activity)
            DashboardRoute.USEFUL_INFORMATIONS -> openUsefulInformation(activity)
            DashboardRoute.QUICK_BALANCE -> openBraraVio(activity)
            DashboardRoute.ENEL_POINTS -> openHomeFragment(activity)
            DashboardRoute.CONTACT -> openContactFromPush(activity, null);
            else -> {}
        }
    }

    fun openNewContact(activity: FragmentActivity?) {
        val fragment = NewIssueFragment()
        // Shares the tag string with openContactFromPush, so back stack entries from both methods
        // carry the same name.
        showFragment(activity, fragment, "NewContactFragment")
    }

    fun openSolicitariSearch(activity: FragmentActivity?) {
        val fragment = SolicitariSearchFragment()
        showFragment(activity, fragment, "SolicitariSearchFragment")
    }

    fun openTermsAndConditions(activity: FragmentActivity?) {
        if (activity == null) {
            return
        }
        // The activity is checked first because getString needs it to resolve the title. The PDF
        // address is the portal property, or its fallback, followed by "/my".
        val fragment = PdfFragment.newInstance(System.getProperty("myppc.portal.url", "https://portal.example") + "/my", activity.getString(R.string.terms_and_conditions))
        showFragment(activity, fragment, PdfFragment.TAG)
    }

    fun openUsefulInformation(activity: FragmentActivity) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(System.getProperty("myppc.portal.url", "https://portal.example") + "/router/route/informatii")
            )
            // Falls back to UsefulInfoFragment when no app can open the "/router/route/informatii"
            // address.
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val usefulInfoFragment = UsefulInfoFragment()
            showFragment(activity, usefulInfoFragment, UsefulInfoFragment.TAG)
        }
    }

    fun openUrl(activity: FragmentActivity?, url: String?) {
        if (activity == null) {
            return
        }

        // A null url returns silently. Otherwise any exception from parsing or startActivity,
        // including ActivityNotFoundException, is only logged, with no in-app fallback.
        if (url == null) {
            return
        }

        try {
            val openUrlIntent = Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(url))
            activity.startActivity(openUrlIntent)
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

    fun dialPhone(activity: FragmentActivity, phoneNumber: String) {
        try {
            // ACTION_CALL places the call directly instead of opening the dialer. Without the
            // CALL_PHONE permission, startActivity throws SecurityException, which is caught and
            // logged like any other failure.
            val dialNumberIntent = Intent(Intent.ACTION_CALL)
                    .setData(Uri.parse("tel:" + phoneNumber))
            activity.startActivity(dialNumberIntent)
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

    private fun showFragment(activity: FragmentActivity?, fragment: Fragment?, tag: String) {
        if (activity == null) {
            return
        }

        // Comparing javaClass means two instances of the same class with different arguments count
        // as the same screen, so the second one is discarded.
        val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.content_frame)

        fragment ?: return
        if (currentFragment != null && currentFragment.javaClass == fragment.javaClass) {
            return
        }

        // replace removes whatever is in content_frame. The tag names both the fragment and the
        // back stack entry, which fragmentAt relies on. The four animations are enter, exit,
        // pop-enter and pop-exit, so going back slides the other way. Committing after the
        // activity saved its state throws IllegalStateException; it is caught and logged, so the
        // navigation is dropped instead of crashing.
        try {
            activity.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(R.id.content_frame, fragment, tag)
                .addToBackStack(tag)
                .commit()
        } catch (ise: IllegalStateException) {
            Logger.error(ise)
        }
    }

    fun popFragment(activity: FragmentActivity?) {
        if (activity == null) {
            return
        }


        // Pops only when there are at least two entries, so the bottom screen stays: with a count
        // of 1 nothing happens. popBackStack is asynchronous, so a count read right afterwards
        // does not yet reflect the pop.
        if (getBackStackCount(activity) > 1) {
            activity.supportFragmentManager.popBackStack()
        }
    }

    // Like showFragment, but with fade animations and without catching IllegalStateException.
    private fun showFragmentWithFade(activity: FragmentActivity?, fragment: Fragment?, tag: String) {
        if (activity == null) {
            return
        }

        val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.content_frame)

        fragment ?: return
        if (currentFragment != null && currentFragment.javaClass == fragment.javaClass) {
            return
        }

        // Unlike in showFragment, an IllegalStateException from commit here reaches the caller.
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .replace(R.id.content_frame, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun clearBackStackImmediate(activity: FragmentActivity?) {
        if (activity == null) {
            return
        }

        val fm = activity.supportFragmentManager
        // Pops the count minus one entries synchronously. With 4 entries the loop runs 3 times and
        // leaves the bottom one; with 0 or 1 entries the range is empty.
        for (i in 0 until fm.backStackEntryCount - 1) {
            fm.popBackStackImmediate()
        }
    }

    fun clearBackStack(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        // popBackStack only enqueues a pop, so the count is read once as the range bound. With 4
        // entries, 3 pops are queued and run when the manager next executes its pending
        // operations.
        for (i in 0 until fm.backStackEntryCount - 1 ) {
            fm.popBackStack()
        }
    }

    /**
     * Pops every entry above the one named with DashboardFragment's class name and keeps that
     * entry, because flags 0 is not inclusive; if no entry has that name, nothing is popped. The
     * cast throws ClassCastException when the activity is not a MainActivity.
     */
    fun popBackTo(activity: FragmentActivity) {
        (activity as MainActivity).supportFragmentManager.popBackStack(
            DashboardFragment::class.java.name,
            0
        )
    }

    private fun fragmentAt(activity: FragmentActivity?, index: Int): Fragment? {
        var fragment: Fragment? = null
        // Returns null on an empty stack, so getTopFragment yields null when nothing has been
        // pushed. Otherwise the index must lie in 0 until the count, or getBackStackEntryAt
        // throws.
        if ((getBackStackCount(activity) <= 0)) {
            return fragment
        }

        with (activity?.supportFragmentManager) {
            if (this != null) {
                // Finds the fragment by the entry's name, which equals the tag passed to
                // showFragment; the result is null if no added fragment has that tag.
                fragment = this.findFragmentByTag(this.getBackStackEntryAt(index).name)
            }
        }
        return fragment
    }

    fun getBackStackCount(activity: FragmentActivity?): Int {
        return if (activity != null) {
            // A null activity counts as an empty stack, which makes popFragment and fragmentAt do
            // nothing.
            activity.supportFragmentManager.backStackEntryCount
        } else 0
    }

    fun getTopFragment(activity: FragmentActivity): Fragment? {
        // With 3 entries this reads index 2, the most recently added entry.
        return fragmentAt(activity, getBackStackCount(activity) - 1)
    }

    fun openInvoiceDetail(activity: FragmentActivity?, params: AssociateParams?) {
        val associateFragment = AssociateAccountFragment.newInstance(params)
        showFragment(activity, associateFragment, AssociateAccountFragment.TAG)
    }

    fun openPaymentDetail(activity: FragmentActivity?, params: MigrateAssociateParams?) {
        val associateFragment = AssociateAccountFragment2.newInstance(params)
        // The tag comes from AssociateAccountFragment2's own getClassTag, which keeps its entry
        // apart from the AssociateAccountFragment entry named by TAG.
        showFragment(activity, associateFragment, AssociateAccountFragment2.getClassTag())
    }

    fun openSettingsScreen(activity: FragmentActivity?) {
        val consetnsFragment = ConsentsFragment()
        showFragment(activity, consetnsFragment, ConsentsFragment.TAG)
    }

    fun openConsent(activity: FragmentActivity?, consentDescriptionUrl: String, title: String?) {
        // All PDF screens share PdfFragment, so while one PDF is shown, opening a consent, the
        // terms or the about document is ignored. The URL is required, but the title may be null.
        val pdfFragment = PdfFragment.newInstance(consentDescriptionUrl, title)
        showFragment(activity, pdfFragment, PdfFragment.TAG)
    }

    fun openConsentSummary(activity: FragmentActivity?) {
        val consentSummaryFragment = ConsentSummaryFragment()
        showFragment(activity, consentSummaryFragment, ConsentSummaryFragment.TAG)
    }

    fun openEnergyDetails(activity: FragmentActivity?, businessCustomerData: BusinessCustomerData?) {
        val fragment = CreateBusinessAccountFragment.newInstance(businessCustomerData)
        // The entry is named with CreatePersonalAccountFragment.TAG, the same name
        // openParamsFragment uses, although the fragment comes from CreateBusinessAccountFragment.
        showFragment(activity, fragment, CreatePersonalAccountFragment.TAG)
    }

    fun openParamsFragment(activity: FragmentActivity?, params: NewCustomerData) {
        val paramsFragment = CreatePersonalAccountFragment.newInstance(params)
        showFragment(activity, paramsFragment, CreatePersonalAccountFragment.TAG)
    }

    fun doNothing(activity: FragmentActivity?) {
    }

    fun openPointsFragment(activity: FragmentActivity?, migrateParams: MigrateParams?) {
        val fragment = MigrateAccountsFragment.newInstance(migrateParams)
        showFragment(activity, fragment, MigrateAccountsFragment.TAG)
    }


    fun openMyCards(activity: FragmentActivity?) {
        val myCardsFragment = MyCardsFragment()
        showFragment(activity, myCardsFragment, "MyCardsFragment")
    }

    fun openAboutApplication(activity: FragmentActivity?) {
        if (activity == null) {
            return
        }
        // The about PDF address comes from its own system property with its own fallback, not from
        // the portal property the other links use.
        val fragment = PdfFragment.newInstance(System.getProperty("myppc.about.url", "https://www.utility.example/wp-content/uploads/despre-aplicatie.pdf"), activity.getString(R.string.about_application))
        showFragment(activity, fragment, PdfFragment.TAG)
    }

    fun openRequests(activity: FragmentActivity?) {
        val fragment = AuthenticationFragment()
        showFragment(activity, fragment, AuthenticationFragment.className)
    }

    fun openSupportTicket(activity: FragmentActivity) {
        val fragment = BiometricSettingsFragment()
        // The tag is read from the new instance's logTag rather than from a class constant.
        showFragment(activity, fragment, fragment.logTag)
    }

    fun openContactFromPush(activity: FragmentActivity?, enelPushMessage: EnelPushMessage?) {
        val fragment = NewContactFragment()
        showFragment(activity, fragment, "NewContactFragment")
    }

    fun openIntroduction(activity: FragmentActivity?) {
        val fragment = ContactDataFragment()
        showFragment(activity, fragment, ContactDataFragment.tag)
    }

    fun openOrganization(activity: FragmentActivity?, organizationId: Int) {
        val fragment = CurrentBalanceFragment()

        val arguments = Bundle()
        // The key "organization_id" must match the key CurrentBalanceFragment reads from its
        // arguments.
        arguments.putInt("organization_id", organizationId)

        fragment.arguments = arguments

        showFragment(activity, fragment, CurrentBalanceFragment.TAG)
    }

    fun openDashboard(activity: FragmentActivity?) {
        val fragment = DashboardFragment()
        // Uses the fade transition, which does not catch IllegalStateException. popBackTo stops at
        // this entry only if logTag equals DashboardFragment's class name.
        showFragmentWithFade(activity, fragment, fragment.logTag)
    }

    // open in browser
    fun openOffers(activity: FragmentActivity) {

        try {
            // The same browser-first pattern with the path "/router/route/oferte"; OffersFragment
            // is the in-app fallback when no app handles the intent.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(System.getProperty("myppc.portal.url", "https://portal.example") + "/router/route/oferte")
            )
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val offersFragment = OffersFragment()
            showFragment(activity, offersFragment, OffersFragment.TAG)
        }

    }

}
