/*
 * Singleton that encrypts or decrypts streams with one symmetric key, writing the result to a
 * temporary file or wrapping the caller's stream. The first getInstance call fixes the
 * transformation and key, and later calls return that same instance. Each operation builds a fresh
 * Cipher from the transformation, provider, key and IV. The copy methods are synchronized because
 * they share one buffer.
 */
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedFileStore extends KeylessObject {
    private static EncryptedFileStore INSTANCE;
    /**
     * One 1 KB buffer shared by decryptToFile and encryptToFile, so they must not run at the same
     * time on one instance.
     */
    byte[] buf = new byte[1024];
    Cipher decryptCipher;
    Cipher encryptCipher;
    String provider = "SunJCE";
    Key key;
    IvParameterSpec paramSpec;
    String transformation = "DES/CBC/PKCS5Padding";

    public static EncryptedFileStore getInstance(String transformationName, Key sk) throws GeneralSecurityException {
        // When an instance already exists, the arguments are ignored; a null key is rejected only
        // on this first call.
        if (INSTANCE == null) {
            if (sk == null) {
                throw new GeneralSecurityException("Secret Key is invalid.");
            }
            INSTANCE = new EncryptedFileStore(transformationName, sk);
        }
        return INSTANCE;
    }

    public static EncryptedFileStore getInstance(String transformationName, URL secretKeyURL, String pass, String salt) throws IOException, GeneralSecurityException {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        // The key is loaded from the URL only when no instance exists yet.
        return getInstance(transformationName, CertificateLoader.load(secretKeyURL, pass, salt));
    }

    private EncryptedFileStore(String transformationName, Key sk) throws GeneralSecurityException {
        // A null transformation keeps the default set on the field.
        if (transformationName != null) {
            this.transformation = transformationName;
        }
        this.key = sk;
        // The same IV goes into every cipher this instance makes, so data encrypted here decrypts
        // only with the same key, transformation and IV.
        this.paramSpec = new IvParameterSpec(new byte[]{-114, 18, 57, -100, 7, 114, 111, 90});
        // Building both ciphers now makes a bad transformation, provider or key fail in the
        // constructor with GeneralSecurityException, not later on first use.
        this.encryptCipher = newCipher(Cipher.ENCRYPT_MODE);
        this.decryptCipher = newCipher(Cipher.DECRYPT_MODE);
    }

    /**
     * Each stream gets its own cipher, so streams open at the same time do not mix their state.
     */
    private Cipher newCipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(this.transformation, this.provider);
        cipher.init(mode, this.key, this.paramSpec);
        return cipher;
    }

    /**
     * A new temp file for each call to decryptToFile or encryptToFile, so a later call leaves an
     * earlier result alone.
     */
    private static File newTempFile() throws IOException {
        File tempFile = File.createTempFile("encrypt", null);
        tempFile.deleteOnExit();
        return tempFile;
    }

    /**
     * Reads the input until end of stream and decrypts it into a new temporary file; the caller
     * still owns the input stream and must close it.
     */
    public synchronized File decryptToFile(InputStream fis) throws IOException, GeneralSecurityException {
        File tempFile = newTempFile();
        OutputStream fos = new FileOutputStream(tempFile);
        InputStream cipherin = new CipherInputStream(fis, newCipher(Cipher.DECRYPT_MODE));
        int read;
        while ((read = cipherin.read(this.buf)) >= 0) {
            fos.write(this.buf, 0, read);
        }
        fos.close();
        return tempFile;
    }

    /**
     * Decryption happens lazily as the returned stream is read, and the caller must close it.
     */
    public synchronized InputStream wrapDecrypt(InputStream fis) throws GeneralSecurityException {
        return new CipherInputStream(fis, newCipher(Cipher.DECRYPT_MODE));
    }

    public synchronized File encryptToFile(InputStream fis) throws IOException, GeneralSecurityException {
        File tempFile = newTempFile();
        FileOutputStream fos = new FileOutputStream(tempFile);
        OutputStream cipherOut = new CipherOutputStream(fos, newCipher(Cipher.ENCRYPT_MODE));
        int read;
        // Reading stops only at -1, so the whole input is consumed.
        while ((read = fis.read(this.buf)) >= 0) {
            cipherOut.write(this.buf, 0, read);
        }
        // Closing the cipher stream writes the final padded block and closes the file; without it
        // the file would lack its last block.
        cipherOut.close();
        return tempFile;
    }

    /**
     * Closing the returned stream is what writes the final padded block to out.
     */
    public synchronized OutputStream wrapEncrypt(OutputStream out) throws GeneralSecurityException {
        return new CipherOutputStream(out, newCipher(Cipher.ENCRYPT_MODE));
    }
}
