package server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The client connection (Owner over NioSslServer) logs in to the stand-in server of stubs/, which
 * accepts alice/secret only, and receives what the server pushes.
 */
class ServerLoginTest {
	Process standIn;
	final LinkedBlockingQueue<String> serverOutput = new LinkedBlockingQueue<>();
	final LinkedBlockingQueue<HtEvent> events = new LinkedBlockingQueue<>();
	final LinkedBlockingQueue<Owner> closed = new LinkedBlockingQueue<>();
	NioSslServer nio;
	int port;

	@BeforeEach
	void startStandIn() throws Exception {
		// the JDK keeps the trust store it read first, so every test uses the same keystore
		File keyStore = SslConnectTest.keyStore();
		standIn = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/HudServerStandIn.java", "0", "alice", "secret", keyStore.getPath()).redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(standIn.getInputStream()))) {
				for (String line; (line = in.readLine()) != null;) {
					serverOutput.add(line);
				}
			} catch (Exception e) {
				// the stand-in ended
			}
		});
		reader.setDaemon(true);
		reader.start();
		String line;
		do {
			line = serverOutput.poll(60, TimeUnit.SECONDS);
			assertNotNull(line, "stand-in did not start");
		} while (!line.startsWith("stand-in listening on port "));
		port = Integer.parseInt(line.replaceAll("\\D+(\\d+).*", "$1"));
		System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		nio = new NioSslServer();
		nio.start();
	}

	@AfterEach
	void stop() {
		nio.stop();
		standIn.destroy();
	}

	Owner connect(String user, String password) {
		EventDispatcher dispatcher = new EventDispatcher();
		EventRegistry.register(dispatcher);
		EventFilter collect = event -> events.add(event);
		dispatcher.addToChannels(EventRegistry.SESSION_OPENED, collect);
		dispatcher.addToChannels(EventRegistry.AUTH_FAILED, collect);
		dispatcher.addToChannels(EventRegistry.RECONNECT_REQUESTED, collect);
		StatusListener status = new StatusListener() {
			public void onStatus(Owner owner) {
				closed.add(owner);
			}

			public void onDone() {
			}
		};
		ServerSession login = new ServerSession(new Address(user + "@localhost"), Md5Hash.hashString(password));
		login.presence = UserStatus.available;
		Owner owner = new Owner(null, status, dispatcher, login, new Registry());
		owner.attach(nio.createConnection(new Request("127.0.0.1", port, true, XmppC2sMechanism.loadKeyStore()), owner));
		return owner;
	}

	String serverSays(String start) throws InterruptedException {
		for (String line; (line = serverOutput.poll(10, TimeUnit.SECONDS)) != null;) {
			if (line.startsWith(start)) {
				return line;
			}
		}
		return fail("stand-in never said: " + start);
	}

	<T extends HtEvent> T next(Class<T> type) throws InterruptedException {
		for (HtEvent event; (event = events.poll(10, TimeUnit.SECONDS)) != null;) {
			if (type.isInstance(event)) {
				return type.cast(event);
			}
		}
		return fail("no " + type.getSimpleName() + " received");
	}

	@Test
	void logsInAndReceivesWhatTheServerPushes() throws Exception {
		Owner owner = connect("alice", "secret");
		assertTrue(serverSays("accepted login of ").contains("alice@localhost"));
		assertEquals(LoginStatus.ok, next(ProvisioningResult.class).result);
		LoginResponse response = next(LoginResponse.class);
		assertEquals(LoginStatus.ok, response.result);
		assertEquals("1.0.0.0", response.serverVersion.asString());
		assertTrue(owner.isConnected() && owner.isEstablished());

		OutputStream console = standIn.getOutputStream();
		console.write("<connectMessage retry=\"2\" errorKey=\"maintenance\">Down for maintenance</connectMessage>\n"
				.getBytes(StandardCharsets.UTF_8));
		console.flush();
		ConnectMessage pushed = next(ConnectMessage.class);
		assertEquals(2, pushed.retryMinutes);
		assertEquals("maintenance", pushed.errorKey);
		assertEquals("Down for maintenance", pushed.message);

		standIn.destroy();
		assertSame(owner, closed.poll(10, TimeUnit.SECONDS));
		assertFalse(owner.isConnected());
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		Owner owner = connect("alice", "wrong");
		assertTrue(serverSays("refused login of ").contains("alice@localhost"));
		assertEquals(LoginStatus.wrongCreadentials, next(ProvisioningResult.class).result);
		assertEquals(LoginStatus.wrongCreadentials, next(LoginResponse.class).result);
		assertSame(owner, closed.poll(10, TimeUnit.SECONDS));
	}

	/** Where the connection is removed from when it closes. */
	static class Registry implements EntryRegistry {
		public void addListener(NioComponent comp) {
		}

		public ServerConnection createRequest(Request req, NioSslServer other, Object val) {
			return null;
		}

		public Collection getAll() {
			return null;
		}

		public void addEntry(ServerConnection entry) {
		}

		public void removeEntry(ServerConnection spec) {
		}

		public ServerConnection findByName(String name) {
			return null;
		}

		public void bulkAdd(Collection pendingAdds, ItemFilter patron) {
		}

		public void attach(ItemFilter patron, Observer listener) {
		}

		public ConnectionHandler createSession(ServerConnection3 connection) {
			return null;
		}
	}
}
