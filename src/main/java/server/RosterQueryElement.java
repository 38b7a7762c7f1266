/*
 * Roster query transfer element whose properties are written between a header and a footer, and
 * whose serializer is DataTransferFailedError.INSTANCE.
 */
package server;

public class RosterQueryElement extends TransferInfo
{
    public RosterQueryElement()
    {
    }

    @Override
    public DataTransferFailedError getSerializer()
    {
        return DataTransferFailedError.INSTANCE;
    }

    @Override
    protected void writeProperties(XmlWriter writer)
    {
        writeHeader(writer);

        super.writeProperties(writer);

        writeFooter(writer);
    }
}
