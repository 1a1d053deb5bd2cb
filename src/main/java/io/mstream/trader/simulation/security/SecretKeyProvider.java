package io.mstream.trader.simulation.security;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.inject.Provider;

/**
 * A new AES key, generated when the service starts; tokens of an earlier run no longer decrypt.
 */
class SecretKeyProvider implements Provider<SecretKey> {

    @Override
    public SecretKey get() {
        try {
            return KeyGenerator.getInstance(EncryptCipherProvider.ALGORITHM).generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("can't generate a secret key", e);
        }
    }
}
