package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * The Class Jabber id is id of person.
 */
public class JabberId extends IdentityKey {

    /**
     * Empty jabber id.
     */
    public static final JabberId EMPTY_JID = new NullValue();
    /**
     * The Constant type.
     */
    public static final VariantType TYPE = new JabberIdType(Protocol.JABBER_ID_TYPE_ID);

    /**
     * From self.
     * 
     * @param id
     *            value
     * @return jabber id or empty
     */
    public static JabberId fromVariant(final Value id) {
        // A null input, a null self, or a non-JabberId value all give EMPTY_JID, never null.
        if (id == null)
            return EMPTY_JID;
        final Value self = id.getSelf();
        if (self == null || self.getType() != TYPE)
            return EMPTY_JID;
        return ((JabberId) self);
    }

    /**
     * From session.
     * 
     * @param session
     *            the session
     * @return the jabber id
     */
    public static JabberId fromSession(final Address session) {
        // The session needs a server and a user; the resource may be null.
        assert session.server != null;
        assert session.user != null;
        return new JabberId(session.user, session.server.serverName, session.resource);
    }

    /**
     * From string.
     * 
     * @param id
     *            text
     * @return the jabber id
     */
    public static JabberId fromString(final String id) {
        // Null gives EMPTY_JID. Any other string needs an '@' after its first character, which the
        // parsing constructor asserts.
        if (id == null)
            return EMPTY_JID;
        return new JabberId(id);
    }

    /**
     * From server name and number.
     * 
     * @param server
     *            the server
     * @param u
     *            the user part
     * @return the jabber id
     */
    public static JabberId ofServer(final ServerId server, final String u) {
        return new JabberId(u, server.serverName);
    }

    /**
     * From parts.
     * 
     * @param domain
     *            the domain
     * @param username
     *            the username
     * @return the jabber id
     */
    public static JabberId fromParts(final String domain, final String username) {
        return new JabberId(username, domain);
    }

    /**
     * To jabber id.
     * 
     * @param v
     *            value
     * @return the jabber id
     */
    public static JabberId toJid(final Value v) {
        assert v != null;
        if (v.getType() == TYPE)
            return (JabberId) v;
        // Other value types are parsed from their string form.
        return fromString(v.asString());
    }

    /**
     * Checks if is jabber id.
     * 
     * @param jid
     *            the jabber id
     * @return true if valid jid
     */
    public static boolean isJid(final String jid) {
        if (Strings.isBlank(jid))
            return false;
        // "@host" fails because '@' must come after index 0. Whitespace is trimmed only for this
        // check.
        final int ix = jid.trim().indexOf('@');
        return ix > 0;
    }

    /**
     * User name or extension
     */
    public final String user;
    /**
     * Server domain
     */
    public final String domain;
    /**
     * The resource.
     */
    public String resource;

    /**
     * Undefined jabber id *.
     */
    JabberId() {
        super();
        user = null;
        domain = null;
        resource = null;
    }

    /**
     * Parse string.
     * 
     * @param jid
     *            the jabber id
     */
    private JabberId(final String jid) {
        assert isJid(jid);
        // The last '@' splits user from domain, so "a@b@c" gives user "a@b" and domain "c".
        final int atIndex = jid.lastIndexOf('@');
        assert atIndex > 0;
        final int slashIndex = jid.lastIndexOf('/', atIndex);
        user = jid.substring(0, atIndex);
        String res;
        if (slashIndex > 0) {
            domain = jid.substring(atIndex + 1, slashIndex);
            res = jid.substring(slashIndex + 1);
        } else {
            // A slash after the last '@' starts the resource. The last slash wins, so "u@d/a/b"
            // gives domain "d/a" and resource "b".
            final int lastSlash = jid.lastIndexOf('/');
            if (lastSlash < 0) {
                domain = jid.substring(atIndex + 1);
                res = null;
            } else {
                domain = jid.substring(atIndex + 1, lastSlash);
                res = jid.substring(lastSlash + 1);
            }
        }
        // A blank resource, as in "u@d/", is stored as null.
        if (Strings.isBlank(res))
            res = null;
        this.resource = res;
        assert !Strings.isBlank(user);
        assert !Strings.isBlank(domain);
        assert res == null || !Strings.isBlank(res);
    }

    /**
     * Constructor.
     * 
     * @param username
     *            the username
     * @param serverName
     *            the host name
     * @param resource
     *            the resource
     */
    JabberId(final String username, final String serverName,
            final String resource) {
        assert !Strings.isBlank(username);
        assert !Strings.isBlank(serverName);
        // With assertions off, null parts become empty strings rather than null.
        user = username == null ? "" : username;
        domain = serverName == null ? "" : serverName;
        this.resource = resource;
    }

    /**
     * Instantiates a new jabber id without resource.
     * 
     * @param user
     *            the user
     * @param domain
     *            the domain
     */
    private JabberId(final String user, final String domain) {
        this(user, domain, null);
    }

    /**
     * User is compared ignoring case; domain and resource must match exactly.
     */
    @Override
    public boolean sameValue(final Value dst) {
        assert dst != null;
        if (dst instanceof JabberId) {
            final JabberId other = (JabberId) dst;
            return Strings.equalsIgnoreCase(user, other.user)
                    && Strings.equals(domain, other.domain)
                    && Strings.equals(resource, other.resource);
        }
        return false;
    }

    public VariantType getType() {
        return TYPE;
    }

    public Value getVariantProperty(final Value key) {
        if (StateKeys.userKey.sameValue(key))
            return Value.fromString(user);
        return super.getVariantProperty(key);
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (resource == null ? 0 : resource.hashCode());
        result = prime * result + (domain == null ? 0 : domain.hashCode());
        // The user is lowercased so that ids equal under the case-insensitive user check in
        // sameValue hash alike.
        result = prime * result
                + (user == null ? 0 : user.toLowerCase().hashCode());
        return result;
    }

    public boolean sameAccount(final JabberId a) {
        assert a != null;
        return Strings.equalsIgnoreCase(user, a.user)
                && Strings.equals(domain, a.domain);
    }

    public boolean isSerializable() {
        return true;
    }

    /**
     * TRUE only when both user and domain are empty.
     */
    public Value toEmptyFlag() {
        if (Strings.isEmpty(user) && Strings.isEmpty(domain))
            return Value.TRUE;
        return Value.FALSE;
    }

    /**
     * Without resource.
     * 
     * @return the jabber id
     */
    public JabberId withoutResource() {
        // Returns this same instance when there is no resource.
        return resource == null ? this : new JabberId(user, domain, null);
    }

    public float toFloat(final NumberParser parser) {
        return Math.max(parser.parse(user), parser.parse(domain))
                * parser.getWeight(this);
    }

    public Address toSession() {
        return Address.create(ServerId.forName(domain), user, null);
    }

    public String asString() {
        // For example, user "a", domain "b", resource "r" give "a@b/r"; with no resource, "a@b".
        return user + '@' + domain + (resource == null ? "" : '/' + resource);
    }

    protected void writeBody(final DataOutput out) throws IOException {
        assert out != null;
        // The body is a count of the UTF strings that follow: 0 when undefined, 2 for user and
        // domain, 3 with a resource.
        if (isUndefined()) {
            out.writeShort(0);
        } else {
            final int size = resource != null ? 3 : 2;
            out.writeShort(size);
            out.writeUTF(user);
            out.writeUTF(domain);
            if (size == 3)
                out.writeUTF(resource);
        }
    }

    /**
     * Returns the first run of at least two digits in the domain: "pbx12a" gives "12", and "a1b"
     * gives "". A null domain gives null.
     */
    public String getDigits() {
        if (domain == null)
            return null;
        int ix = 0;
        while (ix < domain.length()) {
            final char ch = domain.charAt(ix);
            if (Character.isDigit(ch)) {
                final int start = ix;
                do {
                    ix++;
                } while (ix < domain.length()
                        && Character.isDigit(domain.charAt(ix)));
                if (ix > start + 1)
                    return domain.substring(start, ix);
            }
            ix++;
        }
        return "";
    }

    public String getUser() {
        return user;
    }

    public JabberId normalizeUser() {
        // Lowercases and trims the user and drops the resource.
        return user == null ? this : new JabberId(user.toLowerCase().trim(),
                domain);
    }

}
