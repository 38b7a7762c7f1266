/*
 * A RosterStore data item that is built from, and written back to, an XML element. Text types are
 * written as escaped UTF-8 text, all others as base64, and the element's short or long tag names
 * follow the writer's compact setting.
 */
package server;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * One data item of a RosterStore: its id, content type and content. A "text/" type is written as
 * a text child ("text", compact "t"), any other as a base64 binary child ("bin", compact "b").
 */
public class DataItem {
    public final String id;
    public final String contentType;
    public final byte[] content;

    public DataItem(String id, String contentType, byte[] content) {
        this.id = id;
        this.contentType = contentType;
        this.content = content;
    }

    /** Reads a "data" (compact "d") element. */
    public DataItem(Element e) throws UnsupportedEncodingException {
        this.id = e.getAttribute("id");
        this.contentType = e.getAttribute("type");
        // The long child name is tried before the compact one, so both spellings read.
        Element text = e.findChild(RosterStore.TEXT_TAG);
        if (text == null) {
            text = e.findChild(RosterStore.T_TAG);
        }
        Element bin = e.findChild(RosterStore.BIN_TAG);
        if (bin == null) {
            bin = e.findChild(RosterStore.B_TAG);
        }
        // A text child wins over a binary child; with neither, content stays null.
        if (text != null) {
            this.content = text.getText().getBytes("UTF-8");
        } else if (bin != null) {
            // The base64 text is trimmed first, since the decoder rejects surrounding whitespace.
            this.content = Base64.getDecoder().decode(bin.getText().trim());
        } else {
            this.content = null;
        }
    }

    private boolean isText() {
        // A null type counts as binary, so its content is written as base64.
        return this.contentType != null && this.contentType.startsWith("text/");
    }

    public void write(XmlWriter writer) {
        boolean compact = writer.getOutput().isCompact();
        String tag = compact ? "d" : "data";
        writer.startTag(tag).setAttribute("id", this.id)
                .setAttribute("type", this.contentType);
        // Null content is written as an empty element, which the reading constructor turns back
        // into null content.
        if (this.content == null) {
            writer.closeEmptyTag();
            return;
        }
        writer.closeStartTag();
        String child;
        if (this.isText()) {
            // The child's tag name matches the element's own: "t" when compact, else "text".
            child = compact ? RosterStore.T_TAG.name : RosterStore.TEXT_TAG.name;
            writer.startTag(child).closeStartTag();
            writer.writeEscapedText(new String(this.content, StandardCharsets.UTF_8));
        } else {
            child = compact ? RosterStore.B_TAG.name : RosterStore.BIN_TAG.name;
            writer.startTag(child).closeStartTag().writeEscapedText(Base64.getEncoder().encodeToString(this.content));
        }
        writer.endTag(child);
        writer.endTag(tag);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataItem)) {
            return false;
        }
        DataItem that = (DataItem) o;
        // The content is compared byte by byte, and two null arrays count as equal.
        return Strings.equals(this.id, that.id) && Strings.equals(this.contentType, that.contentType)
                && Arrays.equals(this.content, that.content);
    }

    @Override
    public int hashCode() {
        // Only the id is hashed; items that are equal share an id, so this stays in line with
        // equals.
        return this.id == null ? 0 : this.id.hashCode();
    }
}
