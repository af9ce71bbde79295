/*
 * Routes an incoming deep link to an app screen. handleDeepLink compares the intent's full data
 * string with a fixed set of portal addresses and then calls either a Navigator method or one of
 * the private gate helpers. Each gate helper runs the same checks in order: network available,
 * user logged in according to the ServiceSession, and place of consumption set. When a check
 * fails, it shows a dialog or opens the login path. Sub-page links build an EnelPushMessage from
 * an AccountScreen index and pass it through the gate to the target screen, while the bare section
 * links pass no message.
 */
package app.dashboard

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.biometric2.ServiceSession
import app.navigation.Navigator
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.showNoInternetDialog
import com.melnetro.myenel.notifications.EnelPushMessage
import dialogs.PlaceOfConsumptionDialog
import logging.Logger
import ro.ppcenergy.myppc.R

/**
 * The activity is the context for network checks, navigation and the fragment manager of the
 * dialogs. The code here only reads storage, to get login and place state.
 */
class DeepLinkHandler(private val activity: FragmentActivity, private val storage: ServiceSession) {

    companion object

    /**
     * Matching compares the whole string exactly. A link with an extra query, a fragment suffix or
     * a trailing slash reaches the else branch and is only logged. A null or empty data string is
     * logged and otherwise ignored.
     */
    fun handleDeepLink(intent: Intent) {
        val dataString = intent.dataString
        val logger = Logger.instance
        logger.info("deep link: $dataString")
        if (!dataString.isNullOrEmpty()) {
            // For example, the "#!IndexFactPlati/Preavize" link calls openInvoiceMessage with a
            // message built from AccountScreen.ADVANCE_NOTICE.index. If the device is online, the
            // user is logged in and a place of consumption is set, the back stack is cleared and
            // Navigator.openPaymentMessage receives that message.
            when (dataString) {
                "https://my.portal.example/!#Home" -> {
                }
                "https://my.portal.example/#!ApplicationLogin" -> openLogin()
                "https://my.portal.example/#!ContactIndex" -> openContact()
                "https://my.portal.example/#!Magazine" -> Navigator.openHomeFragment(activity)
                "https://my.portal.example/#!SoldRapid" -> openBalance()
                "https://my.portal.example/#!TermsAndConditionsMain" ->
                    Navigator.openTermsAndConditions(activity)
                "https://my.portal.example/#!DespreNoi" -> Navigator.openAboutApplication(activity)
                "https://my.portal.example/#!IndexAdmCont" -> routeMessage()
                "https://my.portal.example/#!Legal" -> Navigator.openWebsite(activity)
                "https://my.portal.example/#!IndexFactPlati" -> openInvoiceMessage()
                "https://my.portal.example/#!Index" -> openIndexMessage()
                "https://my.portal.example/#!IndexAdmCont/DateContact" -> {
                    // The bare IndexAdmCont link above reaches the same gate with a null message.
                    // Each sub-page adds only the screen id chosen here.
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.CONTACT_DATA.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexAdmCont/SchimbareParola" -> {
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.CHANGE_PASSWORD.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexAdmCont/CardurileMele" -> {
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.MY_CARDS.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexAdmCont/LocuriConsumAsociate" -> {
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.CONSUMPTION_LOCATIONS.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexAdmCont/StergeLocuriConsum" -> {
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.DELETE_CONSUMPTION_LOCATION.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexAdmCont/AsociazaLocuriConsum" -> {
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.CONSUMPTION_LOCATIONS.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexAdmCont/FacturaElectronica" -> {
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.ELECTRONIC_INVOICE.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexAdmCont/MesajePromotionale" -> {
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.PROMOTIONAL_MESSAGES.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexAdmCont/ConfigurareNotificari" -> {
                    routeMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.CONFIGURE_NOTIFICATIONS.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexFactPlati/ListaFacturi" -> {
                    // Invoice sub-pages go through openInvoiceMessage, so they end at
                    // openPaymentMessage rather than openPushFragment.
                    openInvoiceMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.PAYMENT_INVOICES.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexFactPlati/Preavize" -> {
                    openInvoiceMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.ADVANCE_NOTICE.index
                        )
                    )
                }
                "https://my.portal.example/#!IndexFactPlati/ListaPlati" -> {
                    openInvoiceMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.PAYMENT_HISTORY.index
                        )
                    )
                }
                "https://my.portal.example/#!Index/IstoricIndex" -> {
                    // Index sub-pages use openIndexMessage, which also requires an energy place
                    // before it navigates.
                    openIndexMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.INDEX_HISTORY.index
                        )
                    )
                }
                "https://my.portal.example/#!Index/ComparatieConsum" -> {
                    openIndexMessage(
                        EnelPushMessage.fromScreenId(
                            AccountScreen.INDEX_GRAPH.index
                        )
                    )
                }
                else -> {
                    // An unmatched link is only logged. No screen is opened and the user sees no
                    // error.
                    logger.warning("NO DEEP LINK FOR: $dataString")
                }
            }
        }
    }

    /**
     * Both dialogs use the same fragment tag and differ only in their message resource, so
     * whichever one is shown goes under that single tag.
     */
    private fun showNoPlaceDialog() =
        PlaceOfConsumptionDialog.factory
            .newInstance(R.string.not_set_place_of_consumption)
            .show(activity.supportFragmentManager, PlaceOfConsumptionDialog.factory.tag)

    private fun showNoEnergyPlaceDialog() =
        PlaceOfConsumptionDialog.factory
            .newInstance(R.string.not_set_energy_place_of_consumption)
            .show(activity.supportFragmentManager, PlaceOfConsumptionDialog.factory.tag)

    /**
     * message defaults to null for the plain account link. Whatever is passed is kept across a
     * retry, so the same screen id reaches openPushFragment.
     */
    private fun routeMessage(message: EnelPushMessage? = null) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The callback given to the dialog calls this method again with the same message, so
            // the whole check sequence runs again. If the device is still offline, another dialog
            // appears.
            showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                routeMessage(message)
            }
            // Returning here stops any login or navigation step from running while offline.
            // Navigation happens only from the retried call.
            return
        }

        // Order matters here. A logged-out user goes to openLogin without the place check. The
        // place check comes before navigation, so openPushFragment is never reached without a
        // place of consumption.
        if (storage.isLoggedIn()) {
            if (!storage.hasPlaceOfConsumption()) {
                showNoPlaceDialog()
            } else {
                // The back stack is cleared before the target opens. openIndexMessage and
                // openBalance do not clear it.
                Navigator.clearBackStackImmediate(activity)
                Navigator.openPushFragment(activity, message)
            }
        } else {
            openLogin()
        }
    }

    /**
     * Every not-logged-in branch, and the ApplicationLogin link, ends here in
     * Navigator.openRequests.
     */
    private fun openLogin() {
        Navigator.openRequests(activity)
    }

    private fun openInvoiceMessage(message: EnelPushMessage? = null) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openInvoiceMessage(message)
            }
            return
        }

        if (storage.isLoggedIn()) {
            if (!storage.hasPlaceOfConsumption()) {
                showNoPlaceDialog()
            } else {
                Navigator.clearBackStackImmediate(activity)
                Navigator.openPaymentMessage(activity, message)
            }
        } else {
            openLogin()
        }
    }

    private fun openIndexMessage(message: EnelPushMessage? = null) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openIndexMessage(message)
            }
            return
        }

        if (storage.isLoggedIn()) {
            if (!storage.hasPlaceOfConsumption()) {
                showNoPlaceDialog()
            } else {
                // This is checked only after a place of consumption is confirmed. A user with
                // neither sees the general place dialog, not the energy one.
                if (storage.hasEnergyPlace()) {
                    Navigator.openNotification(activity, message)
                } else {
                    showNoEnergyPlaceDialog()
                }
            }
        } else {
            openLogin()
        }
    }

    /**
     * Takes no message. After the usual network, login and place checks it calls
     * Navigator.openBraraVio without clearing the back stack.
     */
    private fun openBalance() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openBalance()
            }
            return
        }

        if (storage.isLoggedIn()) {
            if (!storage.hasPlaceOfConsumption()) {
                showNoPlaceDialog()
            } else {
                Navigator.openBraraVio(activity)
            }
        } else {
            openLogin()
        }
    }

    private fun openContact() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openContact()
            }
            return
        }

        if (storage.isLoggedIn()) {
            if (!storage.hasPlaceOfConsumption()) {
                showNoPlaceDialog()
            } else {
                Navigator.clearBackStackImmediate(activity)
                // No screen id is passed here. openContactFromPush receives null on every call
                // from this handler.
                Navigator.openContactFromPush(activity, null)
            }
        } else {
            openLogin()
        }
    }
}
