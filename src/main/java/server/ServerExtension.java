/*
 * Instances come from readFrom, parse, fromElement or fromList, each decoding a server id and a
 * local extension from its own source and handing both to of. writeBody writes the server id and
 * then the extension, the order readFrom reads back. compareWith orders by server name first, then
 * by extension.
 */
package server;

import java.io.IOException;
import java.util.List;

/**
 * An extension qualified by its server, written as "server:extension". Instances come from of(),
 * which delegates to server.getServerExtension.
 */
public class ServerExtension extends FileType
{
    public final ServerId server;
    
    static ServerExtension readFrom( final ObjectDataReader input ) throws IOException {
        final ServerId server = input.readServerName();
        final String localExtension = input.readUTF();
        return of( server, localExtension );
    }
    
    ServerExtension( final ServerId server, final String localExtension ) {
        super( localExtension );
        this.server = server;
    }
    
    /**
     * Extensions compare as text, so on the same server extension 9 sorts after 10.
     */
    public int compareWith( final ServerExtension serverExtension ) {
        int d = this.server.compareName( serverExtension.server );
        if( d != 0 )
            return d;
        d = this.extension.compareTo( serverExtension.extension );
        return d;
    }

    @Override
    public ServerId getServer() {
        return this.server;
    }

    @Override
    public String toString() {
        return this.server.toString() + ':' + this.extension;
    }

    /**
     * Create ServerExtension from string representation.
     * */

    public static ServerExtension parse( final String serializedForm ) {
        assert serializedForm != null;
        // Split on every colon: "a:b:c" fails the assertion, and with assertions off it keeps only
        // "b"; input with no colon throws ArrayIndexOutOfBoundsException.
        final String[] chunks = serializedForm.split( ":" );
        assert chunks.length == 2;
        return of( ServerId.intern( chunks[0] ), chunks[1] );
    }

    @Override
    protected void writeBody( final ObjectDataWriter output ) throws IOException {
        output.writeNullableServerId( this.server );
        output.writeUTF( this.extension );
    }

    @Override
    public AddressCategory getCategory() {
        // Every ServerExtension reports the QUEUE category.
        return AddressCategory.QUEUE;
    }

    public static FileType fromElement( final Element node ) {
        final ServerId serverAddress = node.getServerName( "server" );
        final String localExtension = node.getAttribute( "ext" );
        return of( serverAddress, localExtension );
    }

    /**
     * Reads the server from index 1 and the extension from index 2; index 0 is not read here.
     */
    public static FileType fromList( final List list, final Namespace namespace) {
        final ServerId serverAddress = ServerId.parse( (String)list.get( 1 ), namespace );
        final String localExtension = (String)list.get( 2 );
        return of( serverAddress, localExtension );
    }

    public static ServerExtension of( final ServerId server, final String localExtension ) {
        return server.getServerExtension( localExtension );
    }
}
