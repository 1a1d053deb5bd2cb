/*
 * Binds the token encryption pieces in Guice: one shared secret key, and fresh encryption and
 * decryption ciphers for each injection.
 */
package io.mstream.trader.simulation.security;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class SecurityModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SecretKey.class).toProvider(SecretKeyProvider.class).in(Scopes.SINGLETON);
        // NO_SCOPE gives each SimulationTokenCipher its own Cipher objects, since a Cipher keeps
        // state between calls.
        bind(Cipher.class).annotatedWith(Encryption.class)
                .toProvider(EncryptCipherProvider.class)
                .in(Scopes.NO_SCOPE);
        bind(Cipher.class).annotatedWith(Decryption.class)
                .toProvider(DecryptCipherProvider.class)
                .in(Scopes.NO_SCOPE);
        bind(SimulationTokenCipher.class).in(Scopes.NO_SCOPE);
    }
}
