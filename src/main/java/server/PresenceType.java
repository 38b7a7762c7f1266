/*
 * Presence types, each with a wire code equal to its name.
 */
package server;

import java.util.HashMap;

public enum PresenceType {
   error("error"),
   probe("probe"),
   subscribe("subscribe"),
   subscribed("subscribed"),
   unavailable("unavailable"),
   unsubscribed("unsubscribed"),
   block("block"),
   unblock("unblock"),
   unsubscribe("unsubscribe"),
   delete("delete");

   PresenceType(String id) {
      this.id = id;
   }

   public String getCode() {
      return this.id;
   }

   /**
    * The map is built lazily on the first call, without locking. An unknown or null code maps to
    * error, so a misspelled incoming code is read as error.
    */
   public static PresenceType fromCode(String code) {
      if(codeMap == null) {
         codeMap = new HashMap();

         for(PresenceType e : values()) {
            codeMap.put(e.getCode(), e);
         }
      }

      PresenceType result = (PresenceType)codeMap.get(code);
      return result == null?PresenceType.error:result;
   }

   private static HashMap codeMap;
   private final String id;
}
