package server;

/**
 * Interceptor that passes addresses and packets through unchanged and does nothing with processed
 * envelopes.
 */
final class NoOpHandler implements PacketInterceptor {
	@Override
	public Address filterStanza(Address mutableAddress) {
		return mutableAddress;
	}

	@Override
	public Version filterPacket(Version mutablePacket) {
		return mutablePacket;
	}

	@Override
	public void process( Envelope command) {
	}
}
