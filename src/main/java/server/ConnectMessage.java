package server;

/**
 * A message the server sends instead of accepting the client: the text, the keys of its
 * translated text and title, and after how many minutes to try again (0 for never).
 */
public class ConnectMessage extends HtEvent {
    public String message;
    public String errorKey;
    public String errorTitleKey;
    public int retryMinutes;

    @Override
    public ConnectMessageSerializer getSerializer() {
        return ConnectMessageSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope) {
        Element e = envelope.stanza;
        message = e.getText();
        errorKey = e.getAttribute("errorKey");
        errorTitleKey = e.getAttribute("errorTitleKey");
        retryMinutes = e.getInt("retry");
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        writeAddressing(writer);
        writer.setAttribute("errorKey", errorKey);
        writer.setAttribute("errorTitleKey", errorTitleKey);
        writer.setAttribute("retry", retryMinutes);
        writer.closeStartTag();
        writer.writeEscapedText(message);
        writeTail(writer);
    }
}
