/*
 * Holds an attended flag and a target string for a connection message. readBody takes both from
 * the stanza's attributes, and writeExtra writes them back under the same names.
 */
package server;

public class AttendedTransfer extends ConnectionMessage {
    public boolean attended;
    public String target;

    @Override
    public TransferSchema getSerializer() {
        return TransferSchema.INSTANCE;
    }

    @Override
    protected void readBody(Envelope env) {
        Element element = env.stanza;
        this.attended = element.getBoolean("attended");
        this.target = element.getAttribute("target");
    }

    @Override
    protected void writeExtra(XmlWriter p) {
        // The parent's attributes go first, and these two names must match the ones readBody
        // reads.
        super.writeExtra(p);
        p.setAttribute("attended", this.attended);
        p.setAttribute("target", (CharSequence) this.target);
    }
}
