package app.biometric2;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.melnetro.myenel.common.utils.BasicAuth;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

import app.security.KeyGenSupport;

/**
 * Static helpers over the session's SharedPreferences: the keep-signed-in choice and the saved
 * credentials (Base64 of "username:password", as BasicAuth builds them), stored encrypted with an
 * AES key kept in AndroidKeyStore (Base64 of the IV followed by the ciphertext). The username is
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
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, new IvParameterSpec(bytes, 0, 16));
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static String encrypt(String encoded) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, null);
            byte[] iv = cipher.getIV();
            byte[] ciphertext = cipher.doFinal(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = Arrays.copyOf(iv, iv.length + ciphertext.length);
            System.arraycopy(ciphertext, 0, bytes, iv.length, ciphertext.length);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An AES/CBC/PKCS7Padding cipher on the credentials key, made on first use without user
     * authentication; encryption (no IV given) picks its own IV.
     */
    private static Cipher cipher(int mode, IvParameterSpec iv) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(CREDENTIALS_KEY_ALIAS, null);
        if (key == null) {
            KeyGenSupport.prepare();
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(CREDENTIALS_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setKeySize(128)
                    .build());
            key = keyGenerator.generateKey();
        }
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        cipher.init(mode, key, iv);
        return cipher;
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
