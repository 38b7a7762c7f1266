package server;

/**
 * Value of a property, written as the text of one attribute.
 */
public interface PropertyValue extends AttributeValue {
}
