/*
 * Adapts NavigationController onto the static Navigator helpers: each method forwards to one
 * Navigator call with the held activity, and push messages, which may be null, pass through
 * unchanged.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import app.dashboard.DashboardRoute
import com.melnetro.myenel.notifications.EnelPushMessage

/**
 * Opens the dashboard's targets in the activity's content frame through [Navigator].
 */
class ActivityNavigator(private val activity: FragmentActivity) : NavigationController {
    /**
     * Clears the activity's back stack at once rather than scheduling it.
     */
    override fun resetNavigation() = Navigator.clearBackStackImmediate(activity)

    override fun navigateTo(route: DashboardRoute) = Navigator.gotoScreen(activity, route)

    /**
     * showLogin and showUnlock both end in openRequests, so both land on the same screen.
     */
    override fun showLogin() = Navigator.openRequests(activity)

    /** A logged-in session that is locked is unlocked through the login screen. */
    override fun showUnlock() = Navigator.openRequests(activity)

    override fun showIndex(pushMessage: EnelPushMessage?) = Navigator.openNotification(activity, pushMessage)

    override fun showInvoicesAndPayments(pushMessage: EnelPushMessage?) = Navigator.openPaymentMessage(activity, pushMessage)

    override fun showMyAccount(pushMessage: EnelPushMessage?) = Navigator.openPushFragment(activity, pushMessage)

    override fun showContact(pushMessage: EnelPushMessage?) = Navigator.openContactFromPush(activity, pushMessage)

    override fun showDeals() = Navigator.openOffers(activity)

    override fun showPromotions() = Navigator.openPromotions(activity)

    override fun showUsefulInformation() = Navigator.openUsefulInformation(activity)

    override fun showBraraVio() = Navigator.openBraraVio(activity)

    /**
     * The points entry forwards to openHomeFragment.
     */
    override fun showEnelPoints() = Navigator.openHomeFragment(activity)
}
