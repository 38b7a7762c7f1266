/*
 * Timed event that signals the start of an identity update; each instance reports the same message
 * name.
 */
package server;

public class StartUpdateIdentityEvent extends TimedEvent {
   public static final MessageName TYPE = MessageName.of("StartUpdateIdentityEvent");

   public StartUpdateIdentityEvent(Object source) {
      super(source);
   }

   public MessageName getType() {
      return TYPE;
   }
}
