/*
 * Serializer for dead-alert events held in AlertXmlNode, named "AlertDead" at version 0, that adds
 * alertId and type to the inherited field handling. The typed methods hold the logic, and the
 * HtEvent overrides cast to AlertXmlNode and forward to them, so any other event type throws
 * ClassCastException.
 */
package server;

import java.io.IOException;

public class AlertDeadSerializer extends NotifyMessage {

    public static final AlertDeadSerializer INSTANCE = new AlertDeadSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public AlertXmlNode newInstance() {
        return new AlertXmlNode();
    }

    @Override
    public String getTypeName() {
        return "AlertDead";
    }

    /**
     * The same reference is equal and a null on either side is not. Otherwise the inherited fields
     * are checked first, then alertId and type, each null-safe so that two nulls match.
     */
    protected boolean fieldsEqual(AlertXmlNode alert, Object obj, boolean isRef) {
        if (alert == obj) {
            return true;
        }
        else if (alert != null && obj != null) {
            if (!super.fieldsEqual(alert, obj, isRef)) {
                return false;
            }
            else {
                AlertXmlNode other = (AlertXmlNode) obj;
                if (alert.alertId == null) {
                    if (other.alertId != null) {
                        return false;
                    }
                }
                else if (!alert.alertId.equals(other.alertId)) {
                    return false;
                }
                if (alert.type == null) {
                    if (other.type != null) {
                        return false;
                    }
                }
                else if (!alert.type.equals(other.type)) {
                    return false;
                }
                return true;
            }
        }
        else {
            return false;
        }
    }

    /**
     * The field order here must match readFields: inherited fields first, then alertId, then type.
     */
    public void writeFields(AlertXmlNode obj, ObjectDataWriter dataOutput) throws IOException {
        super.writeFields(obj, dataOutput);
        dataOutput.writeUTF(obj.alertId);
        dataOutput.writeUTF(obj.type);
    }

    public void readFields(AlertXmlNode obj, ObjectDataReader objectInput, int serialVersion) throws IOException {
        // serialVersion is only passed on to the superclass; the two strings are read the same way
        // at every version.
        super.readFields(obj, objectInput, serialVersion);
        obj.alertId = objectInput.readUTF();
        obj.type = objectInput.readUTF();
    }

    @Override
    protected boolean fieldsEqual(HtEvent alert, Object obj, boolean isRef) {
        return this.fieldsEqual((AlertXmlNode)alert, obj, isRef);
    }

    @Override
    public void writeFields(HtEvent obj, ObjectDataWriter dataOutput) throws IOException {
        this.writeFields((AlertXmlNode)obj, dataOutput);
    }

    @Override
    public void readFields(HtEvent obj, ObjectDataReader objectInput, int serialVersion) throws IOException {
        this.readFields((AlertXmlNode)obj, objectInput, serialVersion);
    }
}
