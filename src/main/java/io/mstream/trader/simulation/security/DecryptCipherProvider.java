/*
 * Builds a new AES cipher in decrypt mode with the injected key on each get, through
 * EncryptCipherProvider's shared cipher method.
 */
package io.mstream.trader.simulation.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.inject.Inject;
import javax.inject.Provider;

class DecryptCipherProvider implements Provider<Cipher> {

    private final SecretKey secretKey;

    @Inject
    DecryptCipherProvider(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public Cipher get() {
        return EncryptCipherProvider.cipher(Cipher.DECRYPT_MODE, secretKey);
    }
}
