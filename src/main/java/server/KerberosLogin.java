package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.security.PrivilegedAction;

import javax.security.auth.login.LoginContext;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * Run as the logged-in Kerberos subject: opens the connection to the sign-on service, sets up the
 * GSS context with it (each token a four-byte length and its bytes, as the credentials that
 * follow) and hands that context to the owner. Returns the stream the credentials are read from.
 * The sign-on service is the maker's and is not on this machine: the address below names it in
 * the realm KerberosAuthenticator sets, and where it cannot be reached the failure is thrown and
 * reported by the owner.
 */
class KerberosLogin implements PrivilegedAction {
    private static final String SERVICE = "hudsignon@signon.corp.example";
    private static final String HOST = "signon.corp.example";
    private static final int PORT = 7800;
    private static final String KRB5_MECHANISM = "1.2.840.113554.1.2.2";

    final KerberosAuthenticator owner;
    final LoginContext loginContext;

    KerberosLogin(KerberosAuthenticator owner, LoginContext loginContext) {
        this.owner = owner;
        this.loginContext = loginContext;
    }

    public Object run() {
        try {
            GSSManager manager = GSSManager.getInstance();
            GSSName server = manager.createName(SERVICE, GSSName.NT_HOSTBASED_SERVICE);
            GSSContext context = manager.createContext(server, new Oid(KRB5_MECHANISM), null,
                    GSSContext.DEFAULT_LIFETIME);
            context.requestMutualAuth(true);
            context.requestConf(true);
            context.requestInteg(true);
            Socket socket = new Socket(HOST, PORT);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[] token = new byte[0];
            while (!context.isEstablished()) {
                token = context.initSecContext(token, 0, token.length);
                if (token != null) {
                    out.writeInt(token.length);
                    out.write(token);
                    out.flush();
                }
                if (!context.isEstablished()) {
                    token = new byte[in.readInt()];
                    in.readFully(token);
                }
            }
            owner.gssContext = context;
            return in;
        } catch (Exception e) {
            throw new IllegalStateException("Sign-on service " + HOST + ":" + PORT + " not reachable", e);
        }
    }
}
