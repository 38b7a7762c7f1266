/*
 * An abstract status record that adds a login address and a permission id. load reads both from
 * the envelope stanza after the base fields, and save writes them as login and permissionId
 * attributes. Its serializer is PermissionType.TYPE.
 */
package server;

public abstract class LoginPermissionElement extends DefaultStatusBase {
    public Address login;
    public String permissionId;
    public Address getLogin() {
        return login;
    }
    public PermissionType getSerializer() {
        return PermissionType.TYPE;
    }

    protected void load(final Envelope envelope) {
        super.load(envelope);
        this.login = envelope.stanza.getAddress("login");
        this.permissionId = envelope.stanza.getAttribute("permissionId");
    }

    protected void save(final XmlWriter writer) {
        writer.setAttribute("login", this.login);
        writer.setAttribute("permissionId", (CharSequence) this.permissionId);
    }
}
