/*
 * Holds a matched encryptor and decryptor Cipher together, so both directions travel as one value.
 */
package server;

import javax.crypto.Cipher;

class CipherPair {
    
    public final Cipher encryptor;
    
    public final Cipher decryptor;
    
    public CipherPair( final Cipher encryptor, final Cipher decryptor ) {
        this.encryptor = encryptor;
        this.decryptor = decryptor;
    }
}
