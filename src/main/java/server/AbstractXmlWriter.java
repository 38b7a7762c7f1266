/*
 * Builds XML text in an Appender taken from TextPool at the size given to the constructor; getXml
 * reads the text and reset empties the same buffer for reuse. Callers must keep the element order:
 * startTag leaves the tag open, attribute setters add to it, and closeStartTag or closeEmptyTag
 * ends it, with endTag after any content. Each typed attribute setter wraps the object's own
 * appendTo, given namespace(), between openAttribute and closeQuote. Many setters write nothing
 * for a null value, and the int, long and boolean setters write nothing for zero or false.
 */
package server;

import java.io.UnsupportedEncodingException;
import java.nio.charset.CharsetEncoder;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Builds XML text into a pooled buffer. appendRaw and writeChar write unescaped text. writeEscapedText,
 * writeEscapedChar and writeAppender escape it through Escaper.
 */
public abstract class AbstractXmlWriter implements XmlWriter, TextSink {
    /**
     * Only the charset of this encoder is used: writeHeader names it and appendInCharset
     * round-trips text through it.
     */
    final protected CharsetEncoder encoder;
    /**
     * Every write ends up here, including appendTo calls on typed values, which receive this
     * buffer directly.
     */
    protected Appender buffer;

    public AbstractXmlWriter(CharsetEncoder encoder, int size) {
        this.encoder = encoder;
        this.buffer = TextPool.allocate(size);
    }

    @Override
    public void append(char c) {
        this.buffer.append(c);
    }

    /**
     * Appends the two chars in order; writeCodePoint uses it for surrogate pairs.
     */
    public void writePair(char high, char low) {
        this.buffer.appendPair(high, low);
    }

    @Override
    public void writeText(CharSequence sequence) {
        // A null sequence writes nothing.
        if (sequence != null) {
            this.buffer.append(sequence);
        }
    }

    public void append(String s) {
        if (s != null) {
            this.buffer.appendString(s);
        }
    }

    @Override
    public void writeChars(char[] chars) {
        if (chars != null) {
            this.buffer.appendChars(chars);
        }
    }

    @Override
    final public void writeCodePoint(int codePoint) {
        // Negative values and values above 0x10FFFF throw IllegalArgumentException.
        if (!Character.isValidCodePoint(codePoint)) {
            throw new IllegalArgumentException();
        }
        // count becomes 2 for code points that need a surrogate pair, and stays 1 for those that
        // fit in one char.
        int count = 1;
        if (codePoint >= Character.MIN_SUPPLEMENTARY_CODE_POINT) {
            codePoint -= Character.MIN_SUPPLEMENTARY_CODE_POINT;
            ++count;
        }
        // For U+1F600 the offset is 0xF600, so high = 0x3D + 0xD800 = 0xD83D and low = 0x200 +
        // 0xDC00 = 0xDE00.
        if (count == 1) {
            this.append((char) codePoint);
        } else {
            // surrogate pair
            this.writePair((char) ((codePoint >>> 10) + 0xD800), (char) ((codePoint & 0x3FF) + 0xDC00));
        }
    }

    /**
     * Writes <name>text</name> with the text escaped; a null text gives <name></name>, because
     * writeEscapedText skips null.
     */
    @Override
    public XmlWriter writeTextElement(String name, String text) {
        this.startTag(name);
        this.closeStartTag();
        this.writeEscapedText(text);
        this.endTag(name);
        return this;
    }

    @Override
    public XmlWriter setAddressListAttribute(String name, Collection collection) {
        this.openAttribute(name);
        boolean first = true;
        for (Address item : (Collection<Address>) collection) {
            if (first == false) {
                this.append(';');
            }
            item.appendTo(this.buffer, this.namespace());
            first = false;
        }
        this.closeQuote();
        return this;
    }

    public XmlWriter setStringListAttribute(String name, Collection collection) {
        // Unlike the other list setters, a null or empty collection writes nothing; ["a","b"]
        // writes ` name="a;b"` with the values unescaped.
        if (collection == null || collection.isEmpty()) {
            return this;
        }
        this.openAttribute(name);
        boolean first = true;
        for (String value : (Collection<String>) collection) {
            if (first == false) {
                this.append(';');
            }
            this.buffer.appendString(value);
            first = false;
        }
        this.closeQuote();
        return this;
    }

    private void closeQuote() {
        this.append('\"');
    }

    /**
     * Writes ` name="` with the name unescaped; closeQuote must follow once the value is written.
     */
    private void openAttribute(String name) {
        this.append(' ');
        this.append(name);
        this.append("=\"");
    }

    @Override
    public XmlWriter setPropertyListAttribute(String name, Collection collection) {
        // Same form as the address list: ';' between items, and name="" for an empty collection.
        this.openAttribute(name);
        boolean first = true;
        for (PropertyValue item : (Collection<PropertyValue>) collection) {
            if (first == false) {
                this.append(';');
            }
            item.appendTo(this.buffer, this.namespace());
            first = false;
        }
        this.closeQuote();
        return this;
    }

    public XmlWriter setFileTypeListAttribute(String name, Collection collection) {
        // Same form as the address list: ';' between items, and name="" for an empty collection.
        this.openAttribute(name);
        boolean first = true;
        for (FileType item : (Collection<FileType>) collection) {
            if (first == false) {
                this.append(';');
            }
            item.appendTo(this.buffer, this.namespace());
            first = false;
        }
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, LogicalTimestamp result) {
        // Here and in the typed setters below, a null value writes no attribute at all.
        if (result == null) {
            return this;
        }
        this.openAttribute(name);
        result.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, ChannelId entry) {
        if (entry == null) {
            return this;
        }
        this.openAttribute(name);
        entry.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, CallType record) {
        if (record == null) {
            return this;
        }
        this.openAttribute(name);
        record.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, boolean flag) {
        // Only true reaches the write, so it becomes name="1" in the new format and name="true"
        // otherwise; a reader must treat a missing attribute as false.
        if (!flag) {
            return this;
        }
        return this.namespace().isNewFormat() ? this.setAttribute(name, flag ? '1' : '0')
                : this.setAttribute(name, (CharSequence) (flag ? "true" : "false"));
    }

    @Override
    public XmlWriter setMapAttribute(String name, Map map) {
        if (map == null || map.isEmpty()) {
            return this;
        }
        // startTag leaves the tag open, so the attributes land on it and closeEmptyTag closes it with
        // "/>".
        this.startTag(name);
        // Attributes come out in the map's iteration order; keys and values must be Strings, and
        // entries with a null value are dropped.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String value = (String) entry.getValue();
            if (value == null) {
                continue;
            }
            this.setAttribute((String) entry.getKey(), (CharSequence) value);
        }
        this.closeEmptyTag();
        return this;
    }

    public XmlWriter setServerListAttribute(String name, Collection collection) {
        // Same form as the address list: ';' between items, and name="" for an empty collection.
        this.openAttribute(name);
        boolean first = true;
        for (ServerId item : (Collection<ServerId>) collection) {
            if (first == false) {
                this.append(';');
            }
            item.appendTo(this.buffer, this.namespace());
            first = false;
        }
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, Address address) {
        if (address == null) {
            return this;
        }
        this.openAttribute(name);
        address.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, Address address, boolean flag) {
        if (address == null) {
            return this;
        }
        this.openAttribute(name);
        address.appendTo(this.buffer, this.namespace(), flag);
        this.closeQuote();
        return this;
    }


    @Override
    public XmlWriter writeAddress(Address address) {
        if (address == null) {
            return this;
        }
        address.appendTo(this.buffer, this.namespace());
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, ServerId version) {
        if (version == null) {
            return this;
        }
        this.openAttribute(name);
        version.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, CallStatus pair) {
        if (pair == null) {
            return this;
        }
        this.openAttribute(name);
        pair.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    public XmlWriter setAttribute(String name, SwitchState state) {
        if (state == null) {
            return this;
        }
        this.openAttribute(name);
        state.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    public XmlWriter setAttribute(String name, MessageDirection queue) {
        if (queue == null) {
            return this;
        }
        this.openAttribute(name);
        queue.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, AttributeValue interval) {
        if (interval == null) {
            return this;
        }
        this.openAttribute(name);
        interval.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, FileType fileType) {
        if (fileType == null) {
            return this;
        }
        this.openAttribute(name);
        fileType.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, PropertyValue item) {
        if (item == null) {
            return this;
        }
        this.openAttribute(name);
        item.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    public XmlWriter setAttribute(String name, CallerId user) {
        if (user == null) {
            return this;
        }
        this.openAttribute(name);
        user.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    public XmlWriter setAttribute(String name, HashAlgorithm tag) {
        if (tag == null) {
            return this;
        }
        this.openAttribute(name);
        tag.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    /**
     * Every appendTo call and the boolean format choice read this, so a subclass that overrides it
     * changes all of them together.
     */
    public Namespace namespace() {
        return Namespace.DEFAULT;
    }

    @Override
    public XmlWriter writeNode(Element element) {
        if (element != null) {
            element.writeTo(this);
        }
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, CharSequence sequence) {

        if (sequence == null) {
            return this;
        }
        this.buffer.append(' ');
        this.appendRaw(name);
        this.buffer.appendPair('=', '\"');
        this.writeEscapedText(sequence);
        this.buffer.append('\"');
        return this;
    }

    /**
     * No value is skipped here, unlike the other setters.
     */
    public XmlWriter setAttribute(String name, char c) {
        this.buffer.append(' ');
        this.appendRaw(name);
        this.buffer.appendPair('=', '\"');
        this.writeEscapedChar(c);
        this.buffer.append('\"');
        return this;
    }

    public XmlWriter setAttribute(String name, Appender value) {
        if (value == null) {
            return this;
        }
        this.buffer.append(' ');
        this.appendRaw(name);
        this.buffer.appendPair('=', '\"');
        this.writeAppender(value);
        this.buffer.append('\"');
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, int value) {
        if (value == 0) {
            return this;
        }
        this.writeChar(' ');
        this.appendRaw(name);
        this.appendRaw("=\"");
        this.writeInt(value);
        this.writeChar('\"');
        return this;
    }

    @Override
    public XmlWriter setAttribute(String name, long value) {
        if (value == 0L) {
            return this;
        }
        this.writeChar(' ');
        this.appendRaw(name);
        this.appendRaw("=\"");
        this.writeLong(value);
        this.writeChar('\"');
        return this;
    }

    public XmlWriter setAttribute(String name, CallId unit) {
        if (unit == null) {
            return this;
        }
        this.openAttribute(name);
        unit.appendTo(this.buffer, this.namespace());
        this.closeQuote();
        return this;
    }

    public XmlWriter writeInt(int value) {
        this.buffer.appendInt(value);
        return this;
    }

    public XmlWriter writeLong(long value) {
        // Long.toString gives the decimal form, for example -7 gives "-7".
        this.appendRaw(Long.toString(value));
        return this;
    }


    /**
     * Writes an attribute, ` name="value"`, with the value escaped.
     */
    @Override
    public XmlWriter setAttribute(TypedName name, CharSequence sequence) {

        // Unlike the String overload, a null sequence still writes the attribute, as name="",
        // because only writeEscapedText checks for null.
        this.writeChar(' ');
        this.appendRaw(name.toString());
        this.appendRaw("=\"");
        this.writeEscapedText(sequence);
        this.writeChar('\"');
        return this;
    }

    @Override
    public XmlWriter writeBytes(byte[] bytes) {
        // bytes must not be null, since its length is read here.
        return this.writeBytesLength(bytes, bytes.length);
    }

    /**
     * Appends the first length bytes in base64, as XML text cannot carry every byte (NUL among
     * them); Element.getBinary reads them back.
     */
    public XmlWriter writeBytesLength(byte[] bytes, int length) {
        // Arrays.copyOf cuts the array to length or pads it with zero bytes past its end; three
        // bytes become four base64 characters.
        return this.appendRaw(java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(bytes, length)));
    }

    /**
     * Round-trips the text through the encoder's charset, so characters that charset cannot encode
     * are replaced. The text is not escaped.
     */
    @Override
    public XmlWriter appendInCharset(String text) {
        try {
            // On UnsupportedEncodingException this logs and returns null, not this.
            return this.appendRaw(new String(text.getBytes(this.encoder.charset().name()), this.encoder.charset().name()));
        } catch (UnsupportedEncodingException ue) {
            DebugLog.logSevereWithThrowable("unreachable", ue);
            return null;
        }
    }

    @Override
    public XmlWriter closeEmptyTag() {
        // Ends a tag opened by startTag that has no content.
        this.appendRaw("/>");
        return this;
    }

    @Override
    public XmlWriter closeStartTag() {
        this.writeChar('>');
        return this;
    }

    @Override
    public XmlWriter endTag(String name) {
        // Writes </name> with the name unescaped.
        this.writeChar('<');
        this.writeChar('/');
        this.appendRaw(name);
        this.writeChar('>');
        return this;
    }

    /**
     * Escapes the text. appendRaw is the unescaped path.
     */
    @Override
    public XmlWriter writeEscapedText(CharSequence sequence) {

        if (sequence == null) {
            return this;
        }
        // This writer is passed as the sink, so Escaper's output lands in the same buffer.
        Escaper.escape(sequence.toString(), this);
        return this;
    }

    public XmlWriter writeEscapedChar(char c) {
        Escaper.escape(c, this);
        return this;
    }

    public XmlWriter writeAppender(Appender value) {
        if (value == null) {
            return this;
        }
        // Null writes nothing; otherwise the appender's content goes through Escaper into this
        // buffer.
        Escaper.escape(value, this);
        return this;
    }

    @Override
    public XmlWriter startTag(String name) {
        // Writes <name without the closing '>', so attributes can follow before closeStartTag or
        // closeEmptyTag.
        this.writeChar('<');
        this.appendRaw(name);
        return this;
    }

    @Override
    public XmlWriter appendRaw(String s) {
        // A null string writes nothing, since append(String) checks for null.
        this.append(s);
        return this;
    }

    @Override
    public XmlWriter writeChar(char c) {
        this.append(c);
        return this;
    }

    /**
     * Declares the namespace of a prefix: xmlns:prefix="namespace".
     */
    @Override
    public XmlWriter declarePrefix(String prefix, String namespace) {
        // A null namespace writes nothing, through the CharSequence setter's null check.
        this.setAttribute("xmlns:" + prefix, (CharSequence) namespace);
        return this;
    }

    @Override
    public XmlWriter setNamespace(String namespace) {
        this.setAttribute("xmlns", (CharSequence) namespace);
        return this;
    }

    public String getXml() {

        // The buffer is left as it is; reset must be called to start a new document.
        return this.buffer.toText();
    }

    /**
     * A plain attribute; the value is escaped. declarePrefix declares a namespace prefix.
     */
    @Override
    public XmlWriter setAttribute(String name, String value) {
        return this.setAttribute(name, (CharSequence) value);
    }

    @Override
    public XmlWriter writeMarkup(String markup) {
        return this.appendRaw(markup);
    }

    @Override
    public XmlWriter writeName(String name) {
        return this.appendRaw(name);
    }

    @Override
    public XmlWriter writeCdata(String text) {
        // The text is written without escaping or splitting.
        this.appendRaw("<![CDATA[");
        this.appendRaw(text);
        return this.appendRaw("]]>");
    }

    @Override
    public XmlWriter writeSpace() {
        return this.writeChar(' ');
    }

    @Override
    public XmlWriter writeHeader() {
        // For a UTF-8 encoder this writes <?xml version="1.0" encoding="UTF-8"?>.
        return this.appendRaw("<?xml version=\"1.0\" encoding=\"" + this.encoder.charset().name() + "\"?>");
    }

    /**
     * The addressing of an event: to and from, each written in full or, with serverOnly, as its
     * server alone.
     */
    @Override
    public XmlWriter writeAddressing(Address to, Address from, boolean serverOnly) {
        // A null to or from writes no attribute for that side.
        this.setAttribute("to", to, serverOnly);
        return this.setAttribute("from", from, serverOnly);
    }

    @Override
    public XmlWriter writeAddressing(Address to, Address from) {
        return this.writeAddressing(to, from, false);
    }

    /**
     * Opens an iq stanza: &lt;iq from to id type&gt;.
     */
    @Override
    public void startIq(Address from, Address to, String id, String type) {
        // Null addresses, id or type are omitted. The tag ends with '>', so the caller must write
        // the content and endTag("iq").
        this.startTag("iq").setAttribute("from", from).setAttribute("to", to);
        this.setAttribute("id", (CharSequence) id).setAttribute("type", (CharSequence) type).closeStartTag();
    }

    @Override
    public void writeMessage(long requestId, MessageType messageType, boolean indexingSequence, MessageOptions properties) {
        // Writes nothing; with assertions enabled the call fails.
        assert false : "binary messages are written by the binary writer";
    }

    @Override
    public Namespace getOutput() {
        return this.namespace();
    }

    @Override
    public boolean isHudClient() {
        return false;
    }

    /** A text writer never switched to the binary form. */
    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public boolean isCompressed() {
        return false;
    }

    @Override
    public void setPretty(boolean pretty) {
    }

    @Override
    public void reset() {
        // setLength(0) keeps the pooled buffer and its capacity, so the writer can be reused.
        this.buffer.setLength(0);
    }

}
