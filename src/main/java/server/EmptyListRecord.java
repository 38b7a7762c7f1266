/*
 * Record with no body. After the addressing and the inherited properties it closes as an empty
 * tag, using the shared RecordSchema serializer.
 */
package server;

public class EmptyListRecord extends ServerAttributeEvent {
    @Override
    public RecordSchema getSerializer() {
        return RecordSchema.INSTANCE;
    }

    @Override
    protected void writeProperties(final XmlWriter xmlWriter) {
        this.writeAddressing(xmlWriter);
        super.writeProperties(xmlWriter);
        xmlWriter.closeEmptyTag();
    }
}
