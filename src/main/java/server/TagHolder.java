/*
 * An ElementHolder built from an element, adding nothing of its own.
 */
package server;

public class TagHolder extends ElementHolder {

    public TagHolder(Element element) {
        super(element);
    }
}
