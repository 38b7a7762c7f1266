package server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * The Kerberos sign-on against the local KDC that src/test/resources/kerberos/setup.sh starts
 * (realm CORP.EXAMPLE, user alice/alice-secret) and the sign-on stand-in of stubs/, with
 * kdc.corp.example and signon.corp.example pointed at this machine by the setup's hosts file.
 */
class KerberosAuthenticatorTest {

	private static final String DIR = "/tmp/hud-kerberos";

	/** Runs a tool of the realm, with the user's ticket cache as the JVM finds it. */
	private static int run(String... command) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
		builder.environment().put("KRB5_CONFIG", DIR + "/krb5.conf");
		return builder.start().waitFor();
	}

	/** isEnabled() with what it prints and logs. */
	private static boolean isEnabled(ByteArrayOutputStream output) {
		PrintStream out = System.out;
		PrintStream err = System.err;
		LogHandler handler = DebugLog.logHandler;
		System.setOut(new PrintStream(output, true));
		System.setErr(System.out);
		DebugLog.logHandler = new LogHandler();
		try {
			return new KerberosAuthenticator().isEnabled();
		} finally {
			DebugLog.flush();
			DebugLog.logHandler = handler;
			System.setOut(out);
			System.setErr(err);
			System.out.print(output);
		}
	}

	/** Sockets this JVM holds open to port 7800 (1E78 in /proc/net/tcp), the sign-on service's. */
	private static long signOnSockets() throws Exception {
		Set<String> inodes = new HashSet<>();
		for (String table : new String[] {"/proc/net/tcp", "/proc/net/tcp6"}) {
			for (String line : Files.readAllLines(Path.of(table))) {
				String[] f = line.trim().split("\\s+");
				if (f[2].endsWith(":1E78")) {
					inodes.add("socket:[" + f[9] + "]");
				}
			}
		}
		long open = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				open += inodes.contains(Files.readSymbolicLink(fd.toPath()).toString()) ? 1 : 0;
			} catch (IOException closed) {
				// the file was closed meanwhile
			}
		}
		return open;
	}

	@Test
	void signOnFromTicketPromptAndStandIn() throws Exception {
		assertEquals(0, run("bash", "src/test/resources/kerberos/setup.sh", DIR), "KDC setup");
		System.setProperty("java.security.krb5.conf", DIR + "/krb5.conf");
		System.setProperty("jdk.net.hosts.file", DIR + "/hosts");

		// no ticket: the console prompt is answered with a wrong password, one line a read as a console gives it
		run("kdestroy", "-q");
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream("alice\nwrong-password\n".getBytes()) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 1));
			}

			@Override
			public synchronized int available() {
				return 0;
			}
		});
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			assertFalse(isEnabled(output));
		} finally {
			System.setIn(in);
		}
		assertTrue(output.toString().contains("Authentication failed"), output.toString());

		run("bash", "-c", "echo alice-secret | kinit alice");
		output.reset();
		assertFalse(isEnabled(output));
		assertTrue(output.toString().contains("signon.corp.example:7800 not reachable"), output.toString());

		LinkedBlockingQueue<String> said = new LinkedBlockingQueue<>();
		Process standIn = SettingsFetchTest.java(said, "-Djava.security.krb5.conf=" + DIR + "/krb5.conf", "stubs/SignOnStandIn.java",
				DIR + "/signon.keytab", "alice", "secret", "localhost", "127.0.0.1", "15299");
		try {
			assertNotNull(SettingsFetchTest.says(said, "sign-on stand-in listening"), "stand-in did not start");
			output.reset();
			assertTrue(isEnabled(output));
			assertTrue(output.toString().contains("user=alice, password=******, servername=localhost, host=127.0.0.1, port=15299"),
					output.toString());
			assertEquals(0, signOnSockets(), "connection to the sign-on service left open");
		} finally {
			standIn.destroy();
		}
	}
}
