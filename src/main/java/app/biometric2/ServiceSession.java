package app.biometric2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnetro.myenel.common.service.responses.BlockedSection;
import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.FenviVik;
import com.melnetro.myenel.common.service.responses.InfoClient;
import com.melnetro.myenel.common.service.responses.ProfileAccount;
import com.melnetro.myenel.common.service.responses.UserToken;
import com.melnetro.myenel.common.utils.BasicAuth;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.session.UserSession;

/**
 * The session store: token, login state, profile, consumption places and the selected one,
 * blocked sections, campaigns, push token, e-invoice reminder and biometric data. Everything is
 * kept in SharedPreferences of the application context, so a kept sign-in survives a restart;
 * logoutSilently() and clear() end the session. The biometric part is BiometricStorage's.
 */
public class ServiceSession implements UserSession {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_TOKEN_SAVED_AT = "user_token_saved_at";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_PROFILE = "profile_account";
    private static final String KEY_INFO_CLIENT = "info_client";
    private static final String KEY_POINTS = "consumption_points";
    private static final String KEY_SELECTED_POSITION = "selected_position";
    private static final String KEY_SELECTED_LOCATION = "selected_location";
    private static final String KEY_LAST_LOCATION = "last_location";
    private static final String KEY_BLOCKED_SECTIONS = "blocked_sections";
    private static final String KEY_CAMPAIGNS = "sales_campaigns";
    private static final String KEY_SHOW_ALERT = "show_alert";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_REMINDER_TIME = "reminder_time";
    private static final String KEY_REMINDER_COUNT = "reminder_count";

    private final Context context;
    private final SharedPreferences preferences;
    private final BiometricStorage biometricStorage;
    private final Gson gson = new Gson();
    private final Session session = new Session();

    public ServiceSession(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceUtils.prefs(context);
        this.biometricStorage = new BiometricStorage(this.context);
    }

    // region stored values

    private <T> T read(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    private void write(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    // endregion

    // region token and credentials

    public UserToken getUserToken() {
        return read(KEY_TOKEN, UserToken.class);
    }

    public void setUserToken(UserToken token) {
        write(KEY_TOKEN, token);
        preferences.edit().putLong(KEY_TOKEN_SAVED_AT, System.currentTimeMillis()).apply();
    }

    public void saveUserToken(UserToken token) {
        setUserToken(token);
    }

    public void setToken(UserToken token) {
        setUserToken(token);
    }

    public UserToken userToken() {
        return getUserToken();
    }

    public UserToken currentToken() {
        return getUserToken();
    }

    public UserToken getToken() {
        return getUserToken();
    }

    public UserToken requireToken() {
        return getUserToken();
    }

    private String[] credentials() {
        String encoded = PreferenceUtils.getCredentials(context);
        if (encoded == null || encoded.isEmpty()) {
            return new String[]{"", ""};
        }
        String decoded = BasicAuth.decodeBase64(encoded);
        int separator = decoded.indexOf(':');
        return separator < 0 ? new String[]{decoded, ""}
                : new String[]{decoded.substring(0, separator), decoded.substring(separator + 1)};
    }

    /**
     * The username of the saved credentials, or the last saved username.
     */
    public String getUsername() {
        String username = credentials()[0];
        return username.isEmpty() ? getSavedUsername() : username;
    }

    public String username() {
        return getUsername();
    }

    public String getPassword() {
        return credentials()[1];
    }

    /**
     * Saves the encoded "username:password" through the application's context, so a screen that is
     * gone can still save them.
     */
    public void saveCredentials(String encoded) {
        PreferenceUtils.saveCredentials(context, encoded);
    }

    public String getSavedUsername() {
        return preferences.getString(PreferenceUtils.KEY_SAVED_USERNAME, "");
    }

    /**
     * The user principal name reported to analytics: the login username, null when none.
     */
    public String getUpn() {
        String username = getUsername();
        return username.isEmpty() ? null : username;
    }

    // endregion

    // region login state

    public Session getSession() {
        return session;
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn() {
        preferences.edit().putBoolean(KEY_LOGGED_IN, true).apply();
    }

    public void completeLogin() {
        setLoggedIn();
    }

    /**
     * A logged-in session with a token can be used without signing in again.
     */
    public boolean isUnlocked() {
        return isLoggedIn() && getUserToken() != null;
    }

    /**
     * Ends the session locally, without calling the server: token, login state, the user's data
     * and the stored password go; the username, keep-signed-in, biometric data, the push token and
     * the reminder counters stay.
     */
    public void logoutSilently() {
        String username = getSavedUsername();
        preferences.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_TOKEN_SAVED_AT)
                .remove(KEY_LOGGED_IN)
                .remove(KEY_PROFILE)
                .remove(KEY_INFO_CLIENT)
                .remove(KEY_POINTS)
                .remove(KEY_SELECTED_POSITION)
                .remove(KEY_SELECTED_LOCATION)
                .remove(KEY_LAST_LOCATION)
                .remove(KEY_CAMPAIGNS)
                .remove(KEY_SHOW_ALERT)
                .remove(PreferenceUtils.KEY_CREDENTIALS)
                .putString(PreferenceUtils.KEY_SAVED_USERNAME, username)
                .apply();
    }

    public void clear() {
        logoutSilently();
    }

    // endregion

    // region push token

    public String getRegisteredToken() {
        return preferences.getString(KEY_PUSH_TOKEN, null);
    }

    public void saveToken(String token) {
        preferences.edit().putString(KEY_PUSH_TOKEN, token).apply();
    }

    public void clearToken() {
        preferences.edit().remove(KEY_PUSH_TOKEN).apply();
    }

    // endregion

    // region profile

    public ProfileAccount getProfileAccount() {
        return read(KEY_PROFILE, ProfileAccount.class);
    }

    public ProfileAccount profileAccount() {
        return getProfileAccount();
    }

    public ProfileAccount getAccount() {
        return getProfileAccount();
    }

    public void setProfileAccount(ProfileAccount account) {
        write(KEY_PROFILE, account);
    }

    public void saveProfileAccount(ProfileAccount account) {
        setProfileAccount(account);
    }

    public InfoClient getInfoClient() {
        return read(KEY_INFO_CLIENT, InfoClient.class);
    }

    public void setInfoClient(InfoClient infoClient) {
        write(KEY_INFO_CLIENT, infoClient);
    }

    /**
     * The profile's phone number, else the client's.
     */
    public String getPhoneNumber() {
        ProfileAccount account = getProfileAccount();
        if (account != null && account.phoneNumber != null && !account.phoneNumber.isEmpty()) {
            return account.phoneNumber;
        }
        InfoClient client = getInfoClient();
        return client == null ? null : client.phone;
    }

    // endregion

    // region consumption places and the selected one

    public List<ConsumptionPoint> getConsumptionPoints() {
        List<ConsumptionPoint> points = read(KEY_POINTS, new TypeToken<ArrayList<ConsumptionPoint>>() { }.getType());
        return points == null ? new ArrayList<>() : points;
    }

    public void setConsumptionPoints(ArrayList<ConsumptionPoint> consumptionPoints) {
        write(KEY_POINTS, consumptionPoints);
    }

    public boolean hasPlaceOfConsumption() {
        return !getConsumptionPoints().isEmpty();
    }

    /**
     * True when a place is supplied with electricity ("EE").
     */
    public boolean hasEnergyPlace() {
        for (ConsumptionPoint point : getConsumptionPoints()) {
            if ("EE".equals(point.supplyType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A logged-in user with at least one place can file a request.
     */
    public boolean canCreateRequest() {
        return isLoggedIn() && hasPlaceOfConsumption();
    }

    public int getSelectedPosition() {
        return preferences.getInt(KEY_SELECTED_POSITION, 0);
    }

    public void setSelectedPosition(int position) {
        preferences.edit().putInt(KEY_SELECTED_POSITION, position).apply();
    }

    public int selectedIndex() {
        return getSelectedPosition();
    }

    public void setSelectedIndex(int index) {
        setSelectedPosition(index);
    }

    public int spinnerPosition() {
        return getSelectedPosition();
    }

    public void saveSpinnerPosition(int position) {
        setSelectedPosition(position);
    }

    public String getSelectedLocationId() {
        return preferences.getString(KEY_SELECTED_LOCATION, null);
    }

    public void setSelectedLocationId(String idConsumptionLocation) {
        preferences.edit().putString(KEY_SELECTED_LOCATION, idConsumptionLocation).apply();
    }

    public String getSelectedConsumptionLocation() {
        return getSelectedLocationId();
    }

    public void setSelectedConsumptionLocation(String idConsumptionLocation) {
        setSelectedLocationId(idConsumptionLocation);
    }

    public String currentConsumptionLocation() {
        return getSelectedLocationId();
    }

    public void setCurrentConsumptionLocation(String idConsumptionLocation) {
        setSelectedLocationId(idConsumptionLocation);
    }

    public void setConsumptionPointId(String idConsumptionLocation) {
        setSelectedLocationId(idConsumptionLocation);
    }

    /**
     * The place the server reports as last accessed; resolveSelection falls back on it.
     */
    public void setLastConsumptionLocation(String idConsumptionLocation) {
        preferences.edit().putString(KEY_LAST_LOCATION, idConsumptionLocation).apply();
    }

    public void setLastAccessedConsumptionLocation(String idConsumptionLocation) {
        setLastConsumptionLocation(idConsumptionLocation);
    }

    public Selection getSelection() {
        return new Selection(getSelectedPosition(), getSelectedLocationId());
    }

    /**
     * Points the selection at a stored place: the selected one if still there, else the last
     * accessed one, else the first. With no places the position is 0 and the id null.
     */
    public Selection resolveSelection(Selection selection) {
        List<ConsumptionPoint> points = getConsumptionPoints();
        int index = indexOf(points, selection == null ? null : selection.locationId);
        if (index < 0) {
            index = indexOf(points, preferences.getString(KEY_LAST_LOCATION, null));
        }
        if (index < 0) {
            return points.isEmpty() ? new Selection(0, null) : new Selection(0, points.get(0).idConsumptionLocation);
        }
        return new Selection(index, points.get(index).idConsumptionLocation);
    }

    public void saveSelection(Selection selection) {
        setSelectedPosition(selection.position);
        setSelectedLocationId(selection.locationId);
    }

    private static int indexOf(List<ConsumptionPoint> points, String idConsumptionLocation) {
        if (idConsumptionLocation == null) {
            return -1;
        }
        for (int i = 0; i < points.size(); i++) {
            if (idConsumptionLocation.equals(points.get(i).idConsumptionLocation)) {
                return i;
            }
        }
        return -1;
    }

    // endregion

    // region blocked sections

    public List<BlockedSection> getBlockedSections() {
        List<BlockedSection> sections = read(KEY_BLOCKED_SECTIONS, new TypeToken<ArrayList<BlockedSection>>() { }.getType());
        return sections == null ? new ArrayList<>() : sections;
    }

    public void saveBlockedSections(List<BlockedSection> sections) {
        write(KEY_BLOCKED_SECTIONS, sections);
    }

    // endregion

    // region sales campaigns (consent dialog)

    /**
     * Stores the campaigns of the login; the dialog is due while there are some and it has not
     * been dismissed.
     */
    public void setSalesCampaigns(List<FenviVik> campaigns) {
        write(KEY_CAMPAIGNS, campaigns);
        setShowAlert(campaigns != null && !campaigns.isEmpty());
    }

    public List<FenviVik> getSalesCampaigns() {
        List<FenviVik> campaigns = read(KEY_CAMPAIGNS, new TypeToken<ArrayList<FenviVik>>() { }.getType());
        return campaigns == null ? new ArrayList<>() : campaigns;
    }

    public void setShowAlert(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_ALERT, show).apply();
    }

    public boolean needsConsent() {
        return preferences.getBoolean(KEY_SHOW_ALERT, false) && !getSalesCampaigns().isEmpty();
    }

    // endregion

    // region electronic invoice reminder

    public boolean isReminderEnabled() {
        return isLoggedIn();
    }

    public long getReminderLastShownTime() {
        return preferences.getLong(KEY_REMINDER_TIME, 0L);
    }

    public int getReminderShownCount() {
        return preferences.getInt(KEY_REMINDER_COUNT, 0);
    }

    public void setReminderShownTime(long time) {
        preferences.edit().putLong(KEY_REMINDER_TIME, time).apply();
    }

    public void markReminderShown() {
        preferences.edit().putInt(KEY_REMINDER_COUNT, getReminderShownCount() + 1).apply();
    }

    // endregion

    // region biometrics (BiometricStorage)

    public BiometricData getBiometricData() {
        return biometricStorage.getBiometricData();
    }

    public void setBiometricData(BiometricData data) {
        biometricStorage.setBiometricData(data);
    }

    public void saveBiometricData(BiometricData data) {
        setBiometricData(data);
    }

    /**
     * Keeps the stored encrypted credentials; only the flag changes.
     */
    public void setBiometricEnabled(boolean enabled) {
        setBiometricData(new BiometricData(enabled, false, getBiometricData().getData()));
    }

    /**
     * Whether the offer to turn biometrics on is still to be made after a login.
     */
    public boolean isBiometricOfferPending() {
        return biometricStorage.isBiometricSetupShown();
    }

    public void setBiometricOfferPending(boolean pending) {
        biometricStorage.setBiometricSetupShown(pending);
    }

    /**
     * A failed biometric check turns biometric login off; the password login stays.
     */
    public void onBiometricFailed() {
        setBiometricEnabled(false);
    }

    // endregion

    /**
     * The current session's state.
     */
    public class Session {
        /**
         * Without keep-signed-in, a logged-in session ends when its token's lifetime (expires_in
         * seconds from when it was stored) has passed.
         */
        public boolean isSessionExpired() {
            if (!isLoggedIn() || PreferenceUtils.isStayLoggedInEnabled(context)) {
                return false;
            }
            UserToken token = getUserToken();
            if (token == null) {
                return true;
            }
            long lifetimeSeconds;
            try {
                lifetimeSeconds = Long.parseLong(token.expires_in == null ? "" : token.expires_in.trim());
            } catch (NumberFormatException e) {
                return false;
            }
            long savedAt = preferences.getLong(KEY_TOKEN_SAVED_AT, System.currentTimeMillis());
            return System.currentTimeMillis() >= savedAt + lifetimeSeconds * 1000L;
        }
    }

    /**
     * The selected consumption place: its position in the stored list and its id.
     */
    public static class Selection {
        public final int position;
        public final String locationId;

        public Selection(int position, String locationId) {
            this.position = position;
            this.locationId = locationId;
        }
    }
}
