/*
 * Creates AES ciphers for the injected key. Get returns one in encrypt mode, and the static cipher
 * method, which DecryptCipherProvider also calls, builds a new cipher in any mode on each call.
 */
package io.mstream.trader.simulation.security;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.inject.Inject;
import javax.inject.Provider;

class EncryptCipherProvider implements Provider<Cipher> {

    /**
     * SecretKeyProvider generates its key with this same name, so the key and the ciphers agree on
     * the algorithm.
     */
    static final String ALGORITHM = "AES";

    private final SecretKey secretKey;

    @Inject
    EncryptCipherProvider(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public Cipher get() {
        return cipher(Cipher.ENCRYPT_MODE, secretKey);
    }

    static Cipher cipher(int mode, SecretKey secretKey) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, secretKey);
            return cipher;
        } catch (GeneralSecurityException e) {
            // An unknown algorithm or a key that doesn't fit the cipher becomes unchecked, so get
            // declares no checked exception.
            throw new IllegalStateException("can't create a cipher", e);
        }
    }
}
