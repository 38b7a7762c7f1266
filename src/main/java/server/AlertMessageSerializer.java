/*
 * Turns AlertMessage events to and from the binary form and compares them field by field, each
 * step first delegating to NotifyMessage for the inherited fields. writeFields and readFields must
 * keep the same field order, since the reader takes values back by position. A new field has to go
 * into the same slot in both methods and also into fieldsEqual.
 */
package server;

import java.io.IOException;
import java.util.Objects;

/**
 * Serializer for AlertMessage events, under type name "Alert" and version 0. The body holds the
 * base fields, then type, alertId, message, displayTime, titleId, from, parameters and entryId.
 */
public class AlertMessageSerializer extends NotifyMessage<AlertMessage> {

    /**
     * Shared single instance; the serializer keeps no state of its own.
     */
    public static final AlertMessageSerializer INSTANCE = new AlertMessageSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public AlertMessage newInstance() {
        return new AlertMessage();
    }

    @Override
    public String getTypeName() {
        return "Alert";
    }

    @Override
    protected boolean fieldsEqual(HtEvent event, Object other, boolean isRef) {
        // Inherited fields decide first, and only when they match are the alert's own fields
        // compared.
        if (!super.fieldsEqual(event, other, isRef)) {
            return false;
        }
        AlertMessage a = (AlertMessage) event;
        AlertMessage b = (AlertMessage) other;
        // displayTime and titleId are ints compared with ==, while the other fields go through
        // Objects.equals, so two nulls match.
        return Objects.equals(a.type, b.type) && Objects.equals(a.alertId, b.alertId)
                && Objects.equals(a.message, b.message) && a.displayTime == b.displayTime
                && a.titleId == b.titleId && Objects.equals(a.from, b.from)
                && Objects.equals(a.parameters, b.parameters) && Objects.equals(a.entryId, b.entryId);
    }

    @Override
    public void writeFields(HtEvent obj, ObjectDataWriter out) throws IOException {
        super.writeFields(obj, out);
        AlertMessage m = (AlertMessage) obj;
        out.writeUTF(m.type);
        out.writeUTF(m.alertId);
        out.writeUTF(m.message);
        out.writeInt(m.displayTime);
        out.writeInt(m.titleId);
        out.writeNullableCallerId(m.from);
        out.writeStringMap(m.parameters);
        out.writeNullableFileType(m.entryId);
    }

    @Override
    public void readFields(HtEvent obj, ObjectDataReader in, int serialVersion) throws IOException {
        super.readFields(obj, in, serialVersion);
        AlertMessage m = (AlertMessage) obj;
        m.type = in.readUTF();
        m.alertId = in.readUTF();
        m.message = in.readUTF();
        m.displayTime = in.readInt();
        m.titleId = in.readInt();
        m.from = in.readCallerId();
        m.parameters = in.readStringMap();
        m.entryId = in.readFileType();
    }
}
