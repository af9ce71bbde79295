package app.navigation

import app.dashboard.DashboardRoute
import com.melnetro.myenel.notifications.EnelPushMessage

/**
 * Where the dashboard's view model sends the user once a section's checks have passed.
 */
interface NavigationController {
    fun resetNavigation()
    fun navigateTo(route: DashboardRoute)
    fun showLogin()
    fun showUnlock()
    fun showIndex(pushMessage: EnelPushMessage?)
    fun showInvoicesAndPayments(pushMessage: EnelPushMessage?)
    fun showMyAccount(pushMessage: EnelPushMessage?)
    fun showContact(pushMessage: EnelPushMessage?)
    fun showDeals()
    fun showPromotions()
    fun showUsefulInformation()
    fun showBraraVio()
    fun showEnelPoints()
}
