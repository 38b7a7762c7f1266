package server;

import java.util.ArrayList;
import java.util.List;

/**
 * An update description (the &lt;update&gt; answer of an update host), or one installer &lt;type&gt; of
 * the updates XML: name, size and mirrors.
 */
public class UpdateResponse extends Lockable
{
  private Value name;
  private Value size;
  public String version;
  /**
   * getItems returns this list directly, so callers share it and may change it. Elements are added
   * as MirrorInfo.
   */
  private final List items = new ArrayList();
  public String error;
  public String description;
  public int autoInstallTimeout;
  public boolean autoInstall;
  public int checkInterval;

  public void setName(Value name)
  {
    this.name = name;
  }

  public void setSize(Value size)
  {
    this.size = size;
  }

  public Value getSize()
  {
    return size;
  }

  public void addItem(MirrorInfo info)
  {
    items.add(info);
  }

  public List getItems()
  {
    return items;
  }
}
