/*
 * Singleton SSL context provider with a fixed id that reports itself as built in. validateKeyStore
 * always returns false, and loadKeyStore returns the single instance.
 */
package server;

import java.security.KeyStore;

public class XmppC2sMechanism extends AbstractSslContextProvider {
   private static final XmppC2sMechanism INSTANCE = new XmppC2sMechanism();

   public static SecureChannelConfig loadKeyStore() {
      return INSTANCE;
   }

   public String getId() {
      return "xmpp.c2s_j";
   }

   private XmppC2sMechanism() {
      super(null);
   }

   protected boolean validateKeyStore(KeyStore store) {
      return false;
   }

   public boolean isBuiltIn() {
      return true;
   }
}
