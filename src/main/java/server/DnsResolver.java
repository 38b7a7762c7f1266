/*
 * Serves host lookups from a host-keyed cache of server sets. A cached set that is still valid
 * goes straight to the request's callback. Otherwise the request joins a pending list, and a
 * daemon worker thread is started once and then notified under the pending lock. lookup builds a
 * fresh resolver set from the request's default servers and record-type preferences, then
 * refreshes it. deliver hands the result to the request and logs anything the callback throws.
 */
package server;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Answers DNS requests from the cache when it holds a valid entry,
 * otherwise queues them for the lookup thread.
 */
public class DnsResolver {
	private DnsResolver() {
	}

	public static final DnsResolver INSTANCE = new DnsResolver();
	final Map cache = new HashMap();
	final List pending = new LinkedList();
	private Thread resolverThread;

	/**
	 * Makes request to DNS.
	 */
	public void resolve(final DnsRequest request) {
		assert (request != null);
		assert (!Strings.isBlank(request.getHost()));
		final DnsServerSet cacheItem = (DnsServerSet)cache.get(request.getHost());
		if (cacheItem != null) {
			if (cacheItem.isValid()) {
				deliver(request, cacheItem);
				return;
			}
		}
		// no valid item found
		synchronized (pending) {
			pending.add(request);
			ensureResolverRunning();
		}
	}

	private void ensureResolverRunning() {
		// The worker is created only on first use; later calls only notify it that more requests
		// are pending.
		if (resolverThread == null) {
			resolverThread = new ConnectionWorker(this, "DNS Lookup");
			resolverThread.setDaemon(true);
			resolverThread.start();
		}
		synchronized (pending) {
			pending.notify();
		}
	}

	protected DnsServerSet lookup(final DnsRequest request) {
		HostEntry[] entries = null;

		try {
			entries = request.getDefaultServers();
		} catch (UnknownHostException e) {
		}

		final DnsServerSet cacheItem = new MultiHostResolver(request.getHost(),
				request.preferServiceLookup(), request.getPrimaryRecordType(), entries,
				request.getRecordTypes());
		cacheItem.refresh();
		return cacheItem;
	}

	final void deliver(final DnsRequest request, final DnsServerSet cacheItem) {
		try {
			request.onResolved(cacheItem);
		} catch (Throwable t) {
			DebugLog.logException(t);
		}
	}
}
