/*
 * Stand-in for the maker's settings server, which cannot be had: serves GET /public/settings over
 * HTTPS and answers from the user (u) and password (p) in the request, in the XML that
 * server.SettingsParser reads. A user it was given, with its password, gets its settings, which
 * name the HUD server to log in to; any other user or password gets an error.
 *
 * Start:  java [-Dserver=<host>:<port>] [-Ddomain=<domain>] stubs/SettingsServer.java <port> <user> <password> [<user> <password> ...]
 * -Dserver names the HUD server in the settings (default 127.0.0.1:5222) that the application connects
 * to, -Ddomain the server (XMPP domain) it signs in to (default localhost). The keystore is the one
 * of stubs/HudServerStandIn.java (-Dkeystore, default stubs/standin.jks, password "changeit",
 * made with keytool on the first start); the application trusts it with
 * -Djavax.net.ssl.trustStore=<keystore> -Djavax.net.ssl.trustStorePassword=changeit, and is
 * pointed at this server by TestKey.SettingsHost=127.0.0.1:<port> in hud-test.ini.
 */

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class SettingsServer {
    static final String PASSWORD = "changeit";

    final Map<String, String> passwords = new HashMap<>();
    final String server;
    final String domain = System.getProperty("domain", "localhost");

    SettingsServer(String server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3 || args.length % 2 == 0) {
            System.err.println("usage: java [-Dserver=<host>:<port>] stubs/SettingsServer.java <port> <user> <password> [<user> <password> ...]");
            System.exit(2);
        }
        SettingsServer settings = new SettingsServer(System.getProperty("server", "127.0.0.1:5222"));
        for (int i = 1; i < args.length; i += 2) {
            settings.passwords.put(args[i], args[i + 1]);
        }
        SSLContext context = context(new File(System.getProperty("keystore", "stubs/standin.jks")));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 16);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/public/settings", settings::answer);
        https.start();
        System.out.println("settings server listening on port " + args[0] + ", naming server " + settings.server);
    }

    static SSLContext context(File keyStore) throws Exception {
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
        return context;
    }

    void answer(HttpExchange exchange) {
        try {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String user = query.get("u");
            String xml = user != null && query.get("p") != null && query.get("p").equals(passwords.get(user))
                    ? settingsOf(user) : "<settings><error code=\"401\">wrong user name or password</error></settings>";
            System.out.println("settings for " + user + (xml.contains("<error") ? ": refused" : ": sent"));
            byte[] body = xml.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    String settingsOf(String user) {
        int colon = server.lastIndexOf(':');
        String host = server.substring(0, colon);
        return "<settings period=\"1440\">"
                + "<fn>" + user + "</fn><ln>Example</ln><fln>" + user + " Example</fln>"
                + "<email>" + user + "@example.com</email><ext>100</ext><lang>en</lang>"
                + "<edition id=\"pbxtra\" level=\"100\"/><edition-ts ts=\"" + System.currentTimeMillis() + "\"/>"
                + "<server id=\"1\" name=\"" + domain + "\"/>"
                + "<main-host name=\"" + host + "\" port=\"" + server.substring(colon + 1) + "\"/>"
                + "<module id=\"chat\" enabled=\"true\"><name>Chat</name>"
                + "<feature id=\"chat\" name=\"chat\" os=\"all\"/><perm id=\"pe_chat\"/></module>"
                + "</settings>";
    }
}
