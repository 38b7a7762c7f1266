package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.InitialDirContext;

/**
 * List of DNS SRV records.
 */
public class SrvRecordCache extends DnsServerSet {

	private final ServiceRecordType srvRecord;

	private List records;
	private long lastLookup;

	public SrvRecordCache(String domain, ServiceRecordType srvRecord) {
		super(domain);
		this.srvRecord = srvRecord;	}

	/**
	 * While the last result is still fresh, it is returned without a new lookup.
	 */
	@Override
	protected Collection loadEntries() {
		if (isValid()) { return records; }
		records =  new ArrayList();
		if (Environment.getInstance() != null) {
			// The forced-failure flag yields an empty list and marks the lookup failed without
			// querying DNS.
			if (Environment.getInstance().isEnabled( TestKey.ForceDNSLookupFailed ) ) {
				lookupFailed = true;
				return records; } }

		final String types[] = { "SRV" }; //$NON-NLS-1$
		// E.g. the service name "_xmpp-client" gives "_xmpp-client._tcp." followed by the domain.
		final String qname = srvRecord.name + "._tcp." + domain; //$NON-NLS-1$
		
		InitialDirContext context = null;
		try {
			context = createDnsContext();

			BasicAttribute srvRecords = (BasicAttribute)context.getAttributes( qname, types ).get( types[0] );

			for( int i = 0; i < srvRecords.size(); i++) {

				String attrStr = (String)srvRecords.get(i);
				// Fields are read from the end, e.g. "10 5 5222 target" gives priority 10, weight
				// 5 and port 5222.
				String[] parts = attrStr.split(" "); //$NON-NLS-1$
				int prio = Integer.parseInt( parts[parts.length - 4] );
				int weight = Integer.parseInt( parts[parts.length - 3] );
				int port = Integer.parseInt( parts[parts.length - 2] );
				String name = parts[parts.length - 1];
				
				records.add( new HostEntry( name, port, prio, weight ) ); }

		} catch( Exception e ) {
			// Any failure keeps the records parsed so far and marks the lookup failed. The result is
			// still sorted and timestamped.
			lookupFailed = true;
		} finally {
			if (context != null) {
				try {
					context.close();
				} catch (NamingException e) {
					DebugLog.logException(e);
				}
			}
		}
		
		sort( records );

		lastLookup = LogicalTimestamp.now();
		
		return records;	}

	@Override
	public void refresh() {
		loadEntries();	}
	
	@Override
	public boolean isValid() {
		// Before the first lookup the cache is never valid.
		if (records == null) { return false; }
		long ttlMillis = System.currentTimeMillis() - lastLookup;
		// Successful / Unsuccessful lookup are treated differently
		long ttl = ttlMillis( !records.isEmpty() );
		// Compares elapsed milliseconds with the TTL. With defaults, a non-empty result is stale
		// after 30 s and an empty one after 5 s.
		return ttlMillis < ttl;	}
	
	/**
	 * TTL for positive or negative lookups, based on the networkaddress.cache.ttl and
	 * networkaddress.cache.negative.ttl system properties.
	 */
	private long ttlMillis(boolean isPositive) {
		// A missing or non-numeric property makes parseLong throw, which leaves 0 so the floor
		// applies. A value of "60" gives 60000 ms.
		long systemTtlMillis = 0;
		try {
			if (isPositive) {
				systemTtlMillis = Long.parseLong(System.getProperty("networkaddress.cache.ttl")) * 1000; //$NON-NLS-1$
			} else {
				systemTtlMillis = Long.parseLong(System.getProperty("networkaddress.cache.negative.ttl")) * 1000; //$NON-NLS-1$
			}
		} catch (NumberFormatException e) {
			// if there is no value set yet
		}
		// At least 30 sec when records were found and 5 sec when none were found
		return isPositive ? Math.max(30 * 1000L, systemTtlMillis) : Math.max(5 * 1000L, systemTtlMillis);
	}
	
	
}
