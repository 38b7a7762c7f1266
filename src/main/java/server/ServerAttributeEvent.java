/*
 * Adds a server attribute to an identified item: it is read and interned as a ServerId, and
 * written only when set. The body carries nothing, so readBody is empty.
 */
package server;

public class ServerAttributeEvent extends IdentifiedItem {
	public ServerAttributeSerializer getSerializer() {
		return ServerAttributeSerializer.INSTANCE;
	}

	protected void readProperties(Envelope env) {
		super.readProperties(env);
		this.server = ServerId.intern(env.stanza.getAttribute("server"));
	}

	protected void writeProperties(XmlWriter p) {
		super.writeProperties(p);
		if (this.server != null) {
			p.setAttribute("server", this.server);
		}
	}

	protected void readBody(Envelope env) {
	}

	public ServerId server;
}
