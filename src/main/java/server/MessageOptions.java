package server;

/**
 * Options of a message in the binary form of XmlWriter.writeMessage, which the text writer does
 * not write.
 */
public final class MessageOptions {
}
