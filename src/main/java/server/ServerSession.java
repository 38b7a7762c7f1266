package server;

import java.util.Map;

/**
 * What a client signs in with: its address, the MD5 of its password, and the status, last data
 * timestamps, version and platform it reports.
 */
public class ServerSession {
    /** The server's own login, which is kept out of the user lists sent to clients. */
    public static final String SPECIAL_USER = "hud-server";

    public final Address address;
    public final String passwordHash;
    public UserStatus presence;
    public String status;
    public Map lastTimestamps;
    public String version;
    public String os;
    public String edition;
    public String jvm;

    public ServerSession(Address address, String passwordHash) {
        this.address = address;
        this.passwordHash = passwordHash;
    }
}
