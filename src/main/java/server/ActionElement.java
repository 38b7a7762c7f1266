/*
 * Carries one action record as an XML element whose attributes round-trip between readElement and
 * writeProperties. The single value field is shared by the offset, state, integer and Extension
 * views, so setting through one view replaces what the others return. The element is written as an
 * empty tag with no child content.
 */
package server;

public class ActionElement extends AbstractStatusElement
{
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_DOWNLOAD = "download";
    public static final String ACTION_SET_FLAG = "setFlag";
    public static final String ACTION_SET_STATE = "setState";
    public static final String ACTION_MSG_DEL = "msgDel";
    public static final String ACTION_COPY_LOG = "copyl";
    public static final String ACTION_OLD = "old";
    public static final String ACTION_NEW = "new";

    public LogicalTimestamp stamp;
    public String action;
    /**
     * The meaning of value depends on the action: an offset, a state, an int, or a
     * Extension in text form.
     */
    String value;
    String elementId;
    String extra;

    public ActionElement()
    {
    }

    @Override
    public ActionElementSerializer getSerializer()
    {
        return ActionElementSerializer.INSTANCE;
    }

    /**
     * A null value gives 0. Any other non-numeric text, including an empty string, throws
     * NumberFormatException.
     */
    public int getOffset()
    {
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void setOffset(int offset)
    {
        value = Numbers.toString(offset);
    }

    public void setIntValue(int value)
    {
        this.value = Numbers.toString(value);
    }

    public String getElementId()
    {
        return elementId;
    }

    public void setElementId(String elementId)
    {
        this.elementId = elementId;
    }

    public String getState()
    {
        return value;
    }

    /**
     * Unlike getOffset, blank text also gives 0. For example, "  " returns 0, while getOffset
     * would throw on it.
     */
    public int getStateAsInt()
    {
        return Strings.isBlank(value) ? 0 : Integer.parseInt(value);
    }

    public void setState(String state)
    {
        value = state;
    }

    @Override
    protected void readAttributes(Envelope envelope)
    {
        readElement(envelope);
    }

    @Override
    public void readElement(Envelope envelope)
    {
        // Attribute keys "ts", "id", "a", "v" and "e" must match those written in writeProperties,
        // or a round trip loses fields.
        readProperties(envelope);
        stamp = envelope.stanza.getTimestamp("ts");
        elementId = envelope.stanza.getAttribute("id");
        action = envelope.stanza.getAttribute("a");
        value = envelope.stanza.getAttribute("v");
        extra = envelope.stanza.parseAttribute("e");
    }

    @Override
    protected void writeProperties(XmlWriter writer)
    {
        writeHeader(writer);
        writer.setAttribute("ts", stamp);
        writer.setAttribute("id", (CharSequence) elementId);
        writer.setAttribute("a", (CharSequence) action);
        writer.setAttribute("v", (CharSequence) value);
        writer.setAttribute("e", extra);
        // Closing as an empty tag means no body is written, which is why writeExtra adds nothing.
        writer.closeEmptyTag();
    }

    @Override
    protected void writeExtra(XmlWriter writer)
    {
    }

    /**
     * Stores the extension's text form, so toExtension gives back an equivalent extension only if
     * Extension.parse accepts that text.
     */
    public void setValueFrom(Extension extension)
    {
        value = extension.toString();
    }

    public Extension toExtension()
    {
        return Extension.parse(value);
    }
}
