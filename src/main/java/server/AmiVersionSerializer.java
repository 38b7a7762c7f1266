/*
 * Serializes AmiVersion events as the fields handled by PairSerializer followed by one UTF string
 * holding versionString, and compares them field by field. The HtEvent overrides cast the event
 * and delegate to the typed methods. create returns a fresh, empty AmiVersion for readFields to
 * fill.
 */
package server;

import java.io.IOException;

public class AmiVersionSerializer extends PairSerializer
{
  public static final AmiVersionSerializer INSTANCE = new AmiVersionSerializer();

  public void readFields(AmiVersion amiVersion, ObjectDataReader dataReader, int version) throws IOException
  {
    // Superclass fields come first here, as in writeFields. Reading and writing must keep the same
    // order, or versionString would be read from the wrong position.
    super.readFields(amiVersion, dataReader, version);
    amiVersion.versionString = dataReader.readUTF();
  }

  public void writeFields(AmiVersion amiVersion, ObjectDataWriter dataOutput) throws IOException
  {
    super.writeFields(amiVersion, dataOutput);
    dataOutput.writeUTF(amiVersion.versionString);
  }

  protected boolean equalsFields(AmiVersion amiVersion, Object obj, boolean allowSuperclass)
  {
    if(amiVersion == obj) return true;
    if(amiVersion == null || obj == null) return false;
    if(!super.equalsFields(amiVersion, obj, allowSuperclass)) return false;
    AmiVersion other = (AmiVersion)obj;
    // Null-safe comparison: two null versionStrings match, while one null against a non-null does
    // not.
    if(amiVersion.versionString == null)
    {
      if(other.versionString != null) return false;
    }
    else if(!amiVersion.versionString.equals(other.versionString)) return false;
    return true;
  }

  @Override
  public int getVersion()
  {
    return 0;
  }

  public AmiVersion createVersion()
  {
    return new AmiVersion();
  }

  @Override
  public String describe()
  {
    return "AMIVersion";
  }

  @Override
  public HtEvent create()
  {
    return createVersion();
  }

  @Override
  protected boolean equalsFields(HtEvent event, Object o, boolean allowSuperclass)
  {
    return equalsFields((AmiVersion)event, o, allowSuperclass);
  }

  @Override
  public void writeFields(HtEvent event, ObjectDataWriter dataOutput) throws IOException
  {
    writeFields((AmiVersion)event, dataOutput);
  }

  @Override
  public void readFields(HtEvent event, ObjectDataReader dataReader, int version) throws IOException
  {
    readFields((AmiVersion)event, dataReader, version);
  }
}
