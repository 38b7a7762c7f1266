package server;

/**
 * Handler of a received element that only passes it to handleRequest. Returns null, so the
 * stream goes on as it was.
 */
public abstract class AbstractHandler extends Envelope {

    public AbstractHandler(Element element) {
        super(element);
    }

    protected abstract void handleRequest(Visitor request);

    @Override
    public XmlHeaderType process(Visitor visitor) {
        handleRequest(visitor);
        return null;
    }
}
