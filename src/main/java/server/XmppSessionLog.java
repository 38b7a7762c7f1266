package server;

import java.util.List;

/**
 * The application's XMPP session as the log shows it: the bound address, the roster's size, a
 * failed sign-in and the end of the session.
 */
class XmppSessionLog implements Listener {

    /**
     * The server closed its stream.
     */
    public void onStreamClosed(Element stream) {
        DebugLog.logInfo("XMPP stream closed by the server");
    }

    /**
     * A stanza the server sent: a bind or roster result, or a SASL failure or stream error.
     */
    public void onStanza(Element stanza) {
        Element bind = stanza.findChild(new TypedName(XmppNamespaces.NS_BIND, "bind"));
        Element roster = stanza.findChild(new TypedName(XmppNamespaces.NS_ROSTER, "query"));
        if (bind != null) {
            DebugLog.logInfo("XMPP signed in as " + bind.getChildText(new TypedName(XmppNamespaces.NS_BIND, "jid"), ""));
        } else if (roster != null && "result".equals(stanza.getAttribute("type"))) {
            DebugLog.logInfo("XMPP roster: " + roster.getChildren().size() + " contacts");
        } else if ("failure".equals(stanza.name) || "error".equals(stanza.name)) {
            List condition = stanza.getChildren();
            DebugLog.logWarning(("failure".equals(stanza.name) ? "XMPP sign-in failed: " : "XMPP stream error: ")
                    + (condition.isEmpty() ? "" : ((Element) condition.get(0)).name));
        }
    }

    public void onSessionEnded() {
        DebugLog.logInfo("XMPP session ended");
    }
}
