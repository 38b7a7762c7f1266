/*
 * Checks that an unknown cipher transformation throws GeneralSecurityException. A store made with
 * a null transformation must encrypt two interleaved streams so each decrypts to its own
 * plaintext, and must decrypt a file correctly after a second file was encrypted.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class EncryptedFileStoreTest {

    @Test
    void badTransformationFailsAndStreamsAndFilesKeepTheirOwnData() throws Exception {
        SecretKeySpec key = new SecretKeySpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, "DES");
        assertThrows(GeneralSecurityException.class, () -> EncryptedFileStore.getInstance("NoSuch/CBC/PKCS5Padding", key));
        EncryptedFileStore store = EncryptedFileStore.getInstance(null, key);

        byte[] one = "first file of the store".getBytes("UTF-8");
        byte[] two = "second one".getBytes("UTF-8");
        ByteArrayOutputStream a = new ByteArrayOutputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        OutputStream outA = store.wrapEncrypt(a);
        // Both streams are open at once and written in turn, so state shared between them would
        // show up as wrong plaintext.
        OutputStream outB = store.wrapEncrypt(b);
        outA.write(one);
        outB.write(two);
        outA.close();
        outB.close();
        assertArrayEquals(one, store.wrapDecrypt(new ByteArrayInputStream(a.toByteArray())).readAllBytes());
        assertArrayEquals(two, store.wrapDecrypt(new ByteArrayInputStream(b.toByteArray())).readAllBytes());

        File file = store.encryptToFile(new ByteArrayInputStream(one));
        // A second file is encrypted before the first is decrypted, so files that overwrote each
        // other would fail the check.
        store.encryptToFile(new ByteArrayInputStream(two));
        assertArrayEquals(one, Files.readAllBytes(store.decryptToFile(new FileInputStream(file)).toPath()));
    }
}
