/*
 * Implementations supply the UI model, the show* navigation methods, event loading, logout and
 * back handling. The default methods are the tile-click, reload and login entry points, and each
 * one only forwards to one of those abstract methods. Click handlers that take an EnelPushMessage
 * hand it on unchanged to the matching show* method. Profile actions are read from the UI model's
 * events LiveData and exposed as a Flow.
 */
package app.dashboard;

import androidx.lifecycle.FlowLiveDataConversions;

import com.melnetro.myenel.common.rxusecase.ProfileAction;
import com.melnetro.myenel.notifications.EnelPushMessage;

import kotlinx.coroutines.flow.Flow;

/**
 * What the dashboard tiles, MainActivity and the push routing ask of the dashboard's view model.
 */
public interface DashboardViewModel {
    DashboardState getUiModel();

    void handlePushMessage(EnelPushMessage pushMessage);

    void clearPendingRoute();

    void showDeals();

    void showIndex(EnelPushMessage pushMessage);

    void showEnelPoints();

    void showUsefulInformation();

    void showBraraVio();

    void showMyAccount(EnelPushMessage pushMessage);

    void showPromotions();

    void showContact(EnelPushMessage pushMessage);

    void showInvoicesAndPayments(EnelPushMessage pushMessage);

    void loadDashboardEvents();

    void logout();

    void goBack();

    default void onIndexClick(EnelPushMessage pushMessage) {
        showIndex(pushMessage);
    }

    default void onPaymentsClick(EnelPushMessage pushMessage) {
        showInvoicesAndPayments(pushMessage);
    }

    default void onMyAccountClick(EnelPushMessage pushMessage) {
        showMyAccount(pushMessage);
    }

    /**
     * The pairing is not by name: the informations click opens promotions, while onInfoClick opens
     * useful information.
     */
    default void onInformationsClick() {
        showPromotions();
    }

    default void onPointsClick() {
        showEnelPoints();
    }

    default void onDealsClick() {
        showDeals();
    }

    default void onInfoClick() {
        showUsefulInformation();
    }

    /**
     * The quick-balance click goes to showBraraVio.
     */
    default void onBalanceQuicklyClick() {
        showBraraVio();
    }

    default void onContactClick(EnelPushMessage pushMessage) {
        showContact(pushMessage);
    }

    default void loadEvents() {
        loadDashboardEvents();
    }

    /**
     * reload and loadEvents make the same call, so both refetch dashboard events.
     */
    default void reload() {
        loadDashboardEvents();
    }

    /** After login: the route that needed it is opened now. */
    default void onLoggedIn() {
        clearPendingRoute();
    }

    /**
     * getUiModel() must not return null here; the Flow follows the values set on the events
     * LiveData.
     */
    default Flow<ProfileAction> getProfileActions() {
        return FlowLiveDataConversions.asFlow(getUiModel().getEvents());
    }
}
