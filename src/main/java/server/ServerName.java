/*
 * Interned, lower-cased server names, each paired with a jabber address built from the name. of
 * and intern look names up in a shared map guarded by its own lock, so equal input strings give
 * one instance across threads. Equality, hashing and ordering use only the lower-cased name.
 */
package server;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ServerName implements Comparable {
  public static final List EMPTY_LIST = Collections.emptyList();
  public static final ServerName[] EMPTY_ARRAY = new ServerName[ 0 ];

  /**
   * Keyed by the name as passed in, before lower-casing. Names that differ only in case get
   * separate instances, which equals still treats as equal.
   */
  private static HashMap cache = new HashMap();

  public final String serverName;
  public final Address jabberAddress;

  public static ServerName of( final String serverName ) {
    return intern( serverName );
  }

  public static ServerName intern( final String serverName ) {
    // A null name gives null instead of an instance.
    if( serverName == null ) {
      return null;
    }
    ServerName cached;
    synchronized( cache ) {
      cached = ( ServerName )cache.get( serverName );
      if( cached == null ) {
        String name = serverName.intern();
        cached = new ServerName( name );
        cache.put( name, cached );
      }
    }
    return cached;
  }

  private ServerName( final String serverName ) {
    // Both the stored name and the jabber address use this lower-cased copy.
    this.serverName = new String( serverName ).toLowerCase();
    this.jabberAddress = new Address( ServerId.intern( this.serverName ) );
  }

  public int compareServerName( final ServerName serverName ) {
    int result;
    // A non-null name sorts after null.
    if( serverName == null ) {
      result = 1;
    } else {
      result = this.serverName.compareTo( serverName.serverName );
    }
    return result;
  }

  public boolean equals( final Object obj ) {
    if( this == obj ) {
      return true;
    }
    if( obj == null ) {
      return false;
    }
    if( getClass() != obj.getClass() ) {
      return false;
    }
    final ServerName other = ( ServerName )obj;
    if( serverName == null ) {
      if( other.serverName != null ) {
        return false;
      }
    } else if( !serverName.equals( other.serverName ) ) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ( ( serverName == null )
                               ? 0
                               : serverName.hashCode() );
    return result;
  }

  public String toString() {
    return serverName;
  }

  public boolean isNormalized() {
    // False when there is leading or trailing whitespace: " a" has trimmed length 1 against length
    // 2.
    return serverName == null
           || serverName.trim().length() == serverName.length();
  }

  public int compareTo( final Object obj ) {
    return compareServerName( ( ServerName )obj );
  }
}
