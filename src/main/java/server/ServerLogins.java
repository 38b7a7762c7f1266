/*
 * Event listing the user logins for one server, with a logical timestamp. The text form carries ts
 * and server as attributes and the logins as space-separated body text. The same text is written
 * for XML and for binary output, and parse rebuilds the list by splitting that text on spaces.
 */
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServerLogins extends HtEvent {
    public List logins;
    public ServerId server;
    public LogicalTimestamp ts;

    @Override
    public String toDebugString() {
        Appender appender = TextPool.obtain();
        appender.append(super.toDebugString());

        if ((logins != null) && !logins.isEmpty()) {
            appender.append(" logins=");

            String s;
            // Appends a bar before each login and one after the last, e.g. a and b give "
            // logins=|a|b|".
            for (Iterator it = logins.iterator(); it.hasNext(); appender.append("|").append(s)) {
                s = (String) it.next();
            }

            appender.append("|");
        }

        return appender.toStringAndRelease();
    }

    @Override
    public UserListType getSerializer() {
        return UserListType.INSTANCE;
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        writeFields(writer);
    }

    @Override
    protected void writeBinary(XmlWriter writer) {
        writeFields(writer);
    }

    private void writeFields(XmlWriter writer) {
        writeAddressing(writer);
        writer.setAttribute("ts", ts);
        writer.setAttribute("server", server).closeStartTag();

        // Tracks whether anything has been written, so skipped entries never leave a leading
        // space: a, SPECIAL_USER, b gives "a b", with the match ignoring case.
        boolean first = true;

        // logins must be non-null here.
        for (Iterator it = logins.iterator(); it.hasNext();) {
            String login = (String) it.next();

            if (Strings.equalsIgnoreCase(login, ServerSession.SPECIAL_USER)) {
                continue;
            }

            if (!first) {
                writer.writeChar(' ');
            }

            writer.writeEscapedText(login);
            first = false;
        }

        writeTail(writer);
    }

    @Override
    protected void readBody(Envelope envelope) {
        parse(envelope);
    }

    public void parse(Envelope envelope) {
        // super.readProperties reads the inherited properties; ts and server come from this
        // stanza's attributes.
        super.readProperties(envelope);
        server = envelope.stanza.getServerName("server");

        String logins = envelope.stanza.getText();
        ts = envelope.stanza.getTimestamp("ts");

        List list = Strings.split(logins, ' ', false);
        this.logins = new ArrayList(list.size());

        String login;

        // Each login is copied into a new String.
        for (Iterator iterator = list.iterator(); iterator.hasNext();
                this.logins.add(new String(login))) {
            login = (String) iterator.next();
        }
    }
}
