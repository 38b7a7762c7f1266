/*
 * A timed event of type HUDEventLaunchedUrl. It carries a source value that must not be null, a
 * state starting as UNDEFINED, a target, and two mutable maps of listeners and attributes that
 * start empty.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class LaunchUrlEvent extends TimedEvent {
    public final static MessageName LAUNCHED_URL_KEY = MessageName.of("HUDEventLaunchedUrl");

    public Value state = Value.UNDEFINED;

    public ValueSource target;
    public final Map listeners = new HashMap();
    public final Map attributes = new HashMap();
    public final Value source;

    public LaunchUrlEvent(Object sender, Value source) {
        super(sender);
        assert source != null;
        this.source = source;
    }

    @Override
    public MessageName getType() {
        return LAUNCHED_URL_KEY;
    }

}
