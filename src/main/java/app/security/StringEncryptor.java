package app.security;

/**
 * Turns a plain string into its encrypted bytes; EncryptingEditor encrypts every preference value
 * through it before encoding.
 */
public interface StringEncryptor {

    byte[] encrypt(String value);
}
