/*
 * Subclasses call parseFile, which runs the parser from createParser over the file, with this
 * handler taking the SAX callbacks. Those callbacks read attribute values through the typed
 * getters below, each of which takes a default. Overriding createParser changes the parser without
 * touching the rest.
 */
package server;

import java.io.File;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler base: parses a file with the parser its subclass creates, and reads typed attribute
 * values with defaults.
 */
public abstract class AttributeParsingHandler extends DefaultHandler {

    protected SAXParser createParser() {
        return XmlParsers.createParser();
    }

    protected void parseFile(File file) throws Exception {
        createParser().parse(file, this);
    }

    /**
     * Recoverable parse errors are fatal here.
     */
    @Override
    public void error(SAXParseException e) throws SAXException {
        // Rethrowing turns a recoverable error into an abort of the parse, since DefaultHandler
        // would ignore it.
        throw e;
    }

    protected String getAttribute(Attributes attributes, String name) {
        return attributes.getValue(name);
    }

    protected int getIntAttribute(Attributes attributes, String name, int defaultValue) {
        return ObjectUtils.parseIntOrDefault(attributes.getValue(name), defaultValue);
    }

    protected long getLongAttribute(Attributes attributes, String name, long defaultValue) {
        String value = attributes.getValue(name);
        // Only the long value is trimmed before parsing, so " 42 " reaches the parser as "42".
        return Value.parseLongOr(value == null ? null : value.trim(), defaultValue);
    }

    protected boolean getBooleanAttributeOrDefault(Attributes attributes, String name, boolean defaultValue) {
        String value = attributes.getValue(name);
        return value == null ? defaultValue : ObjectUtils.toBoolean(value);
    }
}
