/*
 * Runs the application against a separate server process launched from
 * stubs/HudServerStandIn.java, which prints a line for each thing it sees. Each test checks both
 * sides: what the application sent, read from that output, and the connection state
 * ConnectionManager reports. startApp writes hud.properties and launch.properties into a temporary
 * directory and starts the application on its own owner thread, which stays in runUntilStopped
 * until the Environment stops. Process-wide state is saved or cleared in stop so that the next
 * test can start a fresh application. That state is System.out and System.err, the log handler,
 * the user-dir property, the Environment instance, and the NioComponent and ConnectionManager
 * singletons.
 */
package server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The application, started as Main does with launch.properties pointing at the stand-in server of
 * stubs/ (which accepts alice/secret only), logs in through its ConnectionManager.
 */
class ServerLoginTest {
	/**
	 * JUnit gives each test a new temporary directory for the app and config folders.
	 */
	@TempDir
	File dir;
	/**
	 * The streams and log handler as they were before the test, put back in stop.
	 */
	final PrintStream out = System.out;
	final PrintStream err = System.err;
	final LogHandler handler = DebugLog.logHandler;
	/**
	 * Lines the server process prints, fed by the reader thread that SettingsFetchTest.java
	 * starts; serverSays consumes them in order.
	 */
	final LinkedBlockingQueue<String> serverOutput = new LinkedBlockingQueue<>();
	Process standIn;
	/**
	 * The thread that started the application and runs its loop; set only by startApp.
	 */
	Thread owner;

	@AfterEach
	void stop() throws Exception {
		// The server process goes first. Then the environment is stopped and the owner thread gets
		// up to 10 s to leave runUntilStopped, before the globals are restored and the singletons
		// cleared.
		if (standIn != null) {
			standIn.destroy();
		}
		if (owner != null) {
			Environment.getInstance().stop();
			owner.join(10000);
		}
		System.setOut(out);
		System.setErr(err);
		DebugLog.logHandler = handler;
		System.clearProperty("hud.user.dir");
		Environment.setInstance(null);
		forgetApplication();
	}

	/** One application per JVM: what a start left behind goes, so that the next can start. */
	static void forgetApplication() throws Exception {
		// NioComponent's static instance field is private, so reflection clears it;
		// ConnectionManager's field is set directly.
		Field nio = NioComponent.class.getDeclaredField("instance");
		nio.setAccessible(true);
		nio.set(null, null);
		ConnectionManager.instance = null;
	}

	int startStandIn(int port) throws Exception {
		// Port 0 lets the process choose a free port. The regex drops the leading non-digits and
		// keeps the first run of digits, so a line ending in port 40123 gives 40123.
		standIn = SettingsFetchTest.java(serverOutput, "stubs/HudServerStandIn.java", String.valueOf(port), "alice", "secret",
				SslConnectTest.keyStore().getPath());
		return Integer.parseInt(serverSays("stand-in listening on port ").replaceAll("\\D+(\\d+).*", "$1"));
	}

	/** Starts the application on its own owner thread, configured by launch.properties. */
	void startApp(int port, String password) throws Exception {
		// The trust store holds the certificate the server process presents, so the TLS connection
		// to it is accepted.
		System.setProperty("javax.net.ssl.trustStore", SslConnectTest.keyStore().getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("hud.user.dir", new File(dir, "config").getPath());
		File app = new File(dir, "app");
		app.mkdirs();
		Files.write(new File(app, "hud.properties").toPath(), "hud.version=3.0\n".getBytes(StandardCharsets.UTF_8));
		AppDirectories directories = new PathResolver();
		// PathResolver places the data directory under app; launch.properties must be there for
		// the start to read host, port and credentials.
		directories.init(app, AppDirectories.DEFAULT_EDITION);
		directories.getDataDir().mkdirs();
		Files.write(new File(directories.getDataDir(), "launch.properties").toPath(), ("host=127.0.0.1\nport=" + port
				+ "\nservername=localhost\nusername=alice\npassword=" + password + "\n").getBytes(StandardCharsets.UTF_8));
		// Cleared here as well as in stop, so no singleton left by another test class survives
		// into this start.
		forgetApplication();
		LinkedBlockingQueue<Object> started = new LinkedBlockingQueue<>();
		owner = new Thread(() -> {
			try {
				// The queue receives either the started application or what was thrown, so the
				// assertion below reports the actual throwable instead of only timing out.
				started.add(VariantType_JUNIT_Registrar.start(app));
				Environment.getInstance().runUntilStopped();
			} catch (Throwable e) {
				started.add(e);
			}
		});
		owner.start();
		assertInstanceOf(PlatformApplication.class, started.poll(60, TimeUnit.SECONDS));
	}

	String serverSays(String start) throws InterruptedException {
		String line = SettingsFetchTest.says(serverOutput, start);
		// fail is generic in its return type, so it fits in the conditional; it always throws.
		return line != null ? line : fail("stand-in never said: " + start);
	}

	/** The stand-in pushes the line to the logged-in clients. */
	void push(String element) throws Exception {
		// Each element ends with a newline and is flushed at once, because the process takes its
		// pushes line by line from standard input.
		standIn.getOutputStream().write((element + "\n").getBytes(StandardCharsets.UTF_8));
		standIn.getOutputStream().flush();
	}

	/**
	 * Polls every 100 ms, up to 300 times (30 s), until both presence and failure reason match.
	 */
	TransportState awaitState(PresenceState presence, LoginFailureReason reason) throws InterruptedException {
		TransportState state = null;
		for (int i = 0; i < 300; i++) {
			state = ConnectionManager.getInstance().getConnectionState();
			if (state.presence == presence && state.reason == reason) {
				return state;
			}
			Thread.sleep(100);
		}
		return fail("connection stayed " + state.asString());
	}

	@Test
	void logsInSendsItsStatesReconnectsAndTakesWhatTheServerPushes() throws Exception {
		int port = startStandIn(0);
		startApp(port, "secret");
		assertTrue(serverSays("accepted login of ").contains("alice@localhost"));
		awaitState(PresenceState.ONLINE, LoginFailureReason.LOGIN);
		// Posts are handed to Environment.schedule rather than made directly from the test thread.
		Environment.schedule(() -> ScriptRunner.getInstance().post(new AutoAwayStatusRequest(this, true)));
		assertTrue(serverSays("received status").contains("type=away"));
		// a request without a status keeps the status text set before
		RequestConnectionEvent status = new RequestConnectionEvent(this);
		status.session = PresenceStatus.DND;
		status.message = "in a meeting";
		Environment.schedule(() -> ScriptRunner.getInstance().post(status));
		assertTrue(serverSays("received status").contains("message=in a meeting"));
		LinkedBlockingQueue<String> kept = new LinkedBlockingQueue<>();
		// The read runs in the same scheduled task right after the post, so it sees the status
		// message as that post left it.
		Environment.schedule(() -> {
			ScriptRunner.getInstance().post(new RequestConnectionEvent(this));
			kept.add(ConnectionManager.getInstance().getRawValue(StateKeys.STATUS_MESSAGE).asString());
		});
		assertEquals("in a meeting", kept.poll(30, TimeUnit.SECONDS));
		ChatStateRequestEvent chatState = new ChatStateRequestEvent(this);
		chatState.peer = JabberId.fromString("bob@localhost");
		chatState.chatState = ChatState.COMPOSING;
		Environment.schedule(() -> ScriptRunner.getInstance().post(chatState));
		assertTrue(serverSays("received chatState").contains("state=composing"));

		// A chat message, written by the application's own writer, carries its binary body through
		// the stream; the session stays online.
		LinkedBlockingQueue<HtEvent> received = new LinkedBlockingQueue<>();
		ConnectionManager.getInstance().addMessage(new ChatMessageEvent(), received::add);
		ConnectionManager.getInstance().addMessage(new PhoneElement(), received::add);
		ChatMessageEvent chat = new ChatMessageEvent();
		chat.body = "hello <b>";
		chat.peer = "bob@localhost";
		chat.fieldTo = new Address("alice@localhost");
		StringWriter chatXml = new StringWriter();
		// The application's own writer renders the event as XML, which is pushed as one line;
		// receiving an equal event shows the body with < survived the stream.
		ChunkedWriter writer = new ChunkedWriter(chatXml, StandardCharsets.UTF_8);
		chat.write(writer);
		writer.flush();
		push(chatXml.toString());
		assertEquals(chat, received.poll(30, TimeUnit.SECONDS));
		assertEquals(PresenceState.ONLINE, ConnectionManager.getInstance().getConnectionState().presence);

		standIn.destroy();
		// waitFor makes sure the process is gone; by the time the reason reads SERVER_ERROR, the
		// client has retried at least three times.
		standIn.waitFor();
		assertTrue(awaitState(PresenceState.OFFLINE, LoginFailureReason.SERVER_ERROR).retries >= 3);
		// The new process listens on the same port, so launch.properties still points at it.
		startStandIn(port);
		serverSays("accepted login of ");
		awaitState(PresenceState.ONLINE, LoginFailureReason.LOGIN);

		// A pushed event reaches what subscribed to its kind; one equal to an event of the last 3 s
		// is a repeat (RecentMessageFilter) and dropped, so the next one that arrives is the phone.
		// The chat message seen before the reconnect counts again.
		push(chatXml.toString());
		// The second equal push falls within the repeat window and is dropped, so the poll after
		// the chat message yields the phone element.
		push(chatXml.toString());
		push("<Phone to=\"alice@localhost\" caller=\"bob@localhost\" phone=\"5559876\"></Phone>");
		assertEquals(chat, received.poll(30, TimeUnit.SECONDS));
		assertEquals("5559876", assertInstanceOf(PhoneElement.class, received.poll(30, TimeUnit.SECONDS)).phone);

		// retry=0 with an errorTitleKey ends the connection with CUSTOM_ERROR; its text and key
		// become the SERVER_ERROR and CUSTOM_ERROR values checked below.
		push("<connectMessage retry=\"0\" errorTitleKey=\"maintenance\">Down for maintenance</connectMessage>");
		awaitState(PresenceState.OFFLINE, LoginFailureReason.CUSTOM_ERROR);
		// The stream the application ends is whole: no "connection ended: ...ParseError" first.
		assertEquals("client disconnected", serverSays("c"));
		assertEquals("Down for maintenance", ConnectionManager.getInstance().lookupValue(StateKeys.SERVER_ERROR, new Value[0]).asString());
		assertEquals("maintenance", ConnectionManager.getInstance().lookupValue(StateKeys.CUSTOM_ERROR, new Value[0]).asString());
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		// Only the password differs from the first test; the refusal leaves the state offline with
		// WRONG_CREDENTIALS.
		startApp(startStandIn(0), "wrong");
		assertTrue(serverSays("refused login of ").contains("alice@localhost"));
		awaitState(PresenceState.OFFLINE, LoginFailureReason.WRONG_CREDENTIALS);
	}
}
