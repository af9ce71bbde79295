package app.biometric

import android.security.keystore.KeyProperties
import app.security.KeyGenSupport
import android.security.keystore.KeyGenParameterSpec
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object KeyStoreCipher {
    private fun createCipher(): Cipher {
        // Block mode and padding must match those the key is created with below, or cipher init is
        // rejected.
        val transformation = KeyProperties.KEY_ALGORITHM_AES + "/" +
                KeyProperties.BLOCK_MODE_CBC + "/" +
                KeyProperties.ENCRYPTION_PADDING_PKCS7
        return Cipher.getInstance(transformation)
    }

    /**
     * No IV is passed, so the cipher picks one; it must be saved to decrypt later. The key is the
     * biometric one unless another alias is given, made with userAuthenticationRequired.
     */
    fun getEncryptCipher(keyName: String = "encrypt_key", userAuthenticationRequired: Boolean = true): Cipher {
        val key = getOrCreateKey(keyName, userAuthenticationRequired)
        return createCipher().apply {
            init(Cipher.ENCRYPT_MODE, key)
        }
    }

    /**
     * The IV must be the one produced by the encrypting cipher for this ciphertext, and the key the
     * one it used.
     */
    fun getDecryptCipher(iv: ByteArray, keyName: String = "encrypt_key", userAuthenticationRequired: Boolean = true): Cipher {
        val key = getOrCreateKey(keyName, userAuthenticationRequired)
        return createCipher().apply {
            init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        }
    }

    private fun getOrCreateKey(keyName: String, userAuthenticationRequired: Boolean): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val existingKey = keyStore.getKey(keyName, null)
        // Both ciphers take the same alias, so decryption finds the key used for encryption.
        if (existingKey != null) return existingKey as SecretKey

        KeyGenSupport.prepare()
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setKeySize(128)
            .setUserAuthenticationRequired(userAuthenticationRequired)
            .build()

        keyGenerator.init(keyGenParameterSpec)
        return keyGenerator.generateKey()
    }
}
