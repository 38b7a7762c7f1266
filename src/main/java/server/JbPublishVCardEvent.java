/*
 * Event carrying the result of a vCard publish and its Jabber id; the assertions allow a null id
 * only with a FAILURE result. Its type name is set once at class load.
 */
package server;

public class JbPublishVCardEvent extends ObjectEntry {

    public static final MessageName NAME;
    public final JabberId jid;
    public final OperationResult result;

    public JbPublishVCardEvent(Object source, OperationResult result, JabberId jid) {
        super(source);
        assert result != null;
        assert result == OperationResult.FAILURE || jid != null;
        this.result = result;
        this.jid = jid;
    }

    @Override
    public MessageName getType() {
        return NAME;
    }

    static {
        NAME = MessageName.of("JBEventPublishVCard");
    }
}
