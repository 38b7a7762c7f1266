package server;

/**
 * Connection side of the stream-level XMPP elements: features, STARTTLS, SASL and stream errors.
 */
public interface StreamHandler extends Visitor {

    boolean hasPendingOutput();

    void flush();

    void startTls();

    void onFeatures(Element features);

    void onSaslSuccess();

    void onSaslFailure(Element failure);

    void onFailure(StreamErrorStanza error);
}
