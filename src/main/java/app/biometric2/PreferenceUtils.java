package app.biometric2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.biometric.KeyStoreCipher;
import com.melnetro.myenel.common.utils.BasicAuth;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Static helpers over the session's SharedPreferences: the keep-signed-in choice and the saved
 * credentials (Base64 of "username:password", as BasicAuth builds them), stored encrypted with an
 * AES key of KeyStoreCipher that needs no user authentication (Base64 of the IV followed by the
 * ciphertext). The username is
 * also kept on its own, so the login screen can offer it after a logout.
 */
public final class PreferenceUtils {

    static final String PREFS_NAME = "enel_session";
    static final String KEY_KEEP_SIGNED_IN = "keep_signed_in";
    static final String KEY_CREDENTIALS = "credentials";
    static final String KEY_SAVED_USERNAME = "saved_username";
    private static final String CREDENTIALS_KEY_ALIAS = "credentials_key";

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
     * Stores the encoded "username:password", encrypted; the username part is kept on its own as well.
     */
    public static void saveCredentials(Context context, String encoded) {
        String username = encoded == null ? "" : BasicAuth.INSTANCE.splitCredentials(BasicAuth.decodeBase64(encoded)).getFirst();
        SharedPreferences.Editor editor = prefs(context).edit().putString(KEY_CREDENTIALS, encoded == null ? null : encrypt(encoded));
        if (!username.isEmpty()) {
            editor.putString(KEY_SAVED_USERNAME, username);
        }
        editor.apply();
    }

    /**
     * The encoded "username:password", or "" when none is stored or it cannot be decrypted.
     */
    public static String getCredentials(Context context) {
        String stored = prefs(context).getString(KEY_CREDENTIALS, "");
        if (stored.isEmpty()) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = KeyStoreCipher.INSTANCE.getDecryptCipher(Arrays.copyOf(bytes, 16), CREDENTIALS_KEY_ALIAS, false);
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static String encrypt(String encoded) {
        try {
            Cipher cipher = KeyStoreCipher.INSTANCE.getEncryptCipher(CREDENTIALS_KEY_ALIAS, false);
            byte[] iv = cipher.getIV();
            byte[] ciphertext = cipher.doFinal(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = Arrays.copyOf(iv, iv.length + ciphertext.length);
            System.arraycopy(ciphertext, 0, bytes, iv.length, ciphertext.length);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
