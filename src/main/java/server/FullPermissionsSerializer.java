/*
 * Serialises and compares ServerStatus events under the type name "FullPermissions". The HtEvent
 * overrides cast and route to readStatus, writeStatus and equalStatus. These first handle the
 * PairSerializer fields through super, then the four own fields in a fixed order: allowAll,
 * groups, server, stamp. writeStatusWithLookup passes a Namespace to the groups map writer;
 * writeStatus passes null.
 */
package server;

import java.io.IOException;

public class FullPermissionsSerializer extends PairSerializer
{
	public static final FullPermissionsSerializer INSTANCE = new FullPermissionsSerializer();

	public void readStatus(ServerStatus x, ObjectDataReader reader, int serialVersion) throws IOException
	{
		// Must call super: readFields on this class routes back to readStatus and would recurse,
		// and the same holds for writeFields.
		super.readFields(x, reader, serialVersion);
		x.allowAll = reader.readBoolean();
		x.groups = reader.readPermissionMap();
		x.server = reader.readServerName();
		x.stamp = reader.readTimestamp();
	}

	public void writeStatus(ServerStatus x, ObjectDataWriter out) throws IOException
	{
		writeStatusWithLookup(x, out, null);
	}

	/**
	 * The read side takes no lookup, so only the field order has to match readStatus.
	 */
	public void writeStatusWithLookup(ServerStatus x, ObjectDataWriter out, Namespace lookup) throws IOException
	{
		super.writeFields(x, out);
		out.writeBoolean(x.allowAll);
		out.writeFilteredMap(x.groups, lookup);
		out.writeNullableServerId(x.server);
		out.writeNullableTimestamp(x.stamp);
	}

	protected boolean equalStatus(ServerStatus status, Object obj, boolean checkProtocol)
	{
		if (status == obj)
		{
			return true;
		}
		if (status == null || obj == null)
		{
			return false;
		}
		// Base fields are compared first, and a mismatch there ends the check before the cast
		// below.
		if (!super.equalsFields(status, obj, checkProtocol))
		{
			return false;
		}
		ServerStatus other = (ServerStatus) obj;
		if (status.allowAll != other.allowAll)
		{
			return false;
		}
		if (status.groups == null)
		{
			if (other.groups != null)
			{
				return false;
			}
		}
		else if (!status.groups.equals(other.groups))
		{
			return false;
		}
		if (status.server == null)
		{
			if (other.server != null)
			{
				return false;
			}
		}
		else if (!status.server.equals(other.server))
		{
			return false;
		}
		// Stamps are compared with isSameAs rather than equals; two null stamps count as equal.
		if (status.stamp == null)
		{
			if (other.stamp != null)
			{
				return false;
			}
		}
		else if (!status.stamp.isSameAs(other.stamp))
		{
			return false;
		}
		return true;
	}

	@Override
	public int getVersion()
	{
		return 0;
	}

	@Override
	public ServerStatus create()
	{
		return new ServerStatus();
	}

	@Override
	public String getTypeName()
	{
		return "FullPermissions";
	}

	@Override
	protected boolean equalsFields(HtEvent m, Object obj, boolean checkProtocol)
	{
		return equalStatus((ServerStatus) m, obj, checkProtocol);
	}

	@Override
	public void writeFields(HtEvent m, ObjectDataWriter out) throws IOException
	{
		writeStatus((ServerStatus) m, out);
	}

	@Override
	public void readFields(HtEvent m, ObjectDataReader reader, int serialVersion) throws IOException
	{
		readStatus((ServerStatus) m, reader, serialVersion);
	}
}
