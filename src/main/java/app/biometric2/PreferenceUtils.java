package app.biometric2;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnetro.myenel.common.utils.BasicAuth;

/**
 * Static helpers over the session's SharedPreferences: the keep-signed-in choice and the saved
 * credentials (Base64 of "username:password", as BasicAuth builds them). The username is also kept
 * on its own, so the login screen can offer it after a logout.
 */
public final class PreferenceUtils {

    static final String PREFS_NAME = "enel_session";
    static final String KEY_KEEP_SIGNED_IN = "keep_signed_in";
    static final String KEY_CREDENTIALS = "credentials";
    static final String KEY_SAVED_USERNAME = "saved_username";

    private PreferenceUtils() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isStayLoggedInEnabled(Context context) {
        return prefs(context).getBoolean(KEY_KEEP_SIGNED_IN, false);
    }

    public static void setKeepSignedIn(Context context, boolean keepSignedIn) {
        prefs(context).edit().putBoolean(KEY_KEEP_SIGNED_IN, keepSignedIn).apply();
    }

    /**
     * Stores the encoded "username:password"; the username part is kept on its own as well.
     */
    public static void saveCredentials(Context context, String encoded) {
        String username = encoded == null ? "" : BasicAuth.INSTANCE.splitCredentials(BasicAuth.decodeBase64(encoded)).getFirst();
        SharedPreferences.Editor editor = prefs(context).edit().putString(KEY_CREDENTIALS, encoded);
        if (!username.isEmpty()) {
            editor.putString(KEY_SAVED_USERNAME, username);
        }
        editor.apply();
    }

    /**
     * The encoded "username:password", or "" when none is stored.
     */
    public static String getCredentials(Context context) {
        return prefs(context).getString(KEY_CREDENTIALS, "");
    }

    public static void saveAuthorization(Context context, String encoded) {
        saveCredentials(context, encoded);
    }

    public static void saveBasicAuth(Context context, String encoded) {
        saveCredentials(context, encoded);
    }

    public static void saveUserAuthentication(Context context, String encoded) {
        saveCredentials(context, encoded);
    }
}
