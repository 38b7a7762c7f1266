/*
 * A presence event that maps each status to a list of Addresses for one server. Written, each
 * status other than "offline" becomes a child element whose text is the comma-joined user parts.
 * Read, each child element name becomes a status and its comma-split text becomes addresses on the
 * server from the "server" attribute. addUsers adds to the map between the two.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists the user names of a server grouped by status.
 */
public class ServerPresence extends PresenceEvent {
  /**
   * Must be set before writing, since toString is called on it.
   */
  ServerId server;
  public Map serverUsers = new HashMap();

  public ServerPresence( final ServerId server ) {
    this.server = server;
  }

  public ServerPresence() {
  }

  protected void writeProperties( final XmlWriter writer ) {
    writeXml( writer );
  }

  /**
   * Body and properties both write the same complete element.
   */
  protected void writeBody( final XmlWriter writer ) {
    writeXml( writer );
  }

  private void writeXml( final XmlWriter writer ) {
    openElement( writer );
    writer.setAttribute( "server", server.toString() ).closeStartTag();
    // Statuses come out in HashMap order. For example, online mapped to a@s and b@s writes an
    // element "online" with the text "a,b".
    for( Iterator it = serverUsers.keySet().iterator(); it.hasNext(); ) {
      String status = ( String )it.next();
      // Offline users are never written, so they are lost when the event is read back.
      if( Strings.equals( status, "offline" ) ) {
        continue;
      }

      writer.startTag( status ).closeStartTag();

      // The first user gets no comma before it; every later user does.
      boolean firstUserWritten = true;
      for( Iterator iterator = ( ( List )
          serverUsers.get( status ) ).iterator(); iterator.hasNext(); )
      {
        Address address = ( Address )iterator.next();
        if( !firstUserWritten ) {
          writer.writeChar( ',' );
        }
        writer.writeEscapedText( address.user );
        firstUserWritten = false;
      }
      writer.endTag( status );
    }
    closeElement( writer );
  }

  protected void readProperties( final Envelope envelope ) {
    parseProperties( envelope );
  }

  public void parseProperties( final Envelope envelope ) {
    readHeader( envelope );
    server = envelope.stanza.getServerAttribute( "server" );
    for( Iterator it = envelope.stanza.getChildren().iterator(); it.hasNext(); ) {
      Element element = ( Element )it.next();
      String status = element.name;
      // Each name is paired with the server read above, so the "server" attribute must be parsed
      // before the children.
      List names = Strings.split( element.getText(), ',', false );
      List addresses = new ArrayList( names.size() );
      for( Iterator it2 = names.iterator(); it2.hasNext(); ) {
        String name = ( String )it2.next();
        addresses.add( new Address( server, new String( name ) ) );
      }
      // A status repeated among the children replaces the earlier list.
      serverUsers.put( status, addresses );
    }
  }

  /**
   * Creates the list on first use and appends to it; duplicate users are kept.
   */
  public void addUsers( final String serverUserStatus, final List users ) {
    List address = ( List )serverUsers.get( serverUserStatus );
    if( address == null ) {
      address = new ArrayList();
      serverUsers.put( serverUserStatus, address );
    }
    address.addAll( users );
  }

  public ServerPresenceSerializer getSerializer() {
    return ServerPresenceSerializer.INSTANCE;
  }
}
