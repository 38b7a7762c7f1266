package server;

import java.util.ArrayList;
import java.util.List;

public class UpdateResponse extends Lockable
{
  private Value result;
  private Value error;
  public String version;
  /**
   * getItems returns this list directly, so callers share it and may change it. Elements are added
   * as MirrorInfo.
   */
  private final List items = new ArrayList();
  public String token;
  public String message;
  public int retryCount;
  public boolean active;
  public int timeout;

  public void setResult(Value result)
  {
    this.result = result;
  }

  public void setError(Value error)
  {
    this.error = error;
  }

  public Value getError()
  {
    return error;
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
