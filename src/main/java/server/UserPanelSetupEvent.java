/*
 * Event named JBEventUserPanelSetup that carries a user key, a panel name and panel options as
 * values. The constructor takes panelOptions before userKey and panelName, unlike the field order.
 */
package server;

public class UserPanelSetupEvent extends ObjectEntry {
    public static final MessageName TYPE = MessageName.of("JBEventUserPanelSetup");
    public final Value userKey;
    public final Value panelName;
    public final Value panelOptions;

    public UserPanelSetupEvent(Object sender, Value panelOptions, Value userKey, Value panelName) {
        super(sender);
        this.userKey = userKey;
        this.panelName = panelName;
        this.panelOptions = panelOptions;
    }

    @Override
    public MessageName getType() {
        return TYPE;
    }
}
