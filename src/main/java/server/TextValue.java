package server;

/**
 * Holds fixed text. Requests and XML output receive it escaped, while responses receive it
 * unchanged.
 */
public class TextValue extends AbstractStatefulHandler {
	public final String text;

	public TextValue(String text) {
		this.text = text;
	}

	public boolean isActive() {
		return false;
	}

	public void processRequest(Appender appendable) {
		Escaper.escape(text, appendable);
	}

	public void processResponse(Appender appendable) {
		appendable.appendText(text);
	}

	public void processEvent(LogBuilder out) {
		out.writeEscapedText(text);
	}
}
