/*
 * Stand-in for the maker's HUD server, which cannot be had: a small TLS server for the client's
 * connection (Owner, ConnectionManager). It reads the stream and the login the client writes and
 * answers from what it read: the given user with the given password is accepted (LoginComplete
 * and loginResponse "ok"), any other login is refused ("wrongCreadentials"). Each line typed on
 * its input is pushed, as an element, to the clients that are logged in.
 *
 * Start:  java stubs/HudServerStandIn.java <port> <user> <password> [keystore]
 * The keystore (default stubs/standin.jks, password "changeit") is made with keytool on the first
 * start; the client trusts it with -Djavax.net.ssl.trustStore=<keystore>
 * -Djavax.net.ssl.trustStorePassword=changeit.
 */

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

public class HudServerStandIn {
    static final String PASSWORD = "changeit";

    final String user;
    final String passwordHash;
    final List<OutputStream> online = new CopyOnWriteArrayList<>();

    HudServerStandIn(String user, String password) throws Exception {
        this.user = user;
        this.passwordHash = md5(password);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: java stubs/HudServerStandIn.java <port> <user> <password> [keystore]");
            System.exit(2);
        }
        File keyStore = new File(args.length > 3 ? args[3] : "stubs/standin.jks");
        HudServerStandIn server = new HudServerStandIn(args[1], args[2]);
        SSLServerSocket socket = listen(keyStore, Integer.parseInt(args[0]));
        System.out.println("stand-in listening on port " + socket.getLocalPort() + " for user " + args[1]);
        Thread console = new Thread(server::pushInput, "console");
        console.setDaemon(true);
        console.start();
        while (true) {
            Socket client = socket.accept();
            new Thread(() -> server.serve(client), "client " + client.getRemoteSocketAddress()).start();
        }
    }

    static SSLServerSocket listen(File keyStore, int port) throws Exception {
        if (!keyStore.exists()) {
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "JKS",
                    "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port);
    }

    /**
     * One client: its stream header is answered with the server's, its login with the result, and
     * what it sends after that is shown.
     */
    void serve(Socket socket) {
        OutputStream out = null;
        try {
            out = socket.getOutputStream();
            XMLStreamReader in = XMLInputFactory.newInstance().createXMLStreamReader(socket.getInputStream(), "UTF-8");
            int depth = 0;
            String domain = null;
            while (in.hasNext()) {
                int event = in.next();
                if (event == XMLStreamConstants.START_ELEMENT) {
                    depth++;
                    if (depth == 1) {
                        domain = in.getAttributeValue(null, "to");
                        write(out, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><stream:stream"
                                + " xmlns:stream=\"http://etherx.jabber.org/streams\" id=\"" + UUID.randomUUID()
                                + "\" from=\"" + escape(domain) + "\" hud=\"true\">");
                    } else if (depth == 2 && "login".equals(in.getLocalName())) {
                        if (!login(in, out)) {
                            write(out, "</stream:stream>");
                            break;
                        }
                    } else if (depth == 2) {
                        System.out.println("received " + describe(in));
                    }
                } else if (event == XMLStreamConstants.END_ELEMENT) {
                    if (--depth == 0) {
                        write(out, "</stream:stream>");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("connection ended: " + e);
        } finally {
            online.remove(out);
            try {
                socket.close();
            } catch (Exception e) {
                // already closed
            }
            System.out.println("client disconnected");
        }
    }

    /**
     * Checks the login the client wrote (jid user@domain, MD5 of the password) and answers it.
     */
    boolean login(XMLStreamReader in, OutputStream out) throws Exception {
        String jid = in.getAttributeValue(null, "jid");
        String password = in.getAttributeValue(null, "password");
        String name = jid == null ? "" : jid.substring(0, Math.max(0, jid.indexOf('@')));
        String details = jid + " (status " + in.getAttributeValue(null, "presence") + ", version "
                + in.getAttributeValue(null, "version") + ", os " + in.getAttributeValue(null, "os") + ", jvm "
                + in.getAttributeValue(null, "jvm") + ")";
        boolean ok = user.equals(name) && passwordHash.equalsIgnoreCase(password);
        String result = ok ? "ok" : "wrongCreadentials";
        write(out, "<LoginComplete to=\"" + escape(jid) + "\" result=\"" + result + "\"/>"
                + "<loginResponse to=\"" + escape(jid) + "\" result=\"" + result + "\" time=\""
                + System.currentTimeMillis() + "\" version=\"1.0.0.0\" build=\"1\" branch=\"stand-in\"/>");
        System.out.println((ok ? "accepted login of " : "refused login of ") + details);
        if (ok) {
            online.add(out);
        }
        return ok;
    }

    /**
     * Pushes each line typed on the input, an element such as
     * &lt;connectMessage retry="1"&gt;text&lt;/connectMessage&gt;, to the logged-in clients.
     */
    void pushInput() {
        try {
            BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = console.readLine()) != null;) {
                if (line.isBlank()) {
                    continue;
                }
                for (OutputStream out : online) {
                    write(out, line);
                }
                System.out.println("pushed to " + online.size() + " client(s): " + line);
            }
        } catch (Exception e) {
            System.out.println("input ended: " + e);
        }
    }

    static String describe(XMLStreamReader in) {
        StringBuilder text = new StringBuilder(in.getLocalName());
        for (int i = 0; i < in.getAttributeCount(); i++) {
            text.append(' ').append(in.getAttributeLocalName(i)).append('=').append(in.getAttributeValue(i));
        }
        return text.toString();
    }

    static void write(OutputStream out, String xml) throws Exception {
        synchronized (out) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
