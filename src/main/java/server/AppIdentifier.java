/*
 * Models an application as a server plus an extension string, built from a stream, a
 * colon-separated string, an element's server and ext attributes, or a list. Every construction
 * bumps one shared counter. writeBody emits the server and then the extension, the same order
 * readFrom reads them back.
 */
package server;

import java.io.IOException;
import java.util.List;

/**
 * Basic class representing an application, which is identified by its server and extension.
 */
public class AppIdentifier extends FileType {
    public final ServerId server;
    private static MetricCounter createCounter = new DataCounter("ht.create.applicationId");

    static AppIdentifier readFrom(final ObjectDataReader in) throws IOException {
        return new AppIdentifier(in.readServerName(), in.readUTF());
    }

    /**
     * @param server the server to use
     * @param ext    the app ext to use
     */
    public AppIdentifier(final ServerId server, final String ext) {
        super(ext);
        this.server = server;
        // Counts each instance, including those made by withoutPrefix and the parse and from
        // methods.
        createCounter.increment();
    }

    /**
     * get the server
     * @return the server
     */
    @Override
    public ServerId getServer() {
        return server;
    }

    public AppIdentifier withoutPrefix() {
        // Drops only the first character, so extension "abc" becomes "bc"; an empty extension
        // makes substring throw.
        return new AppIdentifier(server, extension.substring(1));
    }

    @Override
    public String toString() {
        return server.toString() + ':' + extension;
    }

    @Override
    protected void writeBody(final ObjectDataWriter out) throws IOException {
        out.writeNullableServerId(server);
        out.writeUTF(extension);
    }

    @Override
    public AddressCategory getCategory() {
        return AddressCategory.APPLICATION;
    }

    @Override
    public boolean isApplication() {
        return true;
    }

    public static AppIdentifier parse(final String appId) {
        assert appId != null;
        // For example "s1:x" gives server "s1" and extension "x"; the length check exists only
        // while assertions are on.
        final String[] serverAndId = appId.split(":");
        assert serverAndId.length == 2;
        return new AppIdentifier(ServerId.intern(serverAndId[0]), serverAndId[1]);
    }

    public static FileType fromElement(final Element element) {
        final ServerId server = ServerId.intern(element.getAttribute("server"));
        final String value = element.getAttribute("ext");
        return new AppIdentifier(server, value);
    }

    public static FileType fromList(final List roles, final Namespace ns) {
        // Reads the list's second and third entries; the first entry is not used.
        return new AppIdentifier(ServerId.parse((String) roles.get(1), ns), (String) roles.get(2));
    }
}
