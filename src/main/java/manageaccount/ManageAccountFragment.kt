/*
 * Account management screen whose rows open settings screens, a contact screen, saved cards or a
 * delete-account dialog. Each action first checks connectivity; when offline it shows a
 * no-internet dialog whose button calls the same method again with the same arguments, so the
 * check repeats until a connection exists. A push message passed through newInstance is routed
 * once in onViewCreated to one of these actions and then removed from the arguments, so a rebuilt
 * view does not route it again. onResume restyles the host toolbar and records a screen view.
 */
package manageaccount

import android.os.Bundle
import android.view.View
import app.analytics.ScreenViewEvent
import app.dashboard.DashboardRoute
import app.events.ScreenName
import app.navigation.Navigator
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage
import ro.ppcenergy.myppc.R
import app.binding.SettingsBinding as FragmentManageAccountBinding

class ManageAccountFragment : BaseFragment(R.layout.fragment_manage_account) {

    companion object {
        private val TAG: String = ManageAccountFragment::class.java.simpleName
        fun getTag() = TAG
        /**
         * The message may be null and is stored under "push_message", the key that
         * handlePushMessage reads and onViewCreated removes.
         */
        fun newInstance(enelPushMessage: EnelPushMessage?) = ManageAccountFragment().apply {
            arguments = Bundle().apply {
                putParcelable("push_message", enelPushMessage)
            }
        }
    }

    /**
     * The binding is tied to the fragment's view, so it is only usable between view creation and
     * destruction, which is why listeners are attached in onViewCreated.
     */
    private val binding by viewBinding(FragmentManageAccountBinding::bind)

    private fun openDeleteConsumptionLocation(id: Int, name: String?) {
        // While offline, the dialog callback re-enters this method with the same id and name
        // instead of navigating, so navigation only happens after a successful network check.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openDeleteConsumptionLocation(id, name)
            }
        } else {
            Navigator.openIdAndName(requireActivity(), id, name)
        }
    }

    private fun openAddConsumptionLocation(id: Int, name: String?, name2: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openAddConsumptionLocation(id, name, name2)
            }
        } else {
            Navigator.openDetails(requireActivity(), id, name, name2)
        }
    }

    /**
     * Each row gets one listener, and most of them go through the network-gated methods below. The
     * password row is the exception and opens its screen directly with no connectivity check.
     */
    private fun setupClickListeners() {
        binding
            .configureLayout
            .onClick { openConfigure() }
        binding
            .contactLayout
            .onClick { openContactScreen() }
        binding
            .passwordLayout
            .onClick { Navigator.openSupportTicket(requireActivity()) }
        binding
            .consumptionsLayout
            .onClick { openConsumptions() }
        binding
            .deleteAccountLayout
            .onClick { showDeleteAccountDialog() }
        binding
            .notificationSettingsLayout
            .onClick { openNotificationSettings() }
        binding
            .promotionalNotificationLayout
            .onClick { openPromotionalSettings() }
        binding
            .myCardsLayout
            .onClick { openMyCards() }
    }

    private fun openContactScreen() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> openContactScreen() }
        } else {
            Navigator.openIntroduction(requireActivity())
        }
    }

    private fun openNotificationSettings() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openNotificationSettings()
            }
        } else {
            Navigator.openSupport(requireActivity())
        }
    }

    private fun openConfigure() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> openConfigure() }
        } else {
            Navigator.openElectronicInvoice(activity)
        }
    }

    private fun openConsumptions() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> openConsumptions() }
        } else {
            Navigator.openSupportSection(requireActivity())
        }
    }

    private fun showDeleteAccountDialog() {
        // The event is tracked before the network check, so each retry from the no-internet dialog
        // records another delete-account event.
        analytics.trackAction(AdobeEventFactory.deleteAccountEvent(storage))
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> showDeleteAccountDialog() }
        } else {
            // The dialog cannot be dismissed by back press or an outside touch. It is shown in the
            // child fragment manager under its own tag.
            DeleteAccountDialog().apply { isCancelable = false }
                .show(childFragmentManager, DeleteAccountDialog.getTag())
        }
    }

    private fun openMyCards() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> openMyCards() }
        } else {
            Navigator.openMyCards(requireActivity())
        }
    }

    private fun openPromotionalSettings() {
        // Screen id 0 matches the PROMOTIONAL_MESSAGES push route, while the history route uses 1.
        openPromotionalMessages(0)
    }

    private fun openPromotionalMessages(screenId: Int) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openPromotionalMessages(screenId)
            }
        } else {
            Navigator.openDetailsById(requireActivity(), screenId)
        }
    }

    // Opens the section requested by the push message passed in the arguments, if any.
    private fun handlePushMessage() {
        // Returns without doing anything when there are no arguments or no message stored under
        // the key.
        val message = arguments?.getParcelable<EnelPushMessage>("push_message") ?: return

        // Routes are matched on the value returned for the message's screenId. Any value not
        // listed here falls to else and does nothing.
        when (DashboardRoute.fromValue(message.screenId)) {
            DashboardRoute.CONTACT_DATA -> openContactScreen()
            DashboardRoute.CHANGE_PASSWORD -> Navigator.openSupportTicket(requireActivity())
            DashboardRoute.CONSUMPTION_LOCATIONS -> openConsumptions()
            DashboardRoute.MY_CARDS -> openMyCards()
            // The message's userId and eneltel are passed as the two name arguments.
            DashboardRoute.ADD_CONSUMPTION_LOCATION ->
                openAddConsumptionLocation(33, message.userId, message.eneltel)
            // The message's consumptionLocationId is passed as the name argument.
            DashboardRoute.DELETE_CONSUMPTION_LOCATION ->
                openDeleteConsumptionLocation(34, message.consumptionLocationId)
            DashboardRoute.ELECTRONIC_INVOICE -> openConfigure()
            DashboardRoute.CONFIGURE_NOTIFICATIONS -> openNotificationSettings()
            DashboardRoute.PROMOTIONAL_MESSAGES ->
                openPromotionalMessages(0)
            DashboardRoute.PROMOTIONAL_MESSAGES_HISTORY ->
                openPromotionalMessages(1)
            DashboardRoute.DELETE_ACCOUNT -> showDeleteAccountDialog()
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the host activity is not a MainActivity, so this fragment depends on
        // that host for its toolbar setup.
        val mainActivity = activity as MainActivity
        mainActivity.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleResource(true, R.string.manage_account)
        // The same colour resource is passed for both toolbar colour arguments.
        mainActivity.setToolbarColors(resources.getColor(R.color.action_bar_ppc), resources.getColor(R.color.action_bar_ppc))
        mainActivity.setToolbarElevation()
        mainActivity.applyHeaderStyle()
        // This runs on every resume, so returning from any screen opened here records another
        // screen view.
        analytics.trackState(ScreenViewEvent(ScreenName.MY_ACCOUNT_MAIN.trackingName()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The push message is handled before removal and before listeners exist. This lets a
        // routed action run once, while later view recreations find no message.
        handlePushMessage()
        arguments?.remove("push_message")
        setupClickListeners()
    }
}
