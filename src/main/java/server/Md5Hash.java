/*
 * Computes MD5 digests of a string, a whole array or a slice, and returns them as hex through
 * Numbers.toHex. One shared MessageDigest serves every call, so each call holds its lock. digest()
 * resets it, so the update in hashRange does not carry over into later calls.
 */
package server;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hash {

    private static MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            digest = null;
        }
    }

    public static String hashString(String text) {
        String result;
        synchronized (Md5Hash.digest) {
            // getBytes() uses the platform's default charset, so the same string can hash
            // differently under different defaults.
            byte[] hash = Md5Hash.digest.digest(text.getBytes());
            result = Numbers.toHex(hash);
        }
        return result;
    }

    public static String hashBytes(byte[] bytes) {
        String result;
        synchronized (Md5Hash.digest) {
            byte[] hash = Md5Hash.digest.digest(bytes);
            result = Numbers.toHex(hash);
        }
        return result;
    }

    public static String hashRange(byte[] bytes, int offset, int length) {
        String result;
        synchronized (Md5Hash.digest) {
            // Only bytes[offset, offset + length) are hashed.
            Md5Hash.digest.update(bytes, offset, length);
            final byte[] hash = Md5Hash.digest.digest();
            result = Numbers.toHex(hash);
        }
        return result;
    }
}
