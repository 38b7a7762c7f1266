/*
 * An event base whose action id is read and written as the attribute "id" in the new format and as
 * "actionId" otherwise. readProperties and writeAttributes must choose the name by the same test.
 */
package server;

public abstract class ActionIdBase extends HtEvent {
    protected long actionId;

    @Override
    public ActionSchema getSerializer() {
        return ActionSchema.INSTANCE;
    }

    @Override
    protected void readProperties(Envelope e) {
        super.readProperties(e);
        if (e.stanza.getNamespace().isNewFormat()) {
            this.actionId = e.stanza.getLong("id");
        } else {
            this.actionId = e.stanza.getLong("actionId");
        }
    }

    protected void writeAttributes(XmlWriter p) {
        if (p.getOutput().isNewFormat()) {
            // setAttribute(long) omits a zero id, so reading a missing attribute must give 0.
            p.setAttribute("id", this.actionId);
        } else {
            p.setAttribute("actionId", this.actionId);
        }
    }
}
