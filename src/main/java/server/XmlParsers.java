/*
 * Builds a non-validating SAX parser with external entities and external DTD loading turned off,
 * and keeps one such parser, created when the class loads, for getParser.
 */
package server;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XmlParsers {

	private static final SAXParser PARSER = createParser();

	public static SAXParser createParser() {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(false);
		// Keep external entities and DTDs from being resolved.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			// the parser implementation does not support these features
		}
		try {
			return factory.newSAXParser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the factory cannot create a parser, in which case getParser also returns null.
		return null;
	}

	public static SAXParser getParser() {
		return PARSER;
	}

}
