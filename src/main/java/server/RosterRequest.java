/*
 * Event named JBRequestRoster that carries a map of roster items from a sender. The map is stored
 * as passed, not copied.
 */
package server;

import java.util.HashMap;

public class RosterRequest extends TimedEvent {
    public static final MessageName TYPE = MessageName.of("JBRequestRoster");
    public HashMap rosterItems;

    protected RosterRequest(Object sender, HashMap rosterItems) {
        super(sender);
        this.rosterItems = rosterItems;
    }

    @Override
    public MessageName getType() {
        return TYPE;
    }
}
