/*
 * An immutable event of type JBEventRosterUpdate that carries an action, a username, a name and a
 * roster item id. All four are set once in the constructor, exposed through getters and not
 * checked for null.
 */
package server;

public class RosterUpdateEvent extends ObjectEntry {
    public static final MessageName ROSTER_UPDATE = MessageName.of("JBEventRosterUpdate");
    private final String action;
    private final String username;
    private final String name;
    private final JabberId rosterItem;
    
    public RosterUpdateEvent(Object source, String action, String username, String name, JabberId rosterItem) {
        super(source);
        this.action = action;
        this.username = username;
        this.name = name;
        this.rosterItem = rosterItem;
    }
    
    @Override
    public MessageName getType() {
        return ROSTER_UPDATE;
    }

    public String getAction() {
        return action;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public JabberId getRosterItem() {
        return rosterItem;
    }
}
