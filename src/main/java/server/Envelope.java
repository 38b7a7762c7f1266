package server;

import java.io.IOException;

public abstract class Envelope {

	public final Element element;

	public Envelope(Element element) {
		super();
		this.element = element;
	}

	/**
	 * These getters catch any Throwable, log it, and return null. Callers must handle null for a
	 * missing or unreadable value.
	 */
	public Address getTo() {
		try {
			return element.getAddress( "to" );
		} catch (Throwable e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public String getType() {
		try {
			return element.getAttribute( "type" );
		} catch (Throwable e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public String getId() {
		try {
			return element.getAttribute( "id" );
		} catch (Throwable e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public Address getFrom() {
		try {
			return element.getAddress( "from" );
		} catch (Throwable e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public abstract Result process(Visitor receiver) throws IOException;

	public Namespace getAttributes() {
		return element.getNamespace();
	}

}
