/*
 * Checks NioSslServer's client side against a plain JSSE server socket on a free port. keyStore
 * makes a self-signed certificate once with the JDK's keytool, and listen serves that certificate.
 * The test points the JVM's default trust store at the same file so the client accepts the peer.
 * The handler turns each callback into a string in a queue, and the test polls that queue, with
 * timeouts, for open, the peer's answer and close in that order.
 */
package server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;

/**
 * NioSslServer.createConnection opens a TLS connection: the handler is told when it is up, its
 * bytes reach the peer encrypted and the peer's answer reaches the handler.
 */
class SslConnectTest {

	/** One keystore for all tests: the JDK keeps the trust store it read first. */
	private static File keyStore;

	static synchronized File keyStore() throws Exception {
		if (keyStore != null) {
			return keyStore;
		}
		File dir = Files.createTempDirectory("nettls").toFile();
		File ks = new File(dir, "server.jks");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "JKS",
				"-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// A failed keytool run fails the test here, before a file that may not exist is cached.
		assertEquals(0, p.waitFor());
		keyStore = ks;
		return ks;
	}

	static SSLServerSocket listen(File ks) throws Exception {
		KeyStore store = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(ks)) {
			store.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(store, "changeit".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		// Port 0 lets the system pick a free port, which the test reads back with getLocalPort;
		// the null trust managers and random source make the context use its defaults.
		return (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0);
	}

	@Test
	void connectsSendsAndReceivesOverTls() throws Exception {
		File ks = keyStore();
		// the client trusts the JDK's default store, pointed here at the peer's certificate
		System.setProperty("javax.net.ssl.trustStore", ks.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		try (SSLServerSocket server = listen(ks)) {
			LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
			ConnectionHandler handler = new ConnectionHandler() {
				public void onOpen() {
					events.add("open");
				}

				public void onClose() {
					events.add("close");
				}

				public void onData(ByteBuffer buffer) {
					events.add(StandardCharsets.UTF_8.decode(buffer).toString());
				}
			};
			NioSslServer nio = new NioSslServer();
			nio.start();
			try {
				// The connection is created before accept, and the peer's handshake below
				// completes it, after which onOpen is expected within 10 s.
				ByteConnection connection = nio.createConnection(
						new Request("127.0.0.1", server.getLocalPort(), true, XmppC2sMechanism.loadKeyStore()), handler);
				SSLSocket peer = (SSLSocket) server.accept();
				// The read timeout bounds the blocking read below to 5 s if the client never
				// sends.
				peer.setSoTimeout(5000);
				peer.startHandshake();
				assertEquals("open", events.poll(10, TimeUnit.SECONDS));
				connection.handle(ByteBuffer.wrap("<login/>".getBytes(StandardCharsets.UTF_8)));
				InputStream in = peer.getInputStream();
				byte[] buf = new byte[64];
				// The peer must receive, decrypted, exactly the bytes the client wrote through
				// connection.handle.
				assertEquals("<login/>", new String(buf, 0, in.read(buf), StandardCharsets.UTF_8));
				OutputStream out = peer.getOutputStream();
				out.write("<ok/>".getBytes(StandardCharsets.UTF_8));
				out.flush();
				assertEquals("<ok/>", events.poll(5, TimeUnit.SECONDS));
				// Closing the peer's end must reach the handler as onClose.
				peer.close();
				assertEquals("close", events.poll(5, TimeUnit.SECONDS));
			} finally {
				// Stopped in finally, so the server stops even when an assertion fails.
				nio.stop();
			}
		}
	}
}
