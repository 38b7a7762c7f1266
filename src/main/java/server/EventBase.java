package server;

/**
 * Base of the events handed to listeners. Listeners are kept per channel and, inside a channel,
 * per uid (EventDispatcher, ListenerRegistry): every event is on channel 0 and an event's uid is
 * its class, so a listener registered with one event receives every event of that class.
 */
public abstract class EventBase {

	public int getChannel() {
		return 0;
	}

	public String getUid() {
		return this.getClass().getName();
	}
}
