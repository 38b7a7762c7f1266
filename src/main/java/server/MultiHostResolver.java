package server;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Builds a server list for a domain by merging entries from one SRV record cache per service type.
 * When a primary server is given, it adds hosts found by address lookups and the domain itself.
 * loadEntries gathers everything into a set to drop duplicates, adds the fallback addresses only
 * when nothing was found, then orders the list through the parent's sort. Validity and refresh are
 * delegated to every cache.
 */
public class MultiHostResolver extends DnsServerSet {
	private final ServiceRecordType primaryServer;
	private final ServiceRecordType[] servers;
	private final List resolvers;
	public final long timestamp;
	private final boolean useDnsLookups;
	private final HostEntry[] fallbackAddresses;

	public MultiHostResolver(String domain, boolean useDnsLookups,
			ServiceRecordType primaryServer, HostEntry[] fallbackAddresses,
			ServiceRecordType... servers) {
		super(domain);
		this.primaryServer = primaryServer;
		this.resolvers = new ArrayList();
		this.useDnsLookups = useDnsLookups;
		this.fallbackAddresses = fallbackAddresses;

		this.servers = servers;
		for (int i = 0; i < servers.length; i++) {
			SrvRecordCache cache = new SrvRecordCache(domain, servers[i]);
			this.resolvers.add(cache);
		}
		this.timestamp = LogicalTimestamp.now();
	}

	@Override
	protected Collection loadEntries() {
		Set entrySet = new HashSet();
		for (Iterator it = this.resolvers.iterator(); it.hasNext();) {
			DnsServerSet resolver = (DnsServerSet) it.next();
			entrySet.addAll(resolver.loadEntries());
		}
		if (this.primaryServer != null)
			addResolvedAddresses(entrySet);
		// Fallbacks are a last resort: if the caches and lookups yield even one entry, the
		// fallbacks are skipped entirely.
		boolean shouldAddFallbacks = entrySet.size() == 0;
		if ((shouldAddFallbacks) && (this.fallbackAddresses != null)) {
			HostEntry[] entries = this.fallbackAddresses;
			for (int i = 0; i < entries.length; i++) {
				HostEntry entry = entries[i];
				entrySet.add(entry);
			}
		}
		List entryList = new ArrayList(entrySet);
		sort(entryList);
		return entryList;
	}

	/**
	 * Adds up to three entries on the primary port. The preferred and alternate lookup results are
	 * added when DNS lookups are enabled, then the domain name itself. A lookup that returns null
	 * or throws UnknownHostException is skipped. lookupFailed is set only when none of the entries
	 * could be created.
	 */
	private void addResolvedAddresses(Set entrySet) {
		boolean shouldMarkInvalid = true;
		if (this.useDnsLookups) {
			try {
				String ip = AddressResolver.lookupPreferred(this.domain);
				if (ip != null) {
					// The preferred lookup is added with 3, the alternate with 2, and the domain
					// entry with Integer.MAX_VALUE, as the HostEntry arguments.
					entrySet.add(new HostEntry(ip, this.primaryServer.port, 3,
							0));
					shouldMarkInvalid = false;
				}
			} catch (UnknownHostException e) {
			}
			try {
				String ip = AddressResolver.lookupAlternate(this.domain);
				if (ip != null) {
					entrySet.add(new HostEntry(ip, this.primaryServer.port, 2,
							0));
					shouldMarkInvalid = false;
				}
			} catch (UnknownHostException e) {
			}
		}
		try {
			HostEntry primaryEntry = new HostEntry(this.domain,
					this.primaryServer.port, Integer.MAX_VALUE, 0);
			// Relies on HostEntry equality; an equal entry already present is kept as it is.
			if (!entrySet.contains(primaryEntry)) {
				entrySet.add(primaryEntry);
			}
			shouldMarkInvalid = false;
		} catch (UnknownHostException e) {
		}
		if (shouldMarkInvalid)
			this.lookupFailed = true;
	}

	@Override
	public boolean isValid() {
		for (Iterator it = this.resolvers.iterator(); it.hasNext();) {
			DnsServerSet resolver = (DnsServerSet) it.next();
			if (!resolver.isValid())
				return false;
		}
		return true;
	}

	@Override
	public void refresh() {
		for (Iterator it = this.resolvers.iterator(); it.hasNext();)
			((DnsServerSet) it.next()).refresh();
	}
}
