/*
 * Id-tagged timestamp, copied from the map's entry for that id, or reset when the map or the entry
 * is missing.
 */
package server;

import java.util.Map;

public class ScopedRuleState extends LogicalTimestamp {
	private final String id;
	
	public ScopedRuleState( String uuid, Map m ) {
		id = uuid;
		if (m==null) {
			reset();
		} else {
			final LogicalTimestamp t = (LogicalTimestamp)m.get(uuid);
			if( t==null) {
				reset();
			} else {
				copyFrom( t );
			}
		}
	}
}
