/*
 * Serialises KeyedAttributesItem as a "VoicemailDownloadResponse" event. Both override families,
 * the AbstractStatusElement ones and the HtEvent ones, cast and route to readItem, writeItem and
 * equalItem, so either entry point gives the same bytes and the same equality. Each of those first
 * handles the superclass fields through super, then category, field, revision and key, in that
 * order.
 */
package server;

import java.io.IOException;

public class VoicemailDownloadResponseSerializer extends VoicemailSerializer
{
	public static final VoicemailDownloadResponseSerializer INSTANCE = new VoicemailDownloadResponseSerializer();

	public void readItem(KeyedAttributesItem x, ObjectDataReader reader, int serialVersion) throws IOException
	{
		// Calling super keeps this from routing back into readItem; the read order must match
		// writeItem field for field.
		super.readFields(x, reader, serialVersion);
		x.category = reader.readUTF();
		x.field = reader.readUTF();
		x.revision = reader.readLong();
		x.key = reader.readUTF();
	}

	public void writeItem(KeyedAttributesItem x, ObjectDataWriter out) throws IOException
	{
		super.writeFields(x, out);
		out.writeUTF(x.category);
		out.writeUTF(x.field);
		out.writeLong(x.revision);
		out.writeUTF(x.key);
	}

	/**
	 * Strings compare null-safely, so two null categories, fields or keys count as equal; revision
	 * must match exactly.
	 */
	protected boolean equalItem(KeyedAttributesItem item, Object obj, boolean checkProtocol)
	{
		if (item == obj)
		{
			return true;
		}
		if (item == null || obj == null)
		{
			return false;
		}
		// Uses the AbstractStatusElement form of the base comparison for both entry points.
		if (!super.equalFields(item, obj, checkProtocol))
		{
			return false;
		}
		KeyedAttributesItem other = (KeyedAttributesItem) obj;
		if (item.category == null)
		{
			if (other.category != null)
			{
				return false;
			}
		}
		else if (!item.category.equals(other.category))
		{
			return false;
		}
		if (item.field == null)
		{
			if (other.field != null)
			{
				return false;
			}
		}
		else if (!item.field.equals(other.field))
		{
			return false;
		}
		if (item.revision != other.revision)
		{
			return false;
		}
		if (item.key == null)
		{
			if (other.key != null)
			{
				return false;
			}
		}
		else if (!item.key.equals(other.key))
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
	public KeyedAttributesItem create()
	{
		return new KeyedAttributesItem();
	}

	@Override
	public String getTypeName()
	{
		return "VoicemailDownloadResponse";
	}

	@Override
	protected boolean equalFields(AbstractStatusElement element, Object obj, boolean checkProtocol)
	{
		return equalItem((KeyedAttributesItem) element, obj, checkProtocol);
	}

	@Override
	public void writeFields(AbstractStatusElement element, ObjectDataWriter out) throws IOException
	{
		writeItem((KeyedAttributesItem) element, out);
	}

	@Override
	public void readFields(AbstractStatusElement element, ObjectDataReader reader, int serialVersion) throws IOException
	{
		readItem((KeyedAttributesItem) element, reader, serialVersion);
	}

	/**
	 * Same routing as the AbstractStatusElement overloads above, so events and status elements
	 * serialise alike.
	 */
	@Override
	protected boolean equalsFields(HtEvent event, Object obj, boolean checkProtocol)
	{
		return equalItem((KeyedAttributesItem) event, obj, checkProtocol);
	}

	@Override
	public void writeFields(HtEvent event, ObjectDataWriter out) throws IOException
	{
		writeItem((KeyedAttributesItem) event, out);
	}

	@Override
	public void readFields(HtEvent event, ObjectDataReader reader, int serialVersion) throws IOException
	{
		readItem((KeyedAttributesItem) event, reader, serialVersion);
	}
}
