/*
 * Builds and holds one node of an XML tree. Every constructor links the new element to its parent,
 * which records it among its children and passes on its Namespace state. Attributes and child
 * nodes keep insertion order, and text is kept as separate TextValue nodes that getText joins. The
 * typed getters read one attribute and parse it with the element's current Namespace, and many of
 * them are plain aliases of one another. Output goes three ways: processRequest appends XML text,
 * processResponse appends each child's response form, and writeTo drives a LogBuilder.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.XMLStreamReader;

import org.xml.sax.Attributes;

/**
 * Parsed XML element: name, attributes and child nodes (elements and text). Typed getters parse
 * an attribute with the element's Namespace; a missing attribute gives null, false or 0.
 */
public class Element extends AbstractStatefulHandler {

	/**
	 * Null for a root, or for any element built without a parent.
	 */
	public final Element parent;
	public final String name;
	/**
	 * The name given at construction; declared overrides it once an xmlns attribute has been seen.
	 */
	private final TypedName typedName;
	/**
	 * Kept in insertion order, which is the order processRequest and writeTo write them.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	/**
	 * Elements and TextValue nodes interleaved in arrival order; getChildren and getText filter
	 * this list by type.
	 */
	private final List<AbstractStatefulHandler> children = new ArrayList<AbstractStatefulHandler>();

	public Element(Element parent, TypedName name) {
		this.parent = parent;
		this.name = name.name;
		this.typedName = name;
		// The element joins its parent's children inside the constructor, so the longer
		// constructors fill attributes only after the parent already holds it.
		this.attach();
	}

	public Element(Element parent, String tag) {
		this.parent = parent;
		this.name = tag;
		// Inherits the parent's namespace URI, or null without a parent: "body" under an element
		// in namespace X becomes (X, body).
		this.typedName = new TypedName(parent == null ? null : parent.getTypedName().namespace, tag);
		this.attach();
	}

	public Element(Element parent, String tag, Attributes attributes) {
		this(parent, tag);
		String uri = null;
		for (int i = 0; i < attributes.getLength(); i++) {
			String key = attributes.getQName(i);
			// Only the plain "xmlns" key counts as a declaration; prefixed keys such as "xmlns:p"
			// stay ordinary attributes.
			if ("xmlns".equals(key)) {
				uri = attributes.getValue(i);
			} else {
				this.attributes.put(key, attributes.getValue(i));
			}
		}
		if (uri != null) {
			this.declare(uri);
		}
	}

	public Element(Element parent, String tag, HashMap attributes) {
		this(parent, tag);
		this.attributes.putAll(attributes);
	}

	public Element(TypedName name) {
		this(null, name);
	}

	/** The element of the start tag the parser stands on, with its attributes. */
	public Element(Element parent, XMLStreamReader parser) {
		// Attributes are keyed by local name, without their prefix.
		this(parent, new TypedName(parser.getNamespaceURI(), parser.getLocalName()));
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			this.attributes.put(parser.getAttributeLocalName(i), parser.getAttributeValue(i));
		}
	}

	private TypedName declared;

	private void attach() {
		if (this.parent != null) {
			// The child starts with the parent's Namespace state, so its typed getters parse with
			// the same options until declare(Namespace) changes them.
			this.setState(this.parent.getState());
			this.parent.childAdded(this);
		}
	}

	/** Records the xmlns of this element, so getTypedName gives (uri, name). */
	private void declare(String uri) {
		this.declared = new TypedName(uri, this.name);
	}

	/** Reads the wire options (the peer's features) for this element and its later children. */
	public void declare(Namespace namespace) {
		this.setState(namespace);
	}

	/** Called on the parent when a child is created under it; the child is kept in order. */
	public void childAdded(Element child) {
		this.children.add(child);
	}

	public void setText(String characters) {
		// Each call adds a new text node rather than replacing one: setText("a") then setText("b")
		// makes getText return "ab".
		this.children.add(new TextValue(characters));
	}

	public void appendText(String characters) {
		this.setText(characters);
	}

	/** The binary body: the bytes of the element's text, which XmlWriter.writeBytes wrote in base64. */
	public byte[] getBinary() {
		// Surrounding whitespace is trimmed first; text that is not valid base64 makes the decoder
		// throw IllegalArgumentException.
		return Base64.getDecoder().decode(this.getText().trim());
	}

	public byte[] getBytes() {
		return this.getBinary();
	}

	public TypedName getTypedName() {
		// An xmlns seen in the attributes wins over the name passed to the constructor.
		return this.declared != null ? this.declared : this.typedName;
	}

	public TypedName getQName() {
		return this.getTypedName();
	}

	public TypedName getQualifiedName() {
		return this.getTypedName();
	}

	public Namespace getNamespace() {
		return this.getState();
	}

	public Namespace getFormat() {
		return this.getState();
	}

	public Namespace getProtocol() {
		return this.getState();
	}

	public Namespace getContext() {
		return this.getState();
	}

	public List getChildren() {
		// A new list on each call, holding only element children.
		List result = new ArrayList();
		for (AbstractStatefulHandler n : this.children) {
			if (n instanceof Element) {
				result.add(n);
			}
		}
		return result;
	}

	/** All child nodes, text included. */
	public Iterator iterator() {
		// Read-only view, so remove on the iterator throws.
		return Collections.unmodifiableList(this.children).iterator();
	}

	public Element findChild(TypedName childName) {
		for (AbstractStatefulHandler n : this.children) {
			// Matches the full typed name, namespace included; the first match in child order
			// wins.
			if (n instanceof Element && childName.equals(((Element)n).getTypedName())) {
				return (Element)n;
			}
		}
		return null;
	}

	public Element findChild(String childName) {
		for (AbstractStatefulHandler n : this.children) {
			// Matches the bare name only, whatever the namespace.
			if (n instanceof Element && childName.equals(((Element)n).name)) {
				return (Element)n;
			}
		}
		return null;
	}

	public String getChildText(TypedName childName, String fallback) {
		Element child = this.findChild(childName);
		// A child that exists but has no text gives "", not the fallback.
		return child == null ? fallback : child.getText();
	}

	public String getText() {
		StringBuilder text = new StringBuilder();
		for (AbstractStatefulHandler n : this.children) {
			if (n instanceof TextValue) {
				text.append(((TextValue)n).text);
			}
		}
		return text.toString();
	}

	public String getAttribute(String key) {
		return this.attributes.get(key);
	}

	public void setAttribute(String key, String value) {
		// A null value removes the key, so the null-tolerant setters below write nothing.
		if (value == null) {
			this.attributes.remove(key);
		} else {
			this.attributes.put(key, value);
		}
	}

	public void setAttribute(String key, Address value) {
		this.setAttribute(key, value == null ? null : value.toString());
	}

	public void setAttribute(String key, long value) {
		this.setAttribute(key, String.valueOf(value));
	}

	public void addAttribute(String key, String value) {
		this.setAttribute(key, value);
	}

	public void addServerAttribute(String key, ServerId server) {
		// The server is written in the form this element's Namespace gives it.
		this.setAttribute(key, server == null ? null : server.toDescriptor(this.getState()));
	}

	public void addUserAttribute(String key, Address user) {
		this.setAttribute(key, user == null ? null : user.toString());
	}

	public void copyAttributesTo(Map target) {
		target.putAll(this.attributes);
	}

	/** The attributes as a map, the form XmlWriter.setMapAttribute writes. */
	public void fillMap(Map target) {
		this.copyAttributesTo(target);
	}

	public void collectProperties(Map target) {
		this.copyAttributesTo(target);
	}

	public boolean getBoolean(String key) {
		String v = this.getAttribute(key);
		// "1" or "true" in any case is true; a missing or any other value is false.
		return "1".equals(v) || "true".equalsIgnoreCase(v);
	}

	public boolean getBooleanAttribute(String key) {
		return this.getBoolean(key);
	}

	public int getInt(String key) {
		String v = this.getAttribute(key);
		// Missing gives 0; a non-numeric value throws NumberFormatException.
		return v == null ? 0 : Integer.parseInt(v);
	}

	public int getIntAttribute(String key) {
		return this.getInt(key);
	}

	public long getLong(String key) {
		String v = this.getAttribute(key);
		return v == null ? 0L : Long.parseLong(v);
	}

	public long getLongAttribute(String key) {
		return this.getLong(key);
	}

	public String parseAttribute(String key) {
		return this.getAttribute(key);
	}

	public Address getAddress(String key) {
		String v = this.getAttribute(key);
		return v == null ? null : Address.parse(v, this.getState());
	}

	public Address getUserAttribute(String key) {
		return this.getAddress(key);
	}

	public Address getJid(String key) {
		return this.getAddress(key);
	}

	/** A ';' separated attribute (XmlWriter.setAddressListAttribute) as a list of addresses; a missing attribute gives null. */
	public List getList(String key) {
		String v = this.getAttribute(key);
		if (v == null) {
			return null;
		}
		List result = new ArrayList();
		// Empty pieces are skipped: "a;;b;" gives two addresses, and an empty attribute gives an
		// empty list rather than null.
		for (Object s : Strings.split(v, ';')) {
			if (((String)s).length() > 0) {
				result.add(Address.parse((String)s, this.getState()));
			}
		}
		return result;
	}

	public Set getStringSet(String key) {
		String v = this.getAttribute(key);
		// Unlike getList, pieces are not filtered for emptiness.
		return v == null ? null : new HashSet(Arrays.asList(Strings.split(v, ';')));
	}

	public LogicalTimestamp getTimestamp(String key) {
		// The raw attribute, null when missing, goes straight to the parser.
		return LogicalTimestamp.parse(this.getAttribute(key), this.getState());
	}

	public LogicalTimestamp getLogicalTimestamp(String key) {
		return this.getTimestamp(key);
	}

	public LogicalTimestamp getTimestampAttribute(String key) {
		return this.getTimestamp(key);
	}

	public ServerId getServerName(String key) {
		return ServerId.parse(this.getAttribute(key), this.getState());
	}

	public ServerId getServerAttribute(String key) {
		return this.getServerName(key);
	}

	public FileType getFileType(String key) {
		return FileType.parse(this.getAttribute(key), this.getState());
	}

	public FileType getFileTypeAttribute(String key) {
		return this.getFileType(key);
	}

	public FileType readFileType(String key) {
		return this.getFileType(key);
	}

	public ServerExtension getServerExtension(String key) {
		// Casts the parsed file type, so a value that parses to another subtype throws
		// ClassCastException.
		return (ServerExtension)this.getFileType(key);
	}

	public Extension getExtension(String key) {
		return (Extension)this.getFileType(key);
	}

	public Extension getExtensionAttribute(String key) {
		return this.getExtension(key);
	}

	public ChannelId getChannelId(String key) {
		return ChannelId.parse(this.getAttribute(key), this.getState());
	}

	public ChannelId getChannelIdAttribute(String key) {
		return this.getChannelId(key);
	}

	public CallerId getCallerId(String key) {
		return CallerId.parse(this.getAttribute(key), this.getState());
	}

	public CallId getCallId(String key) {
		return CallId.parse(this.getAttribute(key), this.getState());
	}

	public ConferenceRoomNumber getConferenceRoomNumber(String key) {
		return (ConferenceRoomNumber)this.getFileType(key);
	}

	public ConferenceRoomNumber getRoomNumberAttribute(String key) {
		return this.getConferenceRoomNumber(key);
	}

	public HashAlgorithm getHashAlgorithm(String key) {
		return HashAlgorithm.fromKey(this.getAttribute(key), this.getState());
	}

	public boolean isActive() {
		return true;
	}

	/** Appends the element as escaped XML text. */
	public void processRequest(Appender out) {
		// Only attribute values go through Escaper here; the element name and attribute keys are
		// written as they are.
		out.append('<').appendText(this.name);
		for (Map.Entry<String, String> a : this.attributes.entrySet()) {
			out.append(' ').appendText(a.getKey()).appendPair('=', '"');
			Escaper.escape(a.getValue(), out);
			out.append('"');
		}
		// An element with no children becomes a self-closing tag, such as <a x="1"/>.
		if (this.children.isEmpty()) {
			out.appendPair('/', '>');
			return;
		}
		out.append('>');
		for (AbstractStatefulHandler n : this.children) {
			// Each child appends its own form, text nodes included, between the start and end
			// tags.
			n.processRequest(out);
		}
		out.appendPair('<', '/').appendText(this.name).append('>');
	}

	/** Appends the text content, unescaped. */
	public void processResponse(Appender out) {
		for (AbstractStatefulHandler n : this.children) {
			n.processResponse(out);
		}
	}

	public void processEvent(LogBuilder out) {
		this.writeTo(out);
	}

	/** Writes the element through a writer: open tag, attributes, children, end tag. */
	public void writeTo(LogBuilder out) {
		// Unlike processRequest, this always writes a start and an end tag, even with no children.
		out.startTag(this.name);
		for (Map.Entry<String, String> a : this.attributes.entrySet()) {
			out.setAttribute(a.getKey(), a.getValue());
		}
		out.closeStartTag();
		for (AbstractStatefulHandler n : this.children) {
			n.processEvent(out);
		}
		out.endTag(this.name);
	}

	public String toString() {
		// The Appender is pooled; toStringAndRelease hands it back to the pool after producing the
		// string.
		Appender out = TextPool.obtain();
		this.processRequest(out);
		return out.toStringAndRelease();
	}
}
