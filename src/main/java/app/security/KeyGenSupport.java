package app.security;

/**
 * Called right before a KeyGenParameterSpec is built (API 23 and up): KeyStoreHelper here, and
 * app.biometric.KeyStoreCipher, which names it KeyStoreCompat.
 */
public final class KeyGenSupport {

    private KeyGenSupport() {
    }

    /**
     * On API 23 and up the platform's AndroidKeyStore needs nothing set up before a
     * KeyGenParameterSpec is built, so there is no work to do here; KeyPairGenerator.getInstance
     * just before already fails where there is no such key store.
     */
    public static void prepare() {
    }
}
