/*
 * Supplies a 64-byte secret protected by an RSA key pair held in the Android Keystore. getKey must
 * run first on an instance: it loads the keystore into the shared field that encryptKey and
 * decryptKey read. It then either generates the pair and a fresh key through createEncryptedKey,
 * or recovers the stored key through loadEncryptedKey. The singleton keeps the context and alias
 * from its first getInstance call.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.boomesh.security.di.KeyGenSpecFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {

    /**
     * Computed once at class load. It selects the KeyGenParameterSpec path on API 23 and above,
     * and KeyPairGeneratorSpec below that.
     */
    private static final boolean isMarshmallow;
    private static KeyStoreHelper instance;
    private SharedPreferences prefs;
    /**
     * Assigned only in getKey, so encryptKey and decryptKey depend on getKey having run first.
     */
    private KeyStore keyStore;

    private Context context;
    private String alias;

    static {
        isMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private KeyStoreHelper(Context context, String alias) {
        this.context = context;
        this.alias = alias;

        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // The 64-byte key is kept RSA-encrypted in the default shared preferences.
    private byte[] createEncryptedKey() {
        byte[] key = new byte[64];
        try {
            // Each call draws new random bytes, so every call produces a different key and
            // overwrites the stored one.
            new SecureRandom().nextBytes(key);
            byte[] encryptedKey = encryptKey(key);
            // Base64.DEFAULT matches the flag used when decoding in loadEncryptedKey. apply writes
            // asynchronously, so the key is returned before the write reaches disk.
            prefs.edit().putString("ENCRYPTED_KEY", Base64.encodeToString(encryptedKey, Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure becomes an unchecked exception. getKey's catch wraps it once more.
            throw new IllegalStateException(e);
        }

        return key;
    }

    private byte[] loadEncryptedKey() {
        // A missing entry yields null here. Any decoding or decryption failure falls to the catch,
        // which makes and stores a new key, so the caller then gets a different key than before.
        String encryptedKeyString = prefs.getString("ENCRYPTED_KEY", null);
        byte[] key = new byte[64];
        try {
            byte[] decryptedKey = decryptKey(Base64.decode(encryptedKeyString, Base64.DEFAULT));
            key = decryptedKey;
        } catch (Exception e) {
            e.printStackTrace();
            key = createEncryptedKey();
        }

        return key;
    }

    public static KeyStoreHelper getInstance(Context context, String alias) {
        // Created once and never replaced. Later calls with another context or alias still return
        // the first instance.
        if (instance == null) {
            instance = new KeyStoreHelper(context, alias);
        }

        return instance;
    }

    private byte[] decryptKey(byte[] encryptedKey) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, NoSuchPaddingException {
        byte[] key;

        // Reads the pair by alias with no protection parameter. The cast assumes the entry is a
        // private-key entry.
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);

        // Must match the transformation in encryptKey, or the stored bytes will not decrypt.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encryptedKey), cipher);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        // Reads one plaintext byte at a time until the stream reports -1, collecting the bytes in
        // a boxed list.
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        // The result length is whatever decryption yields, not a fixed 64.
        key = new byte[values.size()];
        for (int i = 0; i < key.length; i++) {
            key[i] = values.get(i).byteValue();
        }

        return key;
    }

    private byte[] encryptKey(byte[] unencyptedKey) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, NoSuchPaddingException {
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        // Encrypts with the public key taken from the entry's certificate, so only the keystore's
        // private key can reverse it.
        cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, cipher);
        cipherOutputStream.write(unencyptedKey);
        // close calls doFinal on the cipher. RSA emits its output only at that step, so without
        // close the buffer would stay empty.
        cipherOutputStream.close();

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Loads the keystore on every call. A new pair and key are made when the alias is absent, and a
     * new key alone when the stored one is missing or cannot be decrypted. A failure is printed
     * and thrown as an IllegalStateException, so no unusable key is handed out.
     */
    public byte[] getKey() {
        byte[] key = new byte[64];

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore is loaded with no input stream or password.
            keyStore.load(null);

            // An absent alias means no pair exists yet, so a pair and a new secret are both
            // created.
            if (false == keyStore.containsAlias(alias)) {
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                if (isMarshmallow) {
                    KeyGenSupport.prepare();
                    KeyGenParameterSpec.Builder privateKeyEntry = KeyGenSpecFactory.newBuilder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
                    privateKeyEntry.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
                    // PKCS1 padding matches the RSA/ECB/PKCS1Padding transformation used by
                    // encryptKey and decryptKey.
                    privateKeyEntry.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
                    privateKeyEntry.setRandomizedEncryptionRequired(false);

                    keyPairGenerator.initialize(privateKeyEntry.build());
                } else {
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    // The pre-23 certificate is valid from now until 30 years later.
                    end.add(Calendar.YEAR, 30);

                    keyPairGenerator.initialize(new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(alias)
                            .setSubject(new X500Principal("CN=" + alias))
                            .setSerialNumber(BigInteger.TEN)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build());
                }

                // The returned pair is not kept; the keys are read back later by alias.
                keyPairGenerator.generateKeyPair();
                // A new pair cannot decrypt any key stored earlier, so a fresh secret is made and
                // stored.
                key = createEncryptedKey();
            } else {
                key = loadEncryptedKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

        return key;
    }
}
