/*
 * An Element whose four constructors only forward to Element's, and whose childAdded and setText
 * overrides do nothing. Child-added notifications and text assigned to this element are therefore
 * ignored by its own code.
 */
package server;

import java.util.HashMap;

import org.xml.sax.Attributes;

public class EmptyElement extends Element {

	public EmptyElement(Element parent, TypedName name) {
		super(parent, name);
	}
	
	public EmptyElement(Element parent, String tag, Attributes attributes) {
		super(parent, tag, attributes);
	}
	
	public EmptyElement(Element parent, String tag, HashMap attributes) {
		super(parent, tag, attributes);
	}
	
	public EmptyElement(TypedName name) {
		super(name);
	}

	@Override
	public void childAdded(Element parent) {
	}

	@Override
	public void setText(String characters) {
	}

}
