/*
 * A timed event of type eventDisplayBoundsChanged with no data of its own; its constructor is
 * protected, so it is created only in this package or by subclasses.
 */
package server;

public class DisplayBoundsChangedEvent extends TimedEvent {
    private static final MessageName DISPLAY_BOUNDS_CHANGED = MessageName.of("eventDisplayBoundsChanged");

    protected DisplayBoundsChangedEvent(Object source) {
        super(source);
    }

    @Override
    public MessageName getType() {
        return DISPLAY_BOUNDS_CHANGED;
    }
}
