/*
 * Serialises and compares ResultMessage events under "PBXCheckServerHealthResult", adding a
 * HealthCheckResult and a message to the base fields.
 */
package server;

public class PbxHealthResultSerializer extends PairSerializer
{
	public static final PbxHealthResultSerializer INSTANCE = new PbxHealthResultSerializer();

	@Override
	public int getVersion()
	{
		return 0;
	}

	@Override
	public ResultMessage create()
	{
		return new ResultMessage();
	}

	@Override
	public String getTypeName()
	{
		return "PBXCheckServerHealthResult";
	}

	/**
	 * The body holds the base fields, then the result by name and the message.
	 */
	@Override
	public void writeFields(HtEvent e, ObjectDataWriter out) throws java.io.IOException
	{
		super.writeFields(e, out);
		ResultMessage m = (ResultMessage) e;
		out.writeUTF(m.result == null ? null : m.result.name());
		out.writeUTF(m.message);
	}

	@Override
	public void readFields(HtEvent e, ObjectDataReader in, int version) throws java.io.IOException
	{
		super.readFields(e, in, version);
		ResultMessage m = (ResultMessage) e;
		String result = in.readUTF();
		// Enum.valueOf throws IllegalArgumentException for a name with no matching constant, so
		// renaming a HealthCheckResult constant makes data written under the old name unreadable.
		m.result = result == null ? null : HealthCheckResult.valueOf(result);
		m.message = in.readUTF();
	}

	@Override
	protected boolean equalsFields(HtEvent e, Object o, boolean strict)
	{
		// Results compare by identity, which suffices for enum constants; messages compare
		// null-safely through Objects.equals.
		return super.equalsFields(e, o, strict) && ((ResultMessage) e).result == ((ResultMessage) o).result
				&& java.util.Objects.equals(((ResultMessage) e).message, ((ResultMessage) o).message);
	}
}
