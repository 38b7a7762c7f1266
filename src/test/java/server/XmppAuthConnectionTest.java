/*
 * Signs in to a local XMPP server, started once for the class, and checks what the connection
 * reports. The cases are the roster after a good sign-in, a session that stays up past its
 * timeout, a SASL failure for a wrong password and a stream error for an unknown domain. Each test
 * sets a Listener that puts every stanza or closing element in a queue, and the string end for
 * onSessionEnded. The queue is polled with timeouts, so a silent server fails the test instead of
 * hanging it.
 */
package server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * XMPP sign-in against the local prosody that src/test/resources/prosody/setup.sh starts (users
 * alice and bob, each in the other's roster): STARTTLS, SASL PLAIN, bind, session, roster.
 */
class XmppAuthConnectionTest {

	private static final String DIR = "/tmp/hud-prosody";

	@BeforeAll
	static void startServer() throws Exception {
		Process setup = new ProcessBuilder("bash", "src/test/resources/prosody/setup.sh", DIR).inheritIO().start();
		assertEquals(0, setup.waitFor(), "prosody setup");
		// Points the JVM's default trust store at the certificate the setup wrote, so TLS after
		// STARTTLS accepts the server.
		System.setProperty("javax.net.ssl.trustStore", new File(DIR, "truststore.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}

	/** Signs in and collects what the listener is told; null marks the end of the connection. */
	private static BlockingQueue<Object> signIn(XmppAuthConnection connection) throws Exception {
		final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
		connection.setCallback(collect(events));
		connection.connect();
		return events;
	}

	private static Listener collect(final BlockingQueue<Object> events) {
		return new Listener() {
			public void onStreamClosed(Element t) {
				events.add(t);
			}

			public void onStanza(Element t) {
				events.add(t);
			}

			public void onSessionEnded() {
				events.add("end");
			}
		};
	}

	@Test
	void signInGetsRoster() throws Exception {
		XmppAuthConnection connection = new XmppAuthConnection(null, Address.parse("alice@localhost"), "alice-secret", null);
		BlockingQueue<Object> events = signIn(connection);
		Object event;
		TypedName query = new TypedName(XmppNamespaces.NS_ROSTER, "query");
		// Skips stanzas until one holds a roster query, failing on any element named failure; a
		// poll timeout gives null, which ends the loop and fails the next assertion.
		while ((event = events.poll(15, TimeUnit.SECONDS)) instanceof Element && ((Element) event).findChild(query) == null) {
			assertNotEquals("failure", ((Element) event).name);
		}
		assertNotNull(event, "roster result");
		assertTrue(connection.isTlsActive());
		// alice's roster holds only bob, as the setup made it.
		assertEquals(1, connection.getRoster().size());
		RosterItem bob = (RosterItem) connection.getRoster().get(0);
		assertEquals(Address.parse("bob@localhost"), bob.jid);
		assertEquals("Bob", bob.name);
		connection.disconnect();
		// Drains the stanzas still arriving after disconnect; the first non-element must be the
		// end marker, not the null of a timeout.
		while ((event = events.poll(15, TimeUnit.SECONDS)) instanceof Element) {
		}
		assertEquals("end", event);
	}

	@Test
	void signedInSessionOutlastsTheTimeout() throws Exception {
		XmppAuthConnection connection = new XmppAuthConnection(null, Address.parse("alice@localhost"), "alice-secret", null);
		// A 1000 ms timeout followed by 3 s of silence: the poll must time out with null rather
		// than receive end, so the signed-in session outlasts the timeout.
		connection.setTimeout(1000);
		BlockingQueue<Object> events = signIn(connection);
		Object event;
		while ((event = events.poll(3, TimeUnit.SECONDS)) instanceof Element) {
		}
		assertNull(event, "still signed in after 3 s idle");
		assertEquals(1, connection.getRoster().size());
		connection.disconnect();
	}

	@Test
	void endOfASessionWithoutListenerIsQuiet() {
		// onSessionReset with no callback set must return without throwing.
		new XmppAuthConnection(null, Address.parse("alice@localhost"), "alice-secret", null).onSessionReset();
	}

	@Test
	void wrongPasswordGivesSaslFailure() throws Exception {
		XmppAuthConnection connection = new XmppAuthConnection(null, Address.parse("bob@localhost"), "wrong", null);
		BlockingQueue<Object> events = signIn(connection);
		// The SASL failure must be the first event, with no stanza before it.
		Element failure = (Element) events.poll(15, TimeUnit.SECONDS);
		assertEquals(new TypedName(XmppNamespaces.NS_SASL, "failure"), failure.getTypedName());
		assertNotNull(failure.findChild(new TypedName(XmppNamespaces.NS_SASL, "not-authorized")));
		assertEquals("end", events.poll(15, TimeUnit.SECONDS));
		// A failed sign-in must leave the roster empty.
		assertTrue(connection.getRoster().isEmpty());
	}

	@Test
	void unknownDomainGivesStreamError() throws Exception {
		XmppAuthConnection connection = new XmppAuthConnection(null, Address.parse("alice@unknown.example"), "alice-secret", null);
		// The server is set directly to the local one on port 5222, so the connection reaches it
		// although the domain is not one it serves.
		connection.getSettings().setServer(new HostEntry("127.0.0.1", 5222));
		BlockingQueue<Object> events = signIn(connection);
		Element error = (Element) events.poll(15, TimeUnit.SECONDS);
		assertEquals(new TypedName(XmppNamespaces.NS_STREAMS, "error"), error.getTypedName());
		assertEquals("end", events.poll(15, TimeUnit.SECONDS));
	}
}
