/*
 * Decides enablement by doing a Kerberos login and then reading five strings over a stream opened
 * as the logged-in subject: user, password, server name, host and port. Each string arrives as a
 * length prefix and a GSS-wrapped block that gssContext unwraps. The result is true only if login
 * succeeds, all five values are non-empty and the port is positive; any failure along the way is
 * logged and gives false.
 */
package server;

import com.sun.security.auth.callback.TextCallbackHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.security.auth.Subject;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.MessageProp;

public class KerberosAuthenticator implements Enablable {
    private final static String LOGIN_CONTEXT_NAME = "HudClient3.0";

    @Override
    public boolean isEnabled() {
        LoginContext loginCtx;
        // A null context means login already failed and was logged.
        if((loginCtx = login()) == null)
            return false;
        try {
            return authenticate(loginCtx);
        } catch (Throwable e) {
            DebugLog.logSevereWithThrowable("Cannot get credentials", e);
        }
        return false;
    }

    private boolean authenticate(LoginContext loginCtx) throws IOException, GSSException {
        // Closing the stream closes the connection to the sign-on service under it.
        try (DataInputStream dis = openStream(loginCtx)) {
            String username = readString(dis);
            String password = readString(dis);
            String servername = readString(dis);
            String host = readString(dis);
            // parseInt throws on non-numeric text, and isEnabled turns that into false.
            int port = Integer.parseInt(readString(dis));
            if(Strings.isEmpty(username) || Strings.isEmpty(password) ||
                    Strings.isEmpty(servername) || Strings.isEmpty(host) || port<= 0)
                return false;
            // the password itself is never printed
            System.out.printf("user=%s, password=%s, servername=%s, host=%s, port=%d%n",
                    username, "******", servername, host, port);
            return true;
        }
    }

    /**
     * readString relies on this being set by the time the first string is read.
     */
    GSSContext gssContext;

    private DataInputStream openStream(final LoginContext loginCtx) {
        // The privileged action runs with the subject's credentials; its result is cast to the
        // stream type.
        return (DataInputStream) Subject.doAs(loginCtx.getSubject(), new KerberosLogin(this, loginCtx));
    }

    private String readString(DataInputStream dis) throws IOException, GSSException {
        // Asks for QOP 0 with privacy; unwrap fills in what the sender actually used.
        final MessageProp prop = new MessageProp(0, true);
        int len = dis.readInt();
        // Reads exactly len bytes, then unwraps the whole block.
        byte[] tmp = readBytes(dis, len);
        tmp = gssContext.unwrap(tmp, 0, len, prop);
        // Decoded with the platform default charset.
        return new String(tmp);
    }

    private static byte[] readBytes(DataInputStream dis, int len) throws IOException {
        if (len < 0)
            throw new IOException("Negative length: " + len);
        // The buffer is capped at 8192, so a large len is not allocated up front; for example, len
        // 20000 uses an 8192 buffer over at least three reads, and len 0 gives an empty array.
        byte[] buf = new byte[Math.min(len, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        int remaining = len;
        while (remaining > 0) {
            int n = dis.read(buf, 0, Math.min(remaining, buf.length));
            // A stream that ends early raises EOFException instead of returning a short array.
            if (n < 0)
                throw new EOFException();
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private LoginContext login() {
        // Installs the login configuration for the whole process before the context is created,
        // because LoginContext looks up its named entry there.
        Configuration.setConfiguration(new KerberosLoginConfig(this));
        // Realm and KDC system properties are set before login, so Kerberos uses them in place of
        // a krb5 config file.
        System.setProperty("java.security.krb5.realm", "CORP.EXAMPLE");
        System.setProperty("java.security.krb5.kdc", "kdc.corp.example");
        LoginContext loginContext = null;
        try {
            // The text callback handler prompts on the console for anything the login module asks
            // for.
            loginContext = new LoginContext(LOGIN_CONTEXT_NAME, new TextCallbackHandler());
        } catch (Throwable ex) {
            DebugLog.logSevereWithThrowable("Cannot create LoginContext. ", ex);
            return null;
        }

        try {
            loginContext.login();
            Subject subject = loginContext.getSubject();
            System.out.println(subject.toString());
        } catch (Throwable ex) {
            DebugLog.logSevereWithThrowable("Authentication failed: ", ex);
            return null;
        }
        return loginContext;
    }
}
