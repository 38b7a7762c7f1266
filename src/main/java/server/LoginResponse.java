/*
 * Holds the server's login answer and converts it to and from an XML element. readBody takes the
 * result, time, version, build and branch attributes, and writeProperties writes them back after
 * the addressing.
 */
package server;

/**
 * The server's answer to the login: the result, the server's clock and its version, build and
 * branch.
 */
public class LoginResponse extends HtEvent {
    public LoginStatus result;
    public long serverTime;
    public Value serverVersion;
    public Value serverBuild;
    public Value serverBranch;

    @Override
    public LoginResponseSerializer getSerializer() {
        return LoginResponseSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope) {
        Element e = envelope.stanza;
        result = LoginStatus.fromId(e.getAttribute("result"));
        serverTime = e.getLong("time");
        // A missing version attribute leaves serverVersion null. Build and branch are passed to
        // Value.fromString even when they are absent.
        serverVersion = e.getAttribute("version") == null ? null : Value.fromString(e.getAttribute("version"));
        serverBuild = Value.fromString(e.getAttribute("build"));
        serverBranch = Value.fromString(e.getAttribute("branch"));
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        writeAddressing(writer);
        // result must be set before writing, since getCode is called on it.
        writer.setAttribute("result", result.getCode());
        writer.setAttribute("time", serverTime);
        // Build and branch are written only alongside a version. With serverVersion null, only the
        // addressing, result and time are written.
        if (serverVersion != null) {
            writer.setAttribute("version", serverVersion.asString());
            writer.setAttribute("build", serverBuild == null ? null : serverBuild.asString());
            writer.setAttribute("branch", serverBranch == null ? null : serverBranch.asString());
        }
        writer.closeEmptyTag();
    }
}
