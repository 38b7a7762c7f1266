package server;

/**
 * Type of a message in the binary form of XmlWriter.writeMessage, which the text writer does not
 * write.
 */
public final class MessageType {
	public final String name;

	public MessageType(String name) {
		this.name = name;
	}
}
