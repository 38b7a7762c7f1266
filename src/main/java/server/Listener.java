package server;

/**
 * What an XMPP connection tells about its session: the server closing its stream, each stanza the
 * server sends, and the end of the connection.
 */
public interface Listener {


    void onStreamClosed(Element stream);


    void onStanza(Element stanza);

    void onSessionEnded();
}
