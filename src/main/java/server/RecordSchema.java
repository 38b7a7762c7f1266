package server;

/**
 * Serializer for EmptyListRecord, the server attributes event, under type name "ServerAttributes"
 * and version 0. The body holds the server fields only.
 */
public class RecordSchema extends ServerAttributeSerializer<EmptyListRecord> {

    public static final RecordSchema INSTANCE = new RecordSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public EmptyListRecord newInstance() {
        return new EmptyListRecord();
    }

    @Override
    public String getTypeName() {
        return "ServerAttributes";
    }
}
