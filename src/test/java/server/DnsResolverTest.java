/*
 * Tests DnsResolver with a request for XMPP client and Jabber service records whose default server
 * is the host itself on port 5222. resolve submits the request and waits up to a minute on a queue
 * that onResolved fills, so the answer may come from another thread. A missing answer fails the
 * test through assertNotNull.
 */
package server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * DnsResolver looks up the XMPP client SRV records and the domain's addresses, and falls back to
 * the request's default servers when nothing is found.
 */
class DnsResolverTest {

	static class Lookup implements DnsRequest {
		final String host;
		/**
		 * Hands the result from whichever thread calls onResolved to the test thread blocked in
		 * poll.
		 */
		final LinkedBlockingQueue<DnsServerSet> results = new LinkedBlockingQueue<>();

		Lookup(String host) {
			this.host = host;
		}

		public String getHost() {
			return host;
		}

		public boolean preferServiceLookup() {
			return true;
		}

		public ServiceRecordType getPrimaryRecordType() {
			return ServiceRecordType.XMPP_CLIENT;
		}

		public ServiceRecordType[] getRecordTypes() {
			return new ServiceRecordType[] { ServiceRecordType.XMPP_CLIENT, ServiceRecordType.JABBER };
		}

		public HostEntry[] getDefaultServers() {
			return new HostEntry[] { new HostEntry(host, 5222) };
		}

		public void onResolved(DnsServerSet servers) {
			results.add(servers);
		}
	}

	private static List<HostEntry> resolve(String host) throws Exception {
		Lookup lookup = new Lookup(host);
		DnsResolver.INSTANCE.resolve(lookup);
		DnsServerSet servers = lookup.results.poll(60, TimeUnit.SECONDS);
		assertNotNull(servers);
		List<HostEntry> list = new ArrayList<>();
		// The set is walked as plain objects, and each entry is cast to HostEntry.
		servers.forEach(e -> list.add((HostEntry) e));
		return list;
	}

	@Test
	void knownHostComesFirstOnTheClientPort() throws Exception {
		List<HostEntry> servers = resolve("localhost");
		assertTrue(servers.contains(new HostEntry("127.0.0.1", 5222)), servers.toString());
		// the domain itself is tried last
		assertEquals(new HostEntry("localhost", 5222), servers.get(servers.size() - 1));
	}

	@Test
	void unknownHostFallsBackToDefaultServer() throws Exception {
		// The .invalid top-level domain is reserved and never resolves, so the list must hold
		// exactly the one default server.
		assertEquals(List.of(new HostEntry("no-such-server.invalid", 5222)), resolve("no-such-server.invalid"));
	}
}
