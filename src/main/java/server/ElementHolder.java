package server;

/**
 * Base of the holders that carry one parsed Element.
 */
public class ElementHolder {

    public final Element element;

    public ElementHolder(Element element) {
        this.element = element;
    }
}
