package server;

public class ServerSettingsChangedEvent extends Event {

   public static final EventName SETTINGS_CHANGED = EventName.create("server-settings-changed");

   public final Account settings;


   public ServerSettingsChangedEvent(Object source, Account settings) {
      super(source);
      // Settings must be non-null and valid; checked only when assertions are enabled.
      assert null != settings && settings.isValid();

      this.settings = settings;
   }

   @Override
   public EventName getType() {
      return SETTINGS_CHANGED;
   }
}
