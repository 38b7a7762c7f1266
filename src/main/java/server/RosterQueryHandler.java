/*
 * Handles requests for the jabber:iq:roster query element: handleRequest casts the request to
 * RosterQuery, throwing ClassCastException for any other type, and writes it into the handler's
 * stanza.
 */
package server;

public class RosterQueryHandler extends AbstractHandler
{
    private static final TypedName ROSTER_QUERY_NAME = new TypedName("jabber:iq:roster", "query");

    public static final ProviderRegistry rosterHandler = new PacketFactory(ROSTER_QUERY_NAME);

    public RosterQueryHandler(Element e)
    {
        super(e);
    }

    protected void writeQuery(RosterQuery query)
    {
        query.write(stanza);
    }

    @Override
    protected void handleRequest(Visitor request)
    {
        writeQuery((RosterQuery)request);
    }
}
