/*
 * Routes dashboard and push-message navigation requests through a chain of guards before calling
 * the navigation controller. Each show method first checks whether its section is blocked, then
 * whether the device is connected, and for protected screens whether the user is logged in and the
 * session unlocked. A route that needs login is kept in pendingRoute until clearPendingRoute
 * replays it. Dashboard events load once per login: the inner observers fill a stack of profile
 * actions that goBack pops into the UI state, and logout empties that stack and resets the loaded
 * flag.
 */
package app.dashboard

import androidx.lifecycle.ViewModel

import app.biometric2.ServiceSession
import connectivity.ConnectivityChecker
import app.navigation.NavigationController
import app.ui.resource.StringProvider
import app.usecase.ui.UiCompletableObserver
import app.usecase.ui.UiSingleObserver

import com.melnetro.myenel.common.rxusecase.GetDashboardEventsUseCase
import com.melnetro.myenel.common.rxusecase.LogoutUseCase
import com.melnetro.myenel.common.rxusecase.ProfileAction
import com.melnetro.myenel.common.utils.AppException
import com.melnetro.myenel.notifications.EnelPushMessage

import ro.ppcenergy.myppc.R

import java.util.Stack

import javax.inject.Inject

/**
 * Handles navigation from push notification deep links.
 */
class PushNavigationPresenter @Inject constructor(
    private val connectivity: ConnectivityChecker,
    private val stringProvider: StringProvider,
    private val storage: ServiceSession,
    private val getDashboardEventsUseCase: GetDashboardEventsUseCase,
    private val logoutUseCase: LogoutUseCase
) : ViewModel(), DashboardViewModel {

    /**
     * Must be assigned before handlePushMessage, clearPendingRoute or any show method runs, since
     * each of them calls it and an unset lateinit property throws on access.
     */
    lateinit var navigationController: NavigationController

    private val uiModel = ConsumptionTabState()
    /**
     * Replaced as a whole when events load; the top entry is what goBack emits next.
     */
    private var backStack = Stack<ProfileAction>()
    /**
     * Keeps loadDashboardEvents from fetching again after a successful load, and is cleared again
     * on logout.
     */
    private var eventsLoaded = false
    /**
     * Set only by requireLogin when a protected screen is requested while logged out, and consumed
     * by clearPendingRoute.
     */
    private var pendingRoute: DashboardRoute? = null

    // ── Push navigation ──

    override fun handlePushMessage(pushMessage: EnelPushMessage) {
        // The navigation state is reset before routing, so a push message opens its screen from a
        // fresh state rather than on top of whatever is showing.
        navigationController.resetNavigation()
        // Screen ids that match none of the listed routes fall to the empty else branch, and the
        // message is then ignored after the reset.
        when (DashboardRoute.fromId(pushMessage.screenId)) {
            DashboardRoute.INDEX,
            DashboardRoute.SEND_INDEX,
            DashboardRoute.INDEX_HISTORY,
            DashboardRoute.INDEX_GRAPH -> showIndex(pushMessage)
            DashboardRoute.INVOICES_AND_PAYMENTS,
            DashboardRoute.BALANCE,
            DashboardRoute.PAYMENT_INVOICES,
            DashboardRoute.PAYMENT_HISTORY,
            DashboardRoute.ADVANCE_NOTICE -> showInvoicesAndPayments(pushMessage)
            DashboardRoute.MANAGE_ACCOUNT,
            DashboardRoute.CONTACT_DATA,
            DashboardRoute.CHANGE_PASSWORD,
            DashboardRoute.CONSUMPTION_LOCATIONS,
            DashboardRoute.ADD_CONSUMPTION_LOCATION,
            DashboardRoute.DELETE_CONSUMPTION_LOCATION,
            DashboardRoute.ELECTRONIC_INVOICE,
            DashboardRoute.CONFIGURE_NOTIFICATIONS,
            DashboardRoute.PROMOTIONAL_MESSAGES,
            DashboardRoute.PROMOTIONAL_MESSAGES_HISTORY,
            DashboardRoute.DELETE_ACCOUNT -> showMyAccount(pushMessage)
            DashboardRoute.USEFUL_INFORMATIONS -> showUsefulInformation()
            DashboardRoute.PROMOTIONS -> showPromotions()
            DashboardRoute.DEALS -> showDeals()
            DashboardRoute.QUICK_BALANCE -> showBraraVio()
            DashboardRoute.ENEL_POINTS -> showEnelPoints()
            DashboardRoute.CONTACT,
            DashboardRoute.ALTERNATIVE_CHANNELS -> showContact(pushMessage)
            else -> {}
        }
    }

    override fun clearPendingRoute() {
        // If a route was stored, it is navigated to first and then dropped, so a second call does
        // nothing.
        pendingRoute?.let { navigationController.navigateTo(it) }
        pendingRoute = null
    }

    // ── DashboardViewModel implementation ──

    override fun getUiModel(): ConsumptionTabState = uiModel

    override fun showDeals() {
        checkBlockedSection(DashboardSection.DEALS) {
            requireConnection { navigationController.showDeals() }
        }
    }

    /**
     * Guards run in a fixed order: blocked section, then connectivity, then login, then unlock.
     * For example, if the user is offline and the section is not blocked, the no-internet message
     * appears and login is never checked.
     */
    override fun showIndex(pushMessage: EnelPushMessage?) {
        checkBlockedSection(DashboardSection.INDEX) {
            requireConnection {
                requireLogin(DashboardRoute.INDEX) {
                    if (!storage.isUnlocked()) navigationController.showUnlock()
                    else navigationController.showIndex(pushMessage)
                }
            }
        }
    }

    override fun showEnelPoints() {
        checkBlockedSection(DashboardSection.ENEL_POINTS) {
            requireConnection { navigationController.showEnelPoints() }
        }
    }

    override fun showUsefulInformation() {
        checkBlockedSection(DashboardSection.USEFUL_INFORMATIONS) {
            requireConnection { navigationController.showUsefulInformation() }
        }
    }

    override fun showBraraVio() {
        checkBlockedSection(DashboardSection.QUICK_BALANCE) {
            requireConnection { navigationController.showBraraVio() }
        }
    }

    override fun showMyAccount(pushMessage: EnelPushMessage?) {
        checkBlockedSection(DashboardSection.MY_ACCOUNT) {
            requireConnection {
                requireLogin(DashboardRoute.MANAGE_ACCOUNT) {
                    if (!storage.isUnlocked()) navigationController.showUnlock()
                    else navigationController.showMyAccount(pushMessage)
                }
            }
        }
    }

    override fun showPromotions() {
        checkBlockedSection(DashboardSection.PROMOTIONS) {
            requireConnection { navigationController.showPromotions() }
        }
    }

    override fun showContact(pushMessage: EnelPushMessage?) {
        checkBlockedSection(DashboardSection.CONTACT) {
            requireConnection {
                // Logged-out users reach contact directly with no login step; only a logged-in but
                // locked session is sent to unlock.
                if (storage.isLoggedIn() && !storage.isUnlocked()) {
                    navigationController.showUnlock()
                } else {
                    navigationController.showContact(pushMessage)
                }
            }
        }
    }

    override fun showInvoicesAndPayments(pushMessage: EnelPushMessage?) {
        checkBlockedSection(DashboardSection.INVOICES_AND_PAYMENTS) {
            requireConnection {
                requireLogin(DashboardRoute.INVOICES_AND_PAYMENTS) {
                    if (!storage.isUnlocked()) navigationController.showUnlock()
                    else navigationController.showInvoicesAndPayments(pushMessage)
                }
            }
        }
    }

    // ── Dashboard events ──

    override fun loadDashboardEvents() {
        // When logged out or already loaded, the call returns without starting the use case.
        if (storage.isLoggedIn() && !eventsLoaded) {
            getDashboardEventsUseCase.execute(
                DashboardEventsObserver(uiModel),
                GetDashboardEventsUseCase.Params()
            )
        }
    }

    override fun logout() {
        // If execute throws an AppException, the same local cleanup as LogoutObserver.onComplete
        // runs here, so the UI still receives LOG_OUT.
        try {
            logoutUseCase.execute(LogoutObserver(uiModel))
        } catch (e: AppException) {
            e.printStackTrace()
            backStack.clear()
            eventsLoaded = false
            uiModel.events.value = ProfileAction.LOG_OUT
        }
    }

    override fun goBack() {
        // On an empty stack nothing is emitted.
        if (backStack.isNotEmpty()) {
            uiModel.events.value = backStack.pop()
        }
    }

    // ── Private helpers ──

    private fun requireLogin(route: DashboardRoute, action: () -> Unit) {
        if (storage.isLoggedIn()) action()
        else {
            pendingRoute = route
            navigationController.showLogin()
        }
    }

    private fun checkBlockedSection(section: DashboardSection, action: () -> Unit) {
        // Sections are matched by comparing the blocked entry's name with the section key; if
        // several entries match, the first one wins.
        val blockedSection = storage.getBlockedSections().firstOrNull { it.name == section.key }
        if (blockedSection != null) {
            if (!blockedSection.message.isNullOrBlank()) {
                uiModel.message.value = blockedSection.message
                uiModel.visible.value = true
                // A blocked section gets a null result, so only the message is shown. An unblocked
                // entry that carries a message stores the action instead, to be run later through
                // the UI state. Without a message, the action runs at once.
                uiModel.result.value = if (blockedSection.blocked) null else action
            } else {
                action()
            }
        } else {
            action()
        }
    }

    private fun requireConnection(action: () -> Unit) {
        if (connectivity.isConnected()) action()
        else {
            // The action is dropped here, not stored, so the user has to trigger it again once
            // connected.
            uiModel.message.value = stringProvider.get(R.string.error_no_internet_connection)
            uiModel.visible.value = true
        }
    }

    // ── Observers ──

    inner class DashboardEventsObserver(
        private val uiModel: ConsumptionTabState
    ) : UiSingleObserver<GetDashboardEventsUseCase.Response>(
        uiModel,
        stringProvider
    ) {
        override fun getUiModel(): ConsumptionTabState = uiModel
        override fun onSuccess(response: GetDashboardEventsUseCase.Response) {
            super.onSuccess(response)
            handleResponse(response)
        }

        private fun handleResponse(response: GetDashboardEventsUseCase.Response) {
            // Routes are pushed in list order, so the last route ends up on top. For example,
            // routes [A, B, C] make goBack emit C and leave [A, B].
            backStack = Stack<ProfileAction>().also { it.addAll(response.getRoutes()) }
            goBack()
            // Set only after a successful response, so a failed load can be retried by calling
            // loadDashboardEvents again.
            eventsLoaded = true
        }
    }

    inner class LogoutObserver(
        private val uiModel: ConsumptionTabState
    ) : UiCompletableObserver(uiModel, stringProvider) {
        override fun getUiModel(): ConsumptionTabState = uiModel
        override fun onComplete() {
            super.onComplete()
            // Clearing the stack and the flag lets the next login load events afresh, and the UI
            // receives LOG_OUT only after the logout completes.
            backStack.clear()
            eventsLoaded = false
            getUiModel().events.value = ProfileAction.LOG_OUT
        }
    }
}
