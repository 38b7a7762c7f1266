package server;

public class CallTransferState2 extends ConnectionMessage {
	
	public boolean attended;
	public ServerExtension2 target;
    public boolean voicemail;

    @Override
    public MessageSchema getSchema() {
		return MessageSchema.DEFAULT;
	}
	
	@Override
    protected void readState(Envelope e ) {
		final Element element = e.element;
		this.attended = element.getBoolean("attended");
        this.voicemail = element.getBoolean("voicemail");
        target = e.element.getExtension( "target" );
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
