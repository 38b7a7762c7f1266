/*
 * Connection message for a transfer: whether it is attended, whether it goes to voicemail, and the
 * target extension. readBody fills these from the stanza, and writeExtra writes them back as
 * attributes.
 */
package server;

public class TransferState extends ConnectionMessage {
	
	public boolean attended;
	public Extension target;
    public boolean voicemail;

    @Override
    public MessageSchema getSerializer() {
		return MessageSchema.DEFAULT;
	}
	
	@Override
    protected void readBody(Envelope e ) {
		final Element element = e.stanza;
		this.attended = element.getBoolean("attended");
        this.voicemail = element.getBoolean("voicemail");
        target = e.stanza.getExtension( "target" );
	}

	@Override
	protected void writeExtra(XmlWriter p) {
		// Base attributes are written before this message's own attributes.
		super.writeExtra(p);
		p.setAttribute("attended",attended);
        p.setAttribute("voicemail", voicemail);
		p.setAttribute("target", target);
		
	}

}
