/*
 * Hands each event to the connection manager as a provisioning result and uses its boolean answer
 * as the filter decision.
 */
package server;

/** Adapts ConnectionManager for use as a message filter. */
class MessageFilterAdapter implements EventFilter
{
	final ConnectionManager delegate;

	MessageFilterAdapter(ConnectionManager manager)
	{
		this.delegate = manager;
	}

	public boolean accepts(ProvisioningResult result)
	{
		return delegate.onProvisioningResult(result);
	}

	@Override
	public boolean accept(HtEvent event)
	{
		// Any event that is not a ProvisioningResult throws ClassCastException here.
		return accepts((ProvisioningResult) event);
	}
}
