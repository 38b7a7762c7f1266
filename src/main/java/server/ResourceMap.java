/*
 * Exposes a backing map and a way to clear it.
 */
package server;

import java.util.Map;

public interface ResourceMap
{
  public Map getMap();

  public void clear();
}
