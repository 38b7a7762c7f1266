/*
 * Base for handlers that receive requests, events and responses through abstract hooks, and that
 * keep one Namespace state starting at Namespace.DEFAULT.
 */
package server;

public abstract class AbstractStatefulHandler
{
	private Namespace state = Namespace.DEFAULT;

	public abstract boolean isActive();

	public abstract void processRequest(Appender x);

	public abstract void processEvent(LogBuilder builder);

	public abstract void processResponse(Appender x);

	public final Namespace getState()
	{
		return state;
	}

	public void setState(Namespace state)
	{
		this.state = state;
	}
}
