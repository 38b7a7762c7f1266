package server;

/**
 * A named constant that its type's IdRegistry finds by name. The constructor adds it to
 * getRegistry(), so the registry must be set before the constants are built.
 */
public abstract class NamedType extends NamedElement {

    protected NamedType(final String id) {
        super(id);
        getRegistry().add(this);
    }

    public abstract IdRegistry getRegistry();

    @Override
    public VariantType getShortId() {
        return getRegistry();
    }
}
