/*
 * Creates a new 2048-bit RSA key pair from a SecureRandom source and writes the raw encoded public
 * key to one stream and the PKCS#8-wrapped private key to the other. The streams are not closed or
 * flushed here, so the caller owns them.
 */
package com.lanvolio.launcher.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;

public class KeyPairWriter {
    public static final String KEY_ALGO = "RSA";
    public static final int KEY_SIZE = 2048;

    public void generate(FileOutputStream publicKeyFos, FileOutputStream privateKeyFos) throws IOException,
            NoSuchAlgorithmException {
        SecureRandom random = new SecureRandom();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGO);
        generator.initialize(KEY_SIZE, random);
        KeyPair pair = generator.generateKeyPair();
        PrivateKey privateKey = pair.getPrivate();
        PublicKey publicKey = pair.getPublic();

        // Writes the key's standard binary encoding (X.509 for RSA public keys), with no PEM
        // header or Base64.
        publicKeyFos.write(publicKey.getEncoded());

        // PKCS8EncodedKeySpec only wraps the private key's own encoding, so getEncoded on the next
        // line writes the same PKCS#8 bytes.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey.getEncoded());
        privateKeyFos.write(keySpec.getEncoded());
    }
}
