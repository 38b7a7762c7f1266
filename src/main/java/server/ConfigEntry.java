/*
 * A record holding an id, a "by" value, two flags parsed from strings, and a description that the
 * constructor leaves null.
 */
package server;

public class ConfigEntry {
  public String id;
  public String by;
  public boolean flagB;
  public boolean flagA;
  public String description;

  /**
   * The third argument sets flagA and the fourth sets flagB, the reverse of the order the fields
   * are declared in.
   */
  public ConfigEntry( String id, String by,
      String flagAString, String flagBString )
  {
    this.id = id;
    this.by = by;
    parseFlagA( flagAString );
    parseFlagB( flagBString );
  }


  private void parseFlagA( String flagAString ) {
    try {
      // Boolean.parseBoolean is true only for "true" in any letter case; null or any other text
      // gives false.
      flagA = Boolean.parseBoolean( flagAString );
    } catch( Throwable ignore ) {
      flagA = false;
    }        
  }


  private void parseFlagB( String flagBString ) {
    try {
      flagB = Boolean.parseBoolean( flagBString );
    } catch( Throwable ignore ) {
      flagB = false;
    }
  }
}
