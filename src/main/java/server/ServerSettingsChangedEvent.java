/*
 * Timed event announcing changed server settings; it carries a valid Account and always reports
 * the SETTINGS_CHANGED message name.
 */
package server;

public class ServerSettingsChangedEvent extends TimedEvent {

   public static final MessageName SETTINGS_CHANGED = MessageName.of("server-settings-changed");

   public final Account settings;


   public ServerSettingsChangedEvent(Object source, Account settings) {
      super(source);
      assert null != settings && settings.isValid();

      this.settings = settings;
   }

   @Override
   public MessageName getType() {
      return SETTINGS_CHANGED;
   }
}
