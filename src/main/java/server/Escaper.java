/*
 * Turns text into XML-safe output one character at a time. Each overload runs every character
 * through the same entity table, so "a<b" becomes "a&lt;b".
 */
package server;

/**
 * Escapes text for XML character data and attribute values: & < > " ' become entity references,
 * other characters are copied.
 */
public final class Escaper {

	private Escaper() {
	}

	/**
	 * Null means the character needs no escaping and is copied unchanged.
	 */
	private static String entity(char c) {
		switch (c) {
		case '&':
			return "&amp;";
		case '<':
			return "&lt;";
		case '>':
			return "&gt;";
		case '"':
			return "&quot;";
		case '\'':
			return "&apos;";
		default:
			return null;
		}
	}

	public static void escape(char c, TextSink out) {
		String e = entity(c);
		if (e == null) {
			out.append(c);
		} else {
			out.writeText(e);
		}
	}

	public static void escape(CharSequence text, TextSink out) {
		// Null text writes nothing.
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				escape(text.charAt(i), out);
			}
		}
	}

	/**
	 * This overload does the same work for an Appender target.
	 */
	public static void escape(CharSequence text, Appender out) {
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				String e = entity(c);
				if (e == null) {
					out.append(c);
				} else {
					out.appendText(e);
				}
			}
		}
	}
}
