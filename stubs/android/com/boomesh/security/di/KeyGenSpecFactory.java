// Stands in for KeyGenSpecFactory of the com.boomesh.security library (not served): the one call
// KeyStoreHelper makes (app.biometric.KeyStoreCipher names the same factory KeySpecBuilders), a
// factory for the platform's KeyGenParameterSpec.Builder.
package com.boomesh.security.di;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyGenSpecFactory {

    private KeyGenSpecFactory() {
    }

    /** A new builder for a key under {@code alias} with the given KeyProperties purposes. */
    public static KeyGenParameterSpec.Builder newBuilder(String alias, int purposes) {
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }
}
