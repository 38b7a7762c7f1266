/*
 * Stand-in for the maker's Kerberos sign-on service, which cannot be had: on 127.0.0.1:7800 (where
 * server.KerberosLogin looks for signon.corp.example) it accepts the client's GSS context with the
 * service key of its keytab (each token a four-byte length and its bytes), then sends the five
 * strings it was started with, each wrapped with that context as a four-byte length and its bytes,
 * as server.KerberosAuthenticator reads them.
 *
 * Start:  java -Djava.security.krb5.conf=<dir>/krb5.conf stubs/SignOnStandIn.java <keytab> \
 *             <user> <password> <server name> <host> <port>
 * The KDC, krb5.conf and keytab are made by src/test/resources/kerberos/setup.sh <dir>.
 */

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.PrivilegedExceptionAction;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.MessageProp;

public class SignOnStandIn {
    static final int PORT = 7800;

    public static void main(String[] args) throws Exception {
        final String keytab = args[0];
        Configuration.setConfiguration(new Configuration() {
            @Override
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return new AppConfigurationEntry[] {new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
                        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Map.of("useKeyTab", "true", "keyTab", keytab,
                                "storeKey", "true", "doNotPrompt", "true", "isInitiator", "false", "principal", "*"))};
            }
        });
        LoginContext login = new LoginContext("signon");
        login.login();
        try (ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("sign-on stand-in listening on port " + PORT);
            while (true) {
                try (Socket socket = server.accept()) {
                    String client = javax.security.auth.Subject.doAs(login.getSubject(),
                            (PrivilegedExceptionAction<String>) () -> signOn(socket, args));
                    System.out.println("sent the sign-on of " + args[1] + " to " + client);
                } catch (Exception e) {
                    System.out.println("sign-on failed: " + e);
                }
            }
        }
    }

    /** Accepts the context, then sends args[1..5] wrapped; returns the client's principal. */
    static String signOn(Socket socket, String[] args) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        GSSManager manager = GSSManager.getInstance();
        GSSContext context = manager.createContext((GSSCredential) null);
        while (!context.isEstablished()) {
            byte[] token = new byte[in.readInt()];
            in.readFully(token);
            token = context.acceptSecContext(token, 0, token.length);
            if (token != null) {
                out.writeInt(token.length);
                out.write(token);
            }
        }
        for (int i = 1; i <= 5; i++) {
            byte[] bytes = args[i].getBytes(StandardCharsets.UTF_8);
            byte[] wrapped = context.wrap(bytes, 0, bytes.length, new MessageProp(0, true));
            out.writeInt(wrapped.length);
            out.write(wrapped);
        }
        out.flush();
        return context.getSrcName().toString();
    }
}
