/*
 * Scans buffered text and consumes only complete constructs: text, processing instructions,
 * comments, CDATA, declarations and tags. Anything cut off stays at the front of input for the
 * next parse call. A stack of NamespaceContext objects mirrors the open tags so prefixes resolve
 * to URIs, and current tracks the innermost open element of the stanza being built. reset or
 * finish clears all state, after which the next start tag opens a new stream.
 */
package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The DecoderBackend that builds Elements from the decoded text of an XML stream. The root start
 * tag (the stream header) goes to the visitor's onStreamStart, each complete child of the root (a
 * stanza) goes to onStanza through the handler its provider builds, and the end of the root (or of
 * the input) goes to onStreamEnd. Text may come in pieces of any size: an unfinished tag waits for the
 * next piece. Stanzas get no parent, so the root does not keep them.
 */
public class ElementStreamBuilder implements DecoderBackend {

    private final XmlVisitor visitor;
    private final Namespace schema;
    /**
     * Text not yet consumed. parse deletes the consumed prefix in its finally block, so an
     * incomplete construct stays at the front.
     */
    private final StringBuilder input = new StringBuilder();
    /**
     * One entry per open tag with the innermost on top; startTag pushes and endTag pops.
     */
    private final ArrayDeque<NamespaceContext> contexts = new ArrayDeque<NamespaceContext>();
    /**
     * The stream header; once set, every later top-level start tag begins a stanza.
     */
    private Element root;
    /**
     * The innermost open element below the root, null between stanzas.
     */
    private Element current;
    /**
     * Makes onStreamEnd fire at most once per stream.
     */
    private boolean ended;

    public ElementStreamBuilder(XmlVisitor visitor, Namespace schema) {
        this.visitor = visitor;
        this.schema = schema;
    }

    public void reset() {
        input.setLength(0);
        contexts.clear();
        root = null;
        current = null;
        ended = false;
    }

    /** Queues text; it is parsed by the next parse call. */
    public void feed(String text) {
        input.append(text);
    }

    public void feedInput(Appender text) {
        input.append(text);
    }

    /** The input is over: an open stream ends here. */
    public void finish() {
        // Unlike endTag, this reports onStreamEnd without checking any report flag, then clears
        // everything.
        if (root != null && !ended) {
            ended = true;
            visitor.onStreamEnd();
        }
        reset();
    }

    /**
     * Appends text and parses every complete tag. With report false nothing reaches the visitor;
     * with reportText the text between stanzas (white space keep-alives) goes to onText. The map holds
     * the attributes of one start tag at a time. Returns XmlProlog when the visitor asks for a new
     * stream, else XmlStream.
     */
    public XmlHeaderType parse(boolean report, boolean reportText, String text,
            HashMap attributes) {
        input.append(text);
        XmlHeaderType state = XmlHeaderType.XmlStream;
        int pos = 0;
        try {
            // Stops early once a handler returns something other than XmlStream; the rest of the
            // input waits for the next call.
            while (pos < input.length() && state == XmlHeaderType.XmlStream) {
                int lt = input.indexOf("<", pos);
                // Handles the text up to the next '<', or up to the end when there is none.
                if (lt != pos) {
                    int end = lt;
                    if (end < 0) {
                        // An entity cut at the end of the piece waits for its ';'.
                        end = input.length();
                        // Only the last '&' is checked: with input "ab&am", "ab" is emitted and
                        // "&am" waits for more text.
                        int amp = input.lastIndexOf("&");
                        if (amp >= pos && input.indexOf(";", amp) < 0) {
                            end = amp;
                        }
                        // Nothing complete is left to emit yet.
                        if (end == pos) {
                            break;
                        }
                    }
                    characters(unescape(input.substring(pos, end)), report, reportText);
                    pos = end;
                    continue;
                }
                // A lone '<' at the end cannot be classified yet.
                if (pos + 1 >= input.length()) {
                    break;
                }
                char next = input.charAt(pos + 1);
                if (next == '?') {
                    // Processing instructions such as the XML declaration are skipped whole.
                    int end = input.indexOf("?>", pos + 2);
                    if (end < 0) {
                        break;
                    }
                    pos = end + 2;
                } else if (next == '!') {
                    if (startsWith(pos, "<!--")) {
                        int end = input.indexOf("-->", pos + 4);
                        if (end < 0) {
                            break;
                        }
                        pos = end + 3;
                    } else if (startsWith(pos, "<![CDATA[")) {
                        int end = input.indexOf("]]>", pos + 9);
                        if (end < 0) {
                            break;
                        }
                        // CDATA content is passed on raw, without unescaping.
                        characters(input.substring(pos + 9, end), report, reportText);
                        pos = end + 3;
                    } else if (input.length() - pos < 9) {
                        break;
                    } else {
                        // Other declarations, such as a DOCTYPE, are skipped up to their closing
                        // '>'.
                        int end = tagEnd(pos);
                        if (end < 0) {
                            break;
                        }
                        pos = end + 1;
                    }
                } else {
                    int end = tagEnd(pos);
                    if (end < 0) {
                        break;
                    }
                    if (next == '/') {
                        // The end tag's name is not read; it closes whatever element is innermost.
                        state = endTag(report);
                    } else {
                        // Passes the text between '<' and '>', brackets excluded.
                        state = startTag(input.substring(pos + 1, end), report, attributes);
                    }
                    pos = end + 1;
                }
            }
        } finally {
            // Runs in finally, so consumed text is dropped even when a visitor throws; pos still
            // points at the start of any unfinished construct.
            input.delete(0, Math.min(pos, input.length()));
        }
        return state;
    }

    private boolean startsWith(int pos, String prefix) {
        return input.length() - pos >= prefix.length()
                && input.substring(pos, pos + prefix.length()).equals(prefix);
    }

    /** The index of the '>' that closes the tag at pos, quotes skipped; -1 when not yet read. */
    private int tagEnd(int pos) {
        // A '>' inside quotes does not end the tag: for <a x="1>2"> the index of the last '>' is
        // returned.
        char quote = 0;
        for (int i = pos + 1; i < input.length(); i++) {
            char c = input.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '>') {
                return i;
            }
        }
        return -1;
    }

    private XmlHeaderType startTag(String body, boolean report, HashMap attributes) {
        // A body such as "br/" marks an empty tag, which is opened and then closed at once.
        boolean empty = body.endsWith("/");
        if (empty) {
            body = body.substring(0, body.length() - 1);
        }
        int i = 0;
        // The tag name runs to the first whitespace.
        while (i < body.length() && !Character.isWhitespace(body.charAt(i))) {
            i++;
        }
        String tag = body.substring(0, i);
        while (i < body.length()) {
            while (i < body.length() && Character.isWhitespace(body.charAt(i))) {
                i++;
            }
            // Each attribute is parsed as key=value with a quoted value. A piece that does not fit
            // this form ends attribute parsing without an error.
            int eq = body.indexOf('=', i);
            if (eq < 0) {
                break;
            }
            String key = body.substring(i, eq).trim();
            int open = eq + 1;
            while (open < body.length() && Character.isWhitespace(body.charAt(open))) {
                open++;
            }
            if (open >= body.length()) {
                break;
            }
            int close = body.indexOf(body.charAt(open), open + 1);
            if (close < 0) {
                break;
            }
            // Values are unescaped, so x="a&amp;b" stores a&b.
            attributes.put(key, unescape(body.substring(open + 1, close)));
            i = close + 1;
        }
        // When no tag is open, the new context builds on NamespaceContext.ROOT.
        NamespaceContext parentContext = contexts.isEmpty() ? NamespaceContext.ROOT : contexts.peek();
        NamespaceContext context = new NamespaceContext(parentContext);
        // This tag's own attributes are loaded before its prefix is looked up, so a tag can
        // declare the prefix it uses itself.
        context.load(attributes);
        int colon = tag.indexOf(':');
        String prefix = colon < 0 ? "" : tag.substring(0, colon);
        // Tags nested inside a stanza attach to current and become its children.
        Element element = new Element(current,
                new TypedName(context.lookupUri(prefix), tag.substring(colon + 1)));
        for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            // Namespace declarations are left out of the element's attributes.
            if (!key.startsWith("xmlns")) {
                element.setAttribute(key, (String) entry.getValue());
            }
        }
        // The caller's map is emptied so it can be reused for the next tag.
        attributes.clear();
        contexts.push(context);
        if (root == null) {
            root = element;
            // The root and each stanza get the schema Namespace, and nested elements inherit it
            // through their parent.
            element.declare(schema);
            if (report) {
                visitor.onStreamStart(element);
            }
            // An empty root tag starts and ends the stream in the same call.
            return empty ? endTag(report) : XmlHeaderType.XmlStream;
        }
        if (current == null) {
            element.declare(schema);
        }
        current = element;
        return empty ? endTag(report) : XmlHeaderType.XmlStream;
    }

    private XmlHeaderType endTag(boolean report) {
        if (!contexts.isEmpty()) {
            contexts.pop();
        }
        // No open stanza, so this end tag closes the root.
        if (current == null) {
            if (root != null && !ended) {
                ended = true;
                if (report) {
                    visitor.onStreamEnd();
                }
            }
            return XmlHeaderType.XmlStream;
        }
        Element done = current;
        current = done.parent;
        // Only a finished top-level stanza with report on reaches the visitor; closing a nested
        // element just moves current up one level.
        if (current != null || !report) {
            return XmlHeaderType.XmlStream;
        }
        Envelope handler = ProviderRegistry.handlerFor(done);
        // A stanza that no provider handles is logged and dropped.
        if (handler == null) {
            DebugLog.logFine("No handler for " + done.getTypedName());
            return XmlHeaderType.XmlStream;
        }
        try {
            return visitor.onStanza(handler);
        } catch (IOException e) {
            // Wrapped because parse declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    private void characters(String text, boolean report, boolean reportText) {
        // Text inside a stanza goes to its open element; text before the root, or with report or
        // reportText off, is dropped.
        if (current != null) {
            current.appendText(text);
        } else if (root != null && report && reportText) {
            visitor.onText(text);
        }
    }

    /** Replaces the five predefined entities and character references. */
    private static String unescape(String text) {
        int amp = text.indexOf('&');
        if (amp < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int pos = 0;
        while (amp >= 0) {
            int semi = text.indexOf(';', amp);
            // Without a ';' the rest of the text is copied unchanged.
            if (semi < 0) {
                break;
            }
            out.append(text, pos, amp);
            String name = text.substring(amp + 1, semi);
            if (name.equals("lt")) {
                out.append('<');
            } else if (name.equals("gt")) {
                out.append('>');
            } else if (name.equals("amp")) {
                out.append('&');
            } else if (name.equals("quot")) {
                out.append('"');
            } else if (name.equals("apos")) {
                out.append('\'');
            } else if (name.startsWith("#x") && name.length() > 2) {
                // "&#x41;" and "&#65;" both give 'A'; a malformed number throws
                // NumberFormatException.
                out.appendCodePoint(Integer.parseInt(name.substring(2), 16));
            } else if (name.startsWith("#") && name.length() > 1) {
                out.appendCodePoint(Integer.parseInt(name.substring(1)));
            } else {
                // Unknown entity names are kept verbatim, ';' included.
                out.append(text, amp, semi + 1);
            }
            pos = semi + 1;
            amp = text.indexOf('&', pos);
        }
        out.append(text, pos, text.length());
        return out.toString();
    }
}
