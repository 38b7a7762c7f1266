package server;

/**
 * Value written as the text of one attribute.
 */
public interface AttributeValue {

	void appendTo(Appender out, Namespace namespace);
}
