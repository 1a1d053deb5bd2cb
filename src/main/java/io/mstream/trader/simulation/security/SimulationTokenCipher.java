/*
 * Turns simulation tokens into opaque strings and back. A token is serialized, encrypted with the
 * injected cipher and Base64-encoded, and decryption reverses those steps. Encryption failures are
 * thrown, while decryption failures give an empty result, so callers can treat a bad token as an
 * input error.
 */
package io.mstream.trader.simulation.security;

import io.mstream.trader.simulation.simulation.SimulationToken;
import io.mstream.trader.simulation.simulation.SimulationTokenSerializer;

import java.util.Base64;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimulationTokenCipher {

    private static final Logger LOGGER = LoggerFactory.getLogger(SimulationTokenCipher.class);

    private final Cipher encryptionCipher;

    private final Cipher decryptionCipher;

    private final SimulationTokenSerializer simulationTokenSerializer;

    @Inject
    public SimulationTokenCipher(@Encryption Cipher encryptionCipher,
                                 @Decryption Cipher decryptionCipher,
                                 SimulationTokenSerializer simulationTokenSerializer) {
        this.encryptionCipher = encryptionCipher;
        this.decryptionCipher = decryptionCipher;
        this.simulationTokenSerializer = simulationTokenSerializer;
    }

    public String encrypt(SimulationToken token) {
        String serializedToken = this.simulationTokenSerializer.serialize(token);
        try {
            // Text goes through UTF-8 both ways so that encrypt and decrypt agree on bytes.
            // doFinal leaves the cipher ready for the next call with the same key.
            byte[] encryptedTokenBytes = this.encryptionCipher.doFinal(serializedToken.getBytes("UTF-8"));
            return new String(Base64.getEncoder().encode(encryptedTokenBytes), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException("can't encrypt a simulation token", e);
        }
    }

    public Optional<SimulationToken> decrypt(String encryptedToken) {
        String decryptedToken;
        // Malformed Base64, a wrong key or padding, and a null token all land in the catch and
        // become an empty Optional.
        try {
            byte[] encryptedTokenBytes = Base64.getDecoder().decode(encryptedToken.getBytes("UTF-8"));
            byte[] decryptedTokenBytes = this.decryptionCipher.doFinal(encryptedTokenBytes);
            decryptedToken = new String(decryptedTokenBytes, "UTF-8");
        } catch (Exception e) {
            LOGGER.warn("can't decrypt a simulation token", e);
            return Optional.empty();
        }

        // Deserialization runs outside the try, so its failures propagate instead of becoming an
        // empty result.
        return Optional.of(this.simulationTokenSerializer.deserialize(decryptedToken));
    }
}
