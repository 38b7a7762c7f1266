package server;

/**
 * Base for entries that count as expired once Environment.now() is more than 2000 past their
 * creation; subclasses must define equals and hashCode.
 */
public abstract class ExpiringEntry {
	private long timestamp = Environment.now();

	public boolean isExpired() {
		long age = Environment.now() - this.timestamp;

		return age > 2000L;
	}

	@Override
	public abstract int hashCode();

	@Override
	public abstract boolean equals(Object obj);
}
