/*
 * An event carrying a list of server extensions for conference rooms and a logical timestamp, read
 * from and written to an XML stanza. readBody takes the timestamp from the ts attribute and
 * appends the address of each id child under ids children. writeProperties writes the addressing,
 * the ts attribute, then a single ids element with one id per list entry. toDebugString prints the
 * list between bars.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ConferenceRoomsInfo extends HtEvent {

    public List conferenceRooms;
    
    public LogicalTimestamp timestamp;
    
    @Override
    public String toDebugString(){
        final Appender appender = TextPool.acquire();
        appender.append( super.toDebugString() );
        if( this.conferenceRooms != null && !this.conferenceRooms.isEmpty() ){
            appender.append( " conference rooms=" );
            final Iterator iterator = this.conferenceRooms.iterator();
            while( iterator.hasNext() )
                appender.append( "|" ).append( ( ServerExtension )iterator.next() );
            // Example: rooms a and b print as |a|b|; an empty or null list prints nothing.
            appender.append( "|" );
        }
        return appender.build();
    }

    @Override
    public RecordKind getSerializer() {
        return RecordKind.INSTANCE;
    }

    @Override
    protected void readBody( final Envelope envelope ) {
        this.timestamp = envelope.stanza.getLogicalTimestamp( "ts" );
        final Collection elements = envelope.stanza.getChildren();
        // Existing entries are kept, so reading into an already filled event appends rather than
        // replaces.
        if( this.conferenceRooms == null )
            this.conferenceRooms = new ArrayList();
        for( final Element idsInfo : ( Collection<Element> )elements ){
            final Collection ids = idsInfo.getChildren();
            // Children not named ids, and grandchildren not named id, are skipped.
            if( idsInfo.name.equals( "ids" ) ){
                for( final Element idInfo : ( Collection<Element> )ids ){
                    if( idInfo.name.equals( "id" ) ){
                        final ServerExtension key = idInfo.getServerExtension( "address" );
                        this.conferenceRooms.add( key );
                    }
                }
            }
        }
    }

    @Override
    protected void writeProperties( final XmlWriter writer ) {
        writeAddressing( writer );
        writer.setAttribute( "ts", this.timestamp );
        writer.closeStartTag();
        
        writer.startTag( "ids" ).closeStartTag();
        // conferenceRooms must be non-null here; an empty list writes an empty ids element.
        final Iterator iterator = this.conferenceRooms.iterator();
        while( iterator.hasNext() ){
            writer.startTag( "id" ).setAttribute( "address", ( ServerExtension )iterator.next() ).closeEmptyTag();
        }
        writer.endTag( "ids" );
        writeTail( writer );
     }

    @Override
    public boolean accepts( final Namespace namespace ) {
        // This event reports no namespace as accepted.
        return false;
    }
}
