package server;

import java.util.HashMap;
import java.util.Map;

/**
 * Interned name of a message type. Names are compared by identity: of and fromString return the
 * same instance for the same text.
 */
public final class MessageName {

	private static final Map<String, MessageName> NAMES = new HashMap<String, MessageName>();

	public final String name;

	private MessageName(String name) {
		this.name = name;
	}

	public static MessageName of(String name) {
		synchronized (NAMES) {
			MessageName n = NAMES.get(name);
			if (n == null) {
				n = new MessageName(name);
				NAMES.put(name, n);
			}
			return n;
		}
	}

	public String toString() {
		return this.name;
	}
}
