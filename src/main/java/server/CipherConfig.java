package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.logging.Level;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads and writes cached settings trees as encrypted binary XML. Each save first copies the
 * primary file to the backup file, so a damaged primary file falls back to the last good one.
 */
final class CipherConfig {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    private static final SecretKeySpec KEY = new SecretKeySpec(
        new byte[] {104, 117, 100, 45, 99, 102, 103, 33}, "DES");

    private static final IvParameterSpec IV = new IvParameterSpec(new byte[] {12, 47, -3, 91, 66, -120, 7, 30});

    private static final CipherPair ciphers = newCiphers();

    /** The encrypting cipher used by FileCopyTask. */
    static Cipher cipher = ciphers.encryptor;

    private CipherConfig() {
    }

    private static CipherPair newCiphers() {
        try {
            return new CipherPair(Cipher.getInstance(TRANSFORMATION), Cipher.getInstance(TRANSFORMATION));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the encrypting cipher back at the start of a stream.
     */
    static synchronized void resetCipher() {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, KEY, IV);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the directory the file is written to.
     */
    static void prepare(File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
    }

    static synchronized void save(PersistentRoot root, File file, File backup) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            new TreeWriter(out).write(root);
            out.flush();
            new FileCopyTask(backup, file, bytes.toByteArray()).run();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Loads the primary file, or the backup when the primary is missing or damaged. Neither file
     * leaves the tree empty.
     */
    static synchronized void load(PersistentRoot root, File file, File backup) {
        if (read(root, file)) {
            return;
        }
        root.removeAllElements();
        if (!read(root, backup)) {
            root.removeAllElements();
        }
    }

    private static boolean read(PersistentRoot root, File file) {
        if (!file.isFile()) {
            return false;
        }
        try {
            Cipher decryptor = ciphers.decryptor;
            decryptor.init(Cipher.DECRYPT_MODE, KEY, IV);
            DataInputStream in = new DataInputStream(new CipherInputStream(
                new BufferedInputStream(new FileInputStream(file)), decryptor));
            try {
                new PropertyReader().load(in, root);
            } finally {
                in.close();
            }
            return true;
        } catch (Exception | AssertionError e) {
            DebugLog.log(Level.WARNING, "cannot read " + file + ": " + e);
            return false;
        }
    }
}
