/*
 * Turns a string into its MD5 digest written as hexadecimal text.
 */
package server;

import java.security.MessageDigest;

public class Md5Hasher {
    private static MessageDigest digest = null;

    public Md5Hasher() {
    }

    /**
     * Synchronized because every call shares the one static MessageDigest; a null input returns
     * null.
     */
    public static synchronized String md5Hex(String cred) {
        if (cred == null) {
            return null;
        }
        byte[] digestCred = digest.digest(cred.getBytes());
        int size = digestCred.length;
        Appender hexCred = TextPool.acquire(size);
        for (int i = 0; i < size; i++) {
            int b = digestCred[i] & 0xff;
            // Bytes below 0x10 get a '0' before appendHex, e.g. 0x0a is written as '0' followed by
            // the hex of 10.
            if (b < 0x10) {
                hexCred.append('0');
                hexCred.appendHex(b);
            }
            else {
                hexCred.appendHex(b);
            }
        }
        return hexCred.finish();
    }

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
