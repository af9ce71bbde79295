package app.security;

/**
 * Called by KeyStoreHelper right before it builds a KeyGenParameterSpec (API 23 and up).
 */
final class KeyGenSupport {

    private KeyGenSupport() {
    }

    /**
     * On API 23 and up the platform's AndroidKeyStore needs nothing set up before a
     * KeyGenParameterSpec is built, so there is no work to do here; KeyPairGenerator.getInstance
     * just before already fails where there is no such key store.
     */
    static void prepare() {
    }
}
