/*
 * Wraps a stanza element and reads its to, from, type and id attributes. Each getter logs any
 * failure and returns null rather than throwing, so callers must check for null. Subclasses define
 * how the envelope is processed by a visitor.
 */
package server;

import java.io.IOException;

public abstract class Envelope {

	public final Element stanza;

	public Envelope(Element element) {
		super();
		this.stanza = element;
	}

	public Address getTo() {
		try {
			return stanza.getAddress( "to" );
		} catch (Throwable e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public String getType() {
		try {
			return stanza.getAttribute( "type" );
		} catch (Throwable e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public String getId() {
		try {
			return stanza.getAttribute( "id" );
		} catch (Throwable e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public Address getFrom() {
		try {
			return stanza.getAddress( "from" );
		} catch (Throwable e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public abstract XmlHeaderType process(Visitor receiver) throws IOException;

	public Namespace getAttributes() {
		return stanza.getNamespace();
	}

}
