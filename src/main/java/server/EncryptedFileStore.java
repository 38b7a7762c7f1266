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
    byte[] buf = new byte[1024];
    Cipher decryptCipher;
    Cipher encryptCipher;
    String provider = "SunJCE";
    File tempFile;
    String transformation = "DES/CBC/PKCS5Padding";

    public static EncryptedFileStore getInstance(String transformationName, Key sk) throws GeneralSecurityException {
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
        return getInstance(transformationName, CertificateLoader.load(secretKeyURL, pass, salt));
    }

    private EncryptedFileStore(String transformationName, Key sk) {
        if (transformationName != null) {
            this.transformation = transformationName;
        }
        IvParameterSpec paramSpec = new IvParameterSpec(new byte[]{-114, 18, 57, -100, 7, 114, 111, 90});
        try {
            this.encryptCipher = Cipher.getInstance(this.transformation, this.provider);
            this.decryptCipher = Cipher.getInstance(this.transformation, this.provider);
            this.encryptCipher.init(1, sk, paramSpec);
            this.decryptCipher.init(2, sk, paramSpec);
            this.tempFile = File.createTempFile("encrypt", null);
            this.tempFile.deleteOnExit();
        } catch (Exception e) {
        }
    }

    public File decryptToFile(InputStream fis) throws IOException {
        OutputStream fos = new FileOutputStream(this.tempFile);
        InputStream cipherin = new CipherInputStream(fis, this.decryptCipher);
        int count = 0;
        int read;
        while ((read = cipherin.read(this.buf)) >= 0) {
            fos.write(this.buf, 0, read);
        }
        fos.close();
        return this.tempFile;
    }

    public synchronized InputStream wrapDecrypt(InputStream fis) {
        return new CipherInputStream(fis, this.decryptCipher);
    }

    public File encryptToFile(InputStream fis) throws IOException {
        FileOutputStream fos = new FileOutputStream(this.tempFile);
        OutputStream cipherOut = new CipherOutputStream(fos, this.encryptCipher);
        int count = 0;
        int read;
        while ((read = fis.read(this.buf)) >= 0) {
            cipherOut.write(this.buf, 0, read);
        }
        cipherOut.close();
        return this.tempFile;
    }

    public synchronized OutputStream wrapEncrypt(OutputStream out) {
        return new CipherOutputStream(out, this.encryptCipher);
    }
}
