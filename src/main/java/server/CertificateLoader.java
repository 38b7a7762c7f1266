/*
 * Reads an encrypted key blob from a URL and decrypts it with PBEWithMD5AndDES into a DES key. The
 * whole stream is read into memory and closed before decryption starts.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loads a DES secret key stored at a URL, encrypted with a password-based cipher (the password,
 * and the first 8 bytes of the salt's MD5).
 */
final class CertificateLoader {

    private CertificateLoader() {
    }

    static Key load(URL url, String pass, String salt) throws IOException, GeneralSecurityException {
        byte[] encrypted;
        try (InputStream in = url.openStream()) {
            encrypted = in.readAllBytes();
        }
        byte[] saltBytes = new byte[8];
        // The salt is the first 8 bytes of the MD5 digest of the UTF-8 salt text, because
        // PBEWithMD5AndDES takes an 8-byte salt.
        System.arraycopy(MessageDigest.getInstance("MD5").digest(salt.getBytes(StandardCharsets.UTF_8)), 0, saltBytes, 0, 8);
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        // The iteration count is 20; it and the salt derivation must match those used when the
        // blob was encrypted.
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(pass.toCharArray())),
                new PBEParameterSpec(saltBytes, 20));
        return new SecretKeySpec(cipher.doFinal(encrypted), "DES");
    }
}
