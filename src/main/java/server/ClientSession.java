/*
 * A session built without a third base argument that, on construction, schedules its own idle
 * timer task repeating every IDLE_PERIOD and always reports itself connected.
 */
package server;

public class ClientSession extends BaseSession {

	public ClientSession(NioSslServer server, ByteConnection connection) {
		super(server, connection, null);
		idleTask = new SessionTimerTask(this);
		IDLE_TIMER.schedule(idleTask, IDLE_PERIOD, IDLE_PERIOD);
	}

	@Override
	public boolean isConnected() {
		return true;
	}

}
