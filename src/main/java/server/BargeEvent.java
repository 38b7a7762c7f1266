/*
 * Holds a barge request's mute flag and barge number, reads them from stanza attributes, and
 * writes them back after the attributes the parent class writes.
 */
package server;

public class BargeEvent extends ConnectionMessage {
	public BargeSerializer getSerializer() {
		return BargeSerializer.INSTANCE;
	}

	protected void readBody(Envelope env) {
		this.mute = env.stanza.getBoolean("mute");
		this.bargeNumber = env.stanza.getAttribute("bargeNumber");
	}

	protected void writeExtra(XmlWriter p) {
		super.writeExtra(p);
		p.setAttribute("mute", this.mute);
		p.setAttribute("bargeNumber", (CharSequence) this.bargeNumber);
	}

	public boolean mute;
	public String bargeNumber;
}
